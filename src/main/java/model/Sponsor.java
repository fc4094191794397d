/*
 * Sponsor record filled by Gson from the annotated keys, with plain getters and setters for each
 * field. getEventsInfo returns the id, name, image URL and content as a string map.
 * getSponsorInfoString builds a text dump with a header and the same image URL and content.
 * Neither output includes the web address or the postal address.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Sponsor implements Serializable {
    @Expose
    @SerializedName("sponsor_id")
    private long sponsorId;
    @Expose
    @SerializedName("sponsor_name")
    private String sponsorName;
    @Expose
    @SerializedName("sponsor_image_url")
    private String sponsorImageUrl;
    @Expose
    @SerializedName("sponsor_content")
    private String sponsorContent;
    @Expose
    @SerializedName("sponsor_web_address")
    private String sponsorWebAddress;
    @Expose
    @SerializedName("sponsor_address")
    private String sponsorAddress;



    public long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorImageUrl() {
        return sponsorImageUrl;
    }

    public void setSponsorImageUrl(String sponsorImageUrl) {
        this.sponsorImageUrl = sponsorImageUrl;
    }

    public String getSponsorContent() {
        return sponsorContent;
    }

    public void setSponsorContent(String sponsorContent) {
        this.sponsorContent = sponsorContent;
    }

    public String getSponsorAddress() {
        return sponsorAddress;
    }

    public void setSponsorAddress(String sponsorAddress) {
        this.sponsorAddress = sponsorAddress;
    }

    public String getSponsorWebAddress() {
        return sponsorWebAddress;
    }

    public void setSponsorWebAddress(String sponsorWebAddress) {
        this.sponsorWebAddress = sponsorWebAddress;
    }


    /**
     * The keys use "event_" names even though the values come from the sponsor. A sponsor id of 7
     * is stored as "7". The raw map is returned through an unchecked conversion.
     */
    public HashMap<String, String> getEventsInfo() {
        HashMap map = new HashMap<>();
        map.put("event_id", Long.toString(getSponsorId()));
        map.put("event_name", getSponsorName());
        map.put("event_image_url", getSponsorImageUrl());
        map.put("event_content", getSponsorContent());
        return map;
    }

    /**
     * The header has no trailing newline, so the first field follows the name on the same line,
     * for example "EVENTO con id: 7 TITOLO: name" and then a field. The order of the two fields
     * follows HashMap iteration.
     */
    public String getSponsorInfoString () {
        String response = "";
        HashMap map = new HashMap<>();
        map.put("event_image_url", getSponsorImageUrl());
        map.put("event_content", getSponsorContent());
        response = "EVENTO con id: " + Long.toString(getSponsorId()) + " TITOLO: " + getSponsorName();
        for (Object key: map.keySet()) {
            // Calling toString() on the value throws NullPointerException when the image URL or
            // the content is null.
            String s = key.toString() + ": " + map.get(key).toString();
            response = response + s;
            response = response + "\n";
        }
        return response;
    }
}
