/*
 * Gson fills this class from a login reply: the status, the message, the token and the user
 * object.
 */
package com.fendatra.airworld.model.login_responce;

import com.fendatra.airworld.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=login: the session token and the signed-in user.
 */
public class LoginModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The token is kept as an opaque string.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Gson builds a new User here. It becomes the one User.getUser() returns only after it is
     * passed to User.setUser.
     */
    @SerializedName("data")
    @Expose
    private User data;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getData() {
        return data;
    }

}
