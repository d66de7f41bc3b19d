package com.fendatra.airworld.model.service_charge_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One charge, a number in a String.
 */
public class Datum {

    /**
     * A number held as text. A non-numeric value fails when parsed.
     */
    @SerializedName("charge")
    @Expose
    private String charge;

    public String getCharge() {
        return charge;
    }

}
