/*
 * Reads one transaction row as six strings, one per key. The three subclasses add nothing, so Gson
 * fills their rows through these same keys and getters.
 */
package com.fendatra.airworld.model.my_transaction_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of all transactions; the rows of the successful, cancelled and refunded lists extend it.
 */
public class AllTransaction {

    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * The route text is kept as a single string; it is not split into a start and an end here.
     */
    @SerializedName("Journey_Start_to_End")
    @Expose
    private String journeyStartToEnd;
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("Journey_Date")
    @Expose
    private String journeyDate;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Date and Journey_Date are different keys; this one is separate from the travel date.
     */
    @SerializedName("Date")
    @Expose
    private String date;

    public String getName() {
        return name;
    }

    public String getJourneyStartToEnd() {
        return journeyStartToEnd;
    }

    public String getDiscount() {
        return discount;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

}
