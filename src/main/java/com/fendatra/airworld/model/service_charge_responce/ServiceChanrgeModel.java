/*
 * Gson fills this class from a service charge reply, which carries the status, the text and a list
 * of charge values.
 */
package com.fendatra.airworld.model.service_charge_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of type=service_charge. data[0] is the service charge, data[1] the developer-fee divisor.
 */
public class ServiceChanrgeModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    /**
     * Position matters. For example, [{"charge":"50"},{"charge":"10"}] gives a charge of 50 and a
     * divisor of 10, and a one-element list has no index 1.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public List<Datum> getData() {
        return data;
    }

}
