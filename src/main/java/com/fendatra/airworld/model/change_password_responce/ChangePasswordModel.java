/*
 * Holds the status and message of a password-change reply. Gson fills both fields, and they are
 * read-only afterwards.
 */
package com.fendatra.airworld.model.change_password_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=change_password.
 */
public class ChangePasswordModel {

    /**
     * The status arrives as a String, so compare it as text.
     */
    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("message")
    @Expose
    private String message;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getMessage() {
        return message;
    }

}
