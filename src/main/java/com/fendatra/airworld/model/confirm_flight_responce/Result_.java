package com.fendatra.airworld.model.confirm_flight_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One confirmed result. Segments holds one list of legs per direction.
 */
public class Result_ {

    /**
     * Inner lists keep the legs in flight order. Either level may be empty or null.
     */
    @SerializedName("Segments")
    @Expose
    private List<List<Segment>> segments;

    public List<List<Segment>> getSegments() {
        return segments;
    }

}
