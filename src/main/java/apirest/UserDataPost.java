/*
 * Holds the values for one user's update; it exposes only getters, so its fields are fixed once it
 * is built.
 */
package apirest;

/**
 * User fields sent for an update. A field left null is not changed.
 */
public class UserDataPost {

    private String userId;
    private String fb_profile;
    private String instagram_profile;
    private String twitter_profile;
    private String birthday;

    /**
     * userId selects the userTbl row. An empty string, unlike null, is stored as given, as
     * DBHelperTest shows with the twitter field.
     */
    public UserDataPost(String userId, String fb_profile, String instagram_profile, String twitter_profile, String birthday) {
        this.userId = userId;
        this.fb_profile = fb_profile;
        this.instagram_profile = instagram_profile;
        this.twitter_profile = twitter_profile;
        this.birthday = birthday;
    }

    public String getUserId() {
        return userId;
    }

    public String getFb_profile() {
        return fb_profile;
    }

    public String getInstagram_profile() {
        return instagram_profile;
    }

    public String getTwitter_profile() {
        return twitter_profile;
    }

    public String getBirthday() {
        return birthday;
    }
}
