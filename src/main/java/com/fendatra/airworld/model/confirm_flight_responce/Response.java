/*
 * Pairs the confirmation's error with its list of confirmed results.
 */
package com.fendatra.airworld.model.confirm_flight_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fare-quote response: its error and the confirmed results.
 */
public class Response {

    @SerializedName("Error")
    @Expose
    private Error error;
    /**
     * Each Result_ carries its own nested segment lists. This list is null when the key is absent.
     */
    @SerializedName("Result")
    @Expose
    private List<Result_> result;

    public Error getError() {
        return error;
    }

    public List<Result_> getResult() {
        return result;
    }

}
