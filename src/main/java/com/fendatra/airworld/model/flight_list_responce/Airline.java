package com.fendatra.airworld.model.flight_list_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carrier of a leg. Serializable only: it travels inside Intents with the result it belongs to.
 */
public class Airline implements Serializable {

    /**
     * Fixed so that an Airline serialized into an Intent still reads back after this class is
     * rebuilt with compatible changes.
     */
    private final static long serialVersionUID = 2650923354716283547L;
    @SerializedName("AirlineName")
    @Expose
    private String airlineName;

    public String getAirlineName() {
        return airlineName;
    }

}
