/*
 * Keeps only the flight status of a confirmed leg; Gson skips any other keys of that leg.
 */
package com.fendatra.airworld.model.confirm_flight_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One confirmed leg.
 */
public class Segment {

    @SerializedName("FlightStatus")
    @Expose
    private String flightStatus;

    public String getFlightStatus() {
        return flightStatus;
    }

}
