/*
 * Carries the code and text of the confirmation's error, filled by Gson.
 */
package com.fendatra.airworld.model.confirm_flight_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error of the confirmation; an ErrorCode of 0 means none.
 */
public class Error {

    /**
     * Boxed Integer: it is null when the key is missing, so check for null before comparing it
     * with 0.
     */
    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
