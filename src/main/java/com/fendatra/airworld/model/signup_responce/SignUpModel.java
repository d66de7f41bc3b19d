/*
 * Holds the status and message of a sign-up reply.
 */
package com.fendatra.airworld.model.signup_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=user_sign_up.
 */
public class SignUpModel {

    /**
     * Compare the status as text, since it is a String.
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
