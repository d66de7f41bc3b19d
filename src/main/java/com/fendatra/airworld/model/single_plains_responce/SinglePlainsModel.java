/*
 * Gson fills this class from the current-plan reply: the status, the text and one plan.
 */
package com.fendatra.airworld.model.single_plains_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=customer_plans: the user's current plan.
 */
public class SinglePlainsModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    /**
     * A single object, unlike the list in the plans list reply.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public Data getData() {
        return data;
    }

}
