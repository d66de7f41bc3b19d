/*
 * Ties together one leg's Origin, Destination and Airline with its baggage text and seat count.
 * Because each of these types is Serializable, the whole leg can be serialized with its Result.
 */
package com.fendatra.airworld.model.flight_list_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One leg of an offer. Serializable only: it travels inside Intents with the result it belongs to.
 */
public class Segment implements Serializable {

    /**
     * A fixed UID keeps serialized legs compatible while they are passed between screens.
     */
    private final static long serialVersionUID = -1870328645027366011L;
    @SerializedName("Origin")
    @Expose
    private Origin origin;
    @SerializedName("Destination")
    @Expose
    private Destination destination;
    @SerializedName("Airline")
    @Expose
    private Airline airline;
    /**
     * Free text from the reply, not a parsed weight.
     */
    @SerializedName("Baggage")
    @Expose
    private String baggage;
    /**
     * Boxed, so it is null when the reply omits the count.
     */
    @SerializedName("NoOfSeatAvailable")
    @Expose
    private Integer noOfSeatAvailable;

    public Origin getOrigin() {
        return origin;
    }

    public Destination getDestination() {
        return destination;
    }

    public Airline getAirline() {
        return airline;
    }

    public String getBaggage() {
        return baggage;
    }

    public Integer getNoOfSeatAvailable() {
        return noOfSeatAvailable;
    }

}
