package com.fendatra.airworld.model.flight_list_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a leg ends; ArrivalTime is yyyy-MM-dd'T'HH:mm:ss. Serializable only: it travels inside Intents with the result it belongs to.
 */
public class Destination implements Serializable {

    /**
     * Fixed for the same reason as in Airline: keep it unless the field layout changes
     * incompatibly.
     */
    private final static long serialVersionUID = -5023517418236914183L;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    /**
     * Kept unparsed. The pattern has no zone or offset, so parsing it yields a local date-time.
     */
    @SerializedName("ArrivalTime")
    @Expose
    private String arrivalTime;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

}
