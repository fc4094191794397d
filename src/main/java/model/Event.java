package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import util.Utils;

/**
 * Classe che rappresenta gli eventi associati alla community
 */
public class Event implements Serializable{
    //region VARIABILI E COSTANTI
    //id dell'evento
    @Expose
    @SerializedName("event_id")
    private long eventId;
    //nome dell'evento
    @Expose
    @SerializedName("event_name")
    private String eventName;
    //slug dell'evento
    @Expose
    @SerializedName("event_slug")
    private String eventSlug;
    //url dell'immagine dell'evento
    @Expose
    @SerializedName("event_image_url")
    private String eventImageUrl;
    //contenuto dell'evento
    @Expose
    @SerializedName("event_content")
    private String eventContent;
    //data e ora dell'evento concatenati con #
    @Expose
    @SerializedName("event_datetime")
    private String eventDatetime;
    //flag che indica se un evento dura tutta la giornata
    @Expose
    @SerializedName("event_all_day")
    private String eventAllDay;
    //flag che indica se l'evento è prenotabile o meno
    @Expose
    @SerializedName("event_rsvp")
    private String eventIsBooking;
    //nome della location dell'evento
    @Expose
    @SerializedName("location_name")
    private String locationName;
    //indirizzo dell'evento
    @Expose
    @SerializedName("location_address")
    private String locationAddress;
    //latitudine e longitudine concatenati con #
    @Expose
    @SerializedName("location_lat_long")
    private String locationLatLong;
    //endregion


    //region SIMPLE CRUD
    public long getEventId() {
        return eventId;
    }
    public void setEventId(long eventId) {
        this.eventId = eventId;
    }
    public String getEventName() {
        return eventName;
    }
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
    public String getEventSlug() {
        return eventSlug;
    }
    public void setEventSlug(String eventSlug) {
        this.eventSlug = eventSlug;
    }
    public String getEventImageUrl() {
        return eventImageUrl;
    }
    public void setEventImageUrl(String eventImageUrl) {
        this.eventImageUrl = eventImageUrl;
    }
    public String getEventContent() {
        return eventContent;
    }
    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }
    /**
     * Unlike Booking, the part is picked by name through Utils rather than by index.
     */
    public String getEventStartDate() {
        return Utils.getEventDateTimeFromString(eventDatetime, "start_date");
    }
    public String getEventStartTime() {
        return Utils.getEventDateTimeFromString(eventDatetime, "start_time");
    }
    public String getEventEndDate() { return Utils.getEventDateTimeFromString(eventDatetime, "end_date"); }
    public String getEventEndTime() { return Utils.getEventDateTimeFromString(eventDatetime, "end_time"); }
    /**
     * Builds the same "start_time#end_time#start_date#end_date" layout as
     * Booking.setEventDateTime.
     */
    public void setEventDateTime(String start_time, String end_time, String start_date, String end_date) {
        this.eventDatetime = start_time + "#" + end_time + "#" + start_date + "#" + end_date;
    }
    public String getEventDatetime() {
        return eventDatetime;
    }
    public void setEventDatetime(String eventDatetime) {
        this.eventDatetime = eventDatetime;
    }
    public String getEventAllDay() {
        return eventAllDay;
    }
    public void setEventAllDay(String eventAllDay) {
        this.eventAllDay = eventAllDay;
    }
    /**
     * A null or empty flag means not bookable. Only the exact string "1" counts as true, so "true"
     * or "01" give false. The result is never null.
     */
    public Boolean getEventIsBooking() {
        if (eventIsBooking == null || eventIsBooking.isEmpty())
            return false;
        else
            return eventIsBooking.equals("1");
    }
    public void setEventIsBooking(String eventIsBooking) {
        this.eventIsBooking = eventIsBooking;
    }
    public String getLocationName() {
        return locationName;
    }
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
    public String getLocationAddress() {
        return locationAddress;
    }
    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
    /**
     * Decoding is done by Utils on the "latitude#longitude" string. setLocationLatLong(45.5, 9.25)
     * stores "45.5#9.25".
     */
    public double getLocationLatitude() {
        return Utils.getLatFromCodedString(locationLatLong);
    }
    public double getLocationLongitude() {
        return Utils.getLongFromCodedString(locationLatLong);
    }
    /**
     * String.valueOf keeps the full double text, such as "45.5", with no rounding.
     */
    public void setLocationLatLong(double latitude, double longitude) {
        this.locationLatLong = String.valueOf(latitude) + "#" + String.valueOf(longitude);
    }
    //endregion


    //region TO MAP
    public HashMap<String, String> getEventsInfo() {
        // event_rsvp holds "true" or "false" from the Boolean getter, not the "1" read from JSON.
        HashMap map = new HashMap<>();
        map.put("event_id", Long.toString(getEventId()));
        map.put("event_name", getEventName());
        map.put("event_image_url", getEventImageUrl());
        map.put("event_content", getEventContent());
        map.put("event_start_time", getEventStartTime());
        map.put("event_end_time", getEventEndTime());
        map.put("event_start_date", getEventStartDate());
        map.put("event_end_date", getEventEndDate());
        map.put("location_address", getLocationAddress());
        map.put("location_latitude", String.valueOf(getLocationLatitude()));
        map.put("location_longitude", String.valueOf(getLocationLongitude()));
        map.put("event_rsvp", String.valueOf(getEventIsBooking()));
        return map;
    }
    /**
     * The header has no newline, so the first field follows "TITOLO: name" on the same line. Field
     * order follows HashMap iteration, not insertion, and is not fixed. Any null value, such as a
     * missing image URL, is shown as "null". Slug is listed here but rsvp is not.
     */
    public String getEventsInfoString () {
        String response = "";
        HashMap map = new HashMap<>();
        map.put("event_image_url", getEventImageUrl());
        map.put("event_content", getEventContent());
        map.put("event_slug", getEventSlug());
        map.put("event_start_time", getEventStartTime());
        map.put("event_end_time", getEventEndTime());
        map.put("event_start_date", getEventStartDate());
        map.put("event_end_date", getEventEndDate());
        map.put("location_address", getLocationAddress());
        map.put("location_latitude", String.valueOf(getLocationLatitude()));
        map.put("location_longitude", String.valueOf(getLocationLongitude()));
        response = "EVENTO con id: " + Long.toString(getEventId()) + " TITOLO: " + getEventName();
        for (Object key: map.keySet()) {
            String s = key.toString() + ": " + String.valueOf(map.get(key));
            response = response + s;
            response = response + "\n";
        }
        return response;
    }
    // endregion
}
