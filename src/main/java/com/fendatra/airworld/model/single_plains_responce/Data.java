/*
 * Holds the user's current plan as four strings from the reply.
 */
package com.fendatra.airworld.model.single_plains_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current plan. An amount of "0" is the free plan; description is HTML.
 */
public class Data {

    /**
     * This id is kept separately from the plan's name.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

}
