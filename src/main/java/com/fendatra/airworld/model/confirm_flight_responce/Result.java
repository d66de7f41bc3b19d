package com.fendatra.airworld.model.confirm_flight_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of the confirmation reply.
 */
public class Result {

    /**
     * The key is "Response" with a capital R. A reply without it leaves this null.
     */
    @SerializedName("Response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

}
