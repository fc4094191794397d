/*
 * Booking record filled by Gson from the annotated snake_case keys, with getters and setters for
 * each field. The event's times and dates share one field, eventDateTime, stored as four parts
 * joined by '#'. The four-argument setter builds that string and the split getters read it back.
 * getBookingsInfo flattens the booking into a string map and calls those split getters, so it only
 * works once eventDateTime holds all four parts.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Classe che rappresenta le prenotazioni effettuate
 * Per ciascuna di queste esiste una reference al suo evento (id)
 */
public class Booking {
    //region VARIABILI E COSTANTI
    //id della prenotazione
    @Expose
    @SerializedName("booking_id")
    private String bookingId;
    //id dell'evento
    @Expose
    @SerializedName("event_id")
    private String eventId;
    //nome dell'evento
    @Expose
    @SerializedName("event_name")
    private String eventName;
    //numero di posti prenotati
    @Expose
    @SerializedName("booking_spaces")
    private String bookingSpaces;
    //commento della prenotazione
    @Expose
    @SerializedName("booking_comment")
    private String bookingComment;
    //data della prenotazione
    @Expose
    @SerializedName("booking_date")
    private String bookingDate;
    //stato della prenotazione
    @Expose
    @SerializedName("booking_status")
    private int bookingStatus;
    //data e orario dell'evento
    @Expose
    @SerializedName("event_date_time")
    private String eventDateTime;
    //indirizzo dell'evento
    @Expose
    @SerializedName("event_address")
    private String eventAddress;
    //immagine dell'evento
    @Expose
    @SerializedName("event_image_url")
    private String eventImageUrl;
    //endregion

    //region SIMPLE CRUD
    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getBookingSpaces() {
        return bookingSpaces;
    }

    public void setBookingSpaces(String bookingSpaces) {
        this.bookingSpaces = bookingSpaces;
    }

    public String getBookingComment() {
        return bookingComment;
    }

    public void setBookingComment(String bookingComment) {
        this.bookingComment = bookingComment;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public int getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(int bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getEventDateTime() {
        return eventDateTime;
    }

    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }
    /**
     * Writes the parts in the order start time, end time, start date, end date, which is the order
     * the split getters read them. For example ("10:00", "12:00", "d1", "d2") stores
     * "10:00#12:00#d1#d2", and getEventEndTime then returns "12:00". A part that itself contains
     * '#' shifts every later part.
     */
    public void setEventDateTime(String start_time, String end_time, String start_date, String end_date) {
        this.eventDateTime = start_time + "#" + end_time + "#" + start_date + "#" + end_date;
    }

    public String getEventImageUrl() {
        return eventImageUrl;
    }

    public void setEventImageUrl(String eventImageUrl) {
        this.eventImageUrl = eventImageUrl;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    /**
     * Each getter splits on '#' and takes a fixed index. A null eventDateTime throws
     * NullPointerException. Trailing empty parts are kept, so "a#b#c#" gives an empty end date.
     */
    public String getEventStartTime() { return eventDateTime.split("#", -1)[0]; }

    public String getEventEndTime() { return eventDateTime.split("#", -1)[1]; }

    public String getEventStartDate() { return eventDateTime.split("#", -1)[2]; }

    public String getEventEndDate() { return eventDateTime.split("#", -1)[3]; }
    //endregion

    //region TO MAP
    public HashMap<String, String> getBookingsInfo() {
        // The raw HashMap is returned as HashMap<String, String> through an unchecked conversion.
        // Every value put below is a String or null.
        HashMap map = new HashMap<>();
        // The key here is "book_id", while the Gson name of the same field is "booking_id", so
        // this map and the JSON use different keys for the id.
        map.put("book_id", getBookingId());
        map.put("event_id", getEventId());
        map.put("event_name", getEventName());
        map.put("booking_spaces", getBookingSpaces());
        map.put("booking_comment", getBookingComment());
        // The int status becomes its decimal text, so a status of 2 is stored as "2".
        map.put("booking_status", String.valueOf(getBookingStatus()));
        map.put("booking_date", getBookingDate());
        // These four calls split eventDateTime again, once per call. A null value throws
        // NullPointerException here, and fewer than four parts throws
        // ArrayIndexOutOfBoundsException, so the whole map fails. eventAddress is not put in the
        // map.
        map.put("event_start_time", getEventStartTime());
        map.put("event_end_time", getEventEndTime());
        map.put("event_start_date", getEventStartDate());
        map.put("event_end_date", getEventEndDate());
        map.put("event_image_url", getEventImageUrl());
        return map;
    }
    //endregion
}
