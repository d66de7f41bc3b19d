/*
 * Holds one cancellation record as six strings, which Gson reads from the keys in the
 * SerializedName annotations and which pass between components as a Parcelable or a Serializable.
 * No field is interpreted here: status, discount and both dates stay as text. writeToParcel and
 * the Parcel constructor use the same field order from name to date. A Parcel holds only values,
 * so that order alone decides which value lands in which field.
 */
package com.fendatra.airworld.model.today_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodaysCancel implements Serializable, Parcelable {

    /**
     * This is declared before the fields, but that does not matter, because Parcel finds it by
     * name through reflection when it reads a TodaysCancel that writeValue stored inside an
     * AllRecords list.
     */
    public final static Creator<TodaysCancel> CREATOR = new Creator<TodaysCancel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TodaysCancel createFromParcel(Parcel in) {
            return new TodaysCancel(in);
        }

        public TodaysCancel[] newArray(int size) {
            return (new TodaysCancel[size]);
        }

    };
    /**
     * Set explicitly, so Java serialization does not fall back to a computed default.
     */
    private final static long serialVersionUID = 6708219077624515545L;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Journey_Start_to_End")
    @Expose
    private String journeyStartToEnd;
    /**
     * A String field also takes a JSON number, because Gson's string adapter returns a number as
     * its text; no arithmetic is done on it here.
     */
    @SerializedName("Discount")
    @Expose
    private String discount;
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
     * Reads back in writeToParcel's order; a value stored as null is returned as null.
     */
    protected TodaysCancel(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.journeyStartToEnd = ((String) in.readValue((String.class.getClassLoader())));
        this.discount = ((String) in.readValue((String.class.getClassLoader())));
        this.journeyDate = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson builds the object with this constructor, so fields whose keys are missing stay null.
     */
    public TodaysCancel() {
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
     * The order here must match the constructor above; flags is ignored.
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
