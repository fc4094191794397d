/*
 * User entity that Realm stores under the userId primary key and that Gson maps from the annotated
 * keys. The profile image is kept as PNG bytes: the setter compresses a Bitmap, and the getter
 * decodes a fresh Bitmap on each call. The context field is marked @Ignore, so Realm does not
 * persist it. Some getters normalise their results. getPassword and getUserImageProfileUrl return
 * "" when nothing is set, and getUserLogin returns the email if present, otherwise the username.
 */
package model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import util.Utils;

/**
 * Classe che gestisce l'oggetto user all'interno dell'applicazione
 */
public class User extends RealmObject implements Serializable {

    //region VARIABILI E COSTANTI
    //id dell'user
    @PrimaryKey
    @Expose
    @SerializedName("user_id")
    private String userId;
    //username
    @Expose
    @SerializedName("username")
    private String username;
    //password
    @Expose
    @SerializedName("password")
    private String password;
    //array di byte che rappresenta l'immagine profilo convertita
    @Expose
    @SerializedName("user_image_profile")
    private byte[] userImageProfile;
    //indirizzo web dell'immagine profilo
    @Expose
    @SerializedName("user_image_profile_url")
    private String userImageProfileUrl;
    //indirizzo email
    @Expose
    @SerializedName("user_email")
    private String userEmail;
    //cookie
    @Expose
    @SerializedName("cookie")
    private String cookie;
    //profilo fb
    @Expose
    @SerializedName("fb_profile")
    private String fbProfile;
    //profilo instagram
    @Expose
    @SerializedName("instagram_profile")
    private String instagramProfile;
    //profilo twitter
    @Expose
    @SerializedName("twitter_profile")
    private String twitterProfile;
    //data di nascita
    @Expose
    @SerializedName("birthday")
    private String birthday;


    //region PERSONAL INTENT - NOT ROBA
    @Ignore
    private Context context;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public User() {
        super();
    }

    /**
     * Only the username, password and email are set. userId, the primary key, stays null until
     * setUserId is called.
     */
    public User(String username, String password, String userEmail) {
        this.setUsername(username);
        this.setPassword(password);
        this.setUserEmail(userEmail);
    }
    //endregion

    //endregion

    //region SIMPLE CRUD
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        // Returns "" when no password is set, so callers never receive null here.
        return this.password != null? this.password : "";
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Bitmap getUserImageProfile() {
        // Returns null when no bytes are stored. BitmapFactory also returns null when the bytes
        // cannot be decoded.
        if (this.userImageProfile != null)
            return BitmapFactory.decodeByteArray(this.userImageProfile, 0, this.userImageProfile.length);
        return null;
    }

    public void setUserImageProfile(Bitmap userImageProfile) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A null bitmap throws NullPointerException here. PNG is lossless, so Android ignores the
        // quality value of 100.
        userImageProfile.compress(Bitmap.CompressFormat.PNG, 100, stream);
        this.userImageProfile = stream.toByteArray();
    }

    public String getUserImageProfileUrl() throws UnsupportedEncodingException {
        String imageUrl = "";
        // Null or empty stays as "". Any other value passes through Utils.urlDecode, which can
        // throw the declared UnsupportedEncodingException.
        if (this.userImageProfileUrl != null && !this.userImageProfileUrl.isEmpty())
            imageUrl = Utils.urlDecode(this.userImageProfileUrl);
        return imageUrl;
    }

    public void setUserImageProfileUrl(String userImageProfileUrl) {
        this.userImageProfileUrl = userImageProfileUrl;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * The getter name differs from the field. The value is stored in cookie and serialized under
     * the key "cookie".
     */
    public String getUserCookie() {
        return this.cookie;
    }

    public void setUserCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUserFbProfile() {
        return this.fbProfile;
    }

    public void setUserFbProfile(String fbProfile) {
        this.fbProfile = fbProfile;
    }

    public String getUserInstagramProfile() {
        return this.instagramProfile;
    }

    public void setUserInstagramProfile(String instagramProfile) {
        this.instagramProfile = instagramProfile;
    }

    public String getUserTwitterProfile() {
        return this.twitterProfile;
    }

    public void setUserTwitterProfile(String twitterProfile) {
        this.twitterProfile = twitterProfile;
    }

    public String getUserBirthday() {
        return this.birthday;
    }

    public void setUserBirthday(String birthday) {
        this.birthday = birthday;
    }
    //endregion

    public String getUserLogin() {
        // An empty email counts as missing. With email "" and username "mario", the method returns
        // "mario". If both are null, it returns null.
        if (this.userEmail != null && !this.userEmail.isEmpty())
            return this.userEmail;
        else
            return this.username;
    }
}
