package com.fendatra.airworld.model.confirm_flight_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=trip_confirmation. The trip is confirmed when apiStatus is "200" and the
 * inner error code is 0.
 */
public class FlightConfirmModel {

    /**
     * Compare this String with "200". Success also needs the inner error code to be 0, reached
     * through result, response and error, any of which may be null.
     */
    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    @SerializedName("result")
    @Expose
    private Result result;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public Result getResult() {
        return result;
    }

}
