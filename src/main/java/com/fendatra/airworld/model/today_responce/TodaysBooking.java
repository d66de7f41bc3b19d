/*
 * Holds one booking record as six strings, which Gson maps from the JSON keys in the
 * SerializedName annotations and which move between components as a Parcelable or a Serializable.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, name first and
 * date last, because a Parcel stores no field names. Changing the order on one side only would put
 * each value into a different field. Any field whose key is missing from the JSON stays null, and
 * writeValue and readValue carry that null through unchanged.
 */
package com.fendatra.airworld.model.today_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodaysBooking implements Serializable, Parcelable {

    /**
     * Set explicitly, so the serialized form does not depend on the compiler's computed default.
     */
    private final static long serialVersionUID = -6752909457037172245L;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Journey_Start_to_End")
    @Expose
    private String journeyStartToEnd;
    @SerializedName("Discount")
    @Expose
    private String discount;
    /**
     * Both dates are kept as plain strings, so nothing here parses or checks their format.
     */
    @SerializedName("Journey_Date")
    @Expose
    private String journeyDate;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * AllRecords stores each booking in its list with writeValue, so Parcel uses this public
     * static CREATOR to rebuild the elements while it reads that list.
     */
    public final static Creator<TodaysBooking> CREATOR = new Creator<TodaysBooking>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TodaysBooking createFromParcel(Parcel in) {
            return new TodaysBooking(in);
        }

        public TodaysBooking[] newArray(int size) {
            return (new TodaysBooking[size]);
        }

    };

    /**
     * Each readValue returns the String or null stored at that position, so these six reads must
     * match the writes in writeToParcel one for one.
     */
    protected TodaysBooking(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.journeyStartToEnd = ((String) in.readValue((String.class.getClassLoader())));
        this.discount = ((String) in.readValue((String.class.getClassLoader())));
        this.journeyDate = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson calls this no-arg constructor and then sets only the keys present in the JSON, so
     * absent keys leave their fields null.
     */
    public TodaysBooking() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJourneyStartToEnd() {
        return journeyStartToEnd;
    }

    public void setJourneyStartToEnd(String journeyStartToEnd) {
        this.journeyStartToEnd = journeyStartToEnd;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Writes the six values in the order the Parcel constructor reads them; flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(journeyStartToEnd);
        dest.writeValue(discount);
        dest.writeValue(journeyDate);
        dest.writeValue(status);
        dest.writeValue(date);
    }

    public int describeContents() {
        return 0;
    }

}
