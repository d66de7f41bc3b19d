/*
 * Gson fills this class from a premium detail reply: the status, the message and one order object.
 */
package com.fendatra.airworld.model.primium_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=premium_detail: the premium order to pay.
 */
public class PrimiumModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Holds a single order, not a list.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
