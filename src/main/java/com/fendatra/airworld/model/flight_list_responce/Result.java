package com.fendatra.airworld.model.flight_list_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One flight offer of a search. It is passed between screens with putExtra(String, Serializable),
 * so it and every class it holds are Serializable and not Parcelable.
 */
public class Result implements Serializable {

    /**
     * Each member class fixes its own serialVersionUID too. While these stay unchanged, added
     * fields still let older serialized forms read back.
     */
    private final static long serialVersionUID = -3127905385146212745L;
    /**
     * Kept as the server's text and never parsed.
     */
    @SerializedName("ResultIndex")
    @Expose
    private String resultIndex;
    @SerializedName("Fare")
    @Expose
    private Fare fare;
    /**
     * Index 0 holds the legs of this offer, in order.
     */
    @SerializedName("Segments")
    @Expose
    private List<List<Segment>> segments;

    public String getResultIndex() {
        return resultIndex;
    }

    public Fare getFare() {
        return fare;
    }

    public List<List<Segment>> getSegments() {
        return segments;
    }

}
