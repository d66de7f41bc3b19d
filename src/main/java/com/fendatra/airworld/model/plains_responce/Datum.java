/*
 * Holds one plan entry, with its name, amount, description and image as text.
 */
package com.fendatra.airworld.model.plains_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One plan. An amount of "0" is the free plan; description is HTML.
 */
public class Datum {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The amount stays a String, so "0" is matched as text and not as a number.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The image value is kept as sent.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

}
