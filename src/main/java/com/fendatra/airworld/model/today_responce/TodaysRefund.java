/*
 * Holds one refund record as six strings: name, route, discount, journey date, status and date.
 * Gson fills them from the SerializedName keys, and the object passes between components as a
 * Parcelable or a Serializable. writeToParcel and the Parcel constructor handle the fields in the
 * same order, because a Parcel keeps no field names. A field is null when its JSON key was absent,
 * and that null survives a Parcel round trip.
 */
package com.fendatra.airworld.model.today_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodaysRefund implements Serializable, Parcelable {

    /**
     * Parcel reaches this public static field by name when it reads a TodaysRefund that writeValue
     * stored in the refund list of AllRecords.
     */
    public final static Creator<TodaysRefund> CREATOR = new Creator<TodaysRefund>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TodaysRefund createFromParcel(Parcel in) {
            return new TodaysRefund(in);
        }

        public TodaysRefund[] newArray(int size) {
            return (new TodaysRefund[size]);
        }

    };
    /**
     * Set explicitly, so the Java serialization identity does not depend on the compiler's
     * default.
     */
    private final static long serialVersionUID = -218102251741202635L;
    @SerializedName("Name")
    @Expose
    private String name;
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
    @SerializedName("Date")
    @Expose
    private String date;

    /**
     * The six reads follow writeToParcel value for value; a skipped or extra read would shift
     * every later field by one.
     */
    protected TodaysRefund(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.journeyStartToEnd = ((String) in.readValue((String.class.getClassLoader())));
        this.discount = ((String) in.readValue((String.class.getClassLoader())));
        this.journeyDate = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson calls this constructor and then sets only the fields whose keys appear in the JSON.
     */
    public TodaysRefund() {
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
     * Writes the values in the order the Parcel constructor expects; flags is ignored.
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
