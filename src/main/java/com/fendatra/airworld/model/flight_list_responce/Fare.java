/*
 * Holds the price figures of one offer as boxed Doubles filled by Gson. None of them is computed
 * here.
 */
package com.fendatra.airworld.model.flight_list_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Prices of one offer. Serializable only: it travels inside Intents with the result it belongs to.
 */
public class Fare implements Serializable {

    /**
     * A fixed UID keeps the serialized form readable across builds of the class while it travels
     * in an Intent.
     */
    private final static long serialVersionUID = 5529180470331766408L;
    /**
     * Each figure is a Double, not a double, so a key missing from the reply leaves null and
     * unboxing it would throw.
     */
    @SerializedName("PublishedFare")
    @Expose
    private Double publishedFare;
    @SerializedName("BaseFare")
    @Expose
    private Double baseFare;
    @SerializedName("Tax")
    @Expose
    private Double tax;
    @SerializedName("OtherCharges")
    @Expose
    private Double otherCharges;
    /**
     * Kept as received; it is not subtracted from any other figure here.
     */
    @SerializedName("Discount")
    @Expose
    private Double discount;

    public Double getPublishedFare() {
        return publishedFare;
    }

    public Double getBaseFare() {
        return baseFare;
    }

    public Double getTax() {
        return tax;
    }

    public Double getOtherCharges() {
        return otherCharges;
    }

    public Double getDiscount() {
        return discount;
    }

}
