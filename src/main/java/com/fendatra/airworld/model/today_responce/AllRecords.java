/*
 * Holds the three record lists of one response (bookings, cancellations and refunds), which Gson
 * fills from the JSON keys in the annotations and which travel between Android components as a
 * Parcelable or through Java serialization. writeToParcel writes the lists in a fixed order, and
 * the Parcel constructor reads them back in that same order, so a new list must go in at the same
 * position in both. A list left null is written as a length of -1, and reading that adds nothing
 * to the fresh list, so a null list comes back empty.
 */
package com.fendatra.airworld.model.today_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllRecords implements Serializable, Parcelable {

    /**
     * Set explicitly, so the Java-serialized form does not depend on the compiler's computed
     * default.
     */
    private final static long serialVersionUID = -7724059523904041952L;
    @SerializedName("todays_booking")
    @Expose
    private List<TodaysBooking> todaysBooking = null;
    @SerializedName("todays_cancel")
    @Expose
    private List<TodaysCancel> todaysCancel = null;
    @SerializedName("todays_refund")
    @Expose
    private List<TodaysRefund> todaysRefund = null;
    /**
     * Parcel finds this field by name when it rebuilds an AllRecords stored with writeValue, as
     * TodaysModel stores one, so it must stay public, static and named CREATOR.
     */
    public final static Creator<AllRecords> CREATOR = new Creator<AllRecords>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AllRecords createFromParcel(Parcel in) {
            return new AllRecords(in);
        }

        public AllRecords[] newArray(int size) {
            return (new AllRecords[size]);
        }

    };

    protected AllRecords(Parcel in) {
        // readList fills an existing list, so the targets must not be null
        this.todaysBooking = new ArrayList<>();
        this.todaysCancel = new ArrayList<>();
        this.todaysRefund = new ArrayList<>();
        in.readList(this.todaysBooking, (TodaysBooking.class.getClassLoader()));
        in.readList(this.todaysCancel, (com.fendatra.airworld.model.today_responce.TodaysCancel.class.getClassLoader()));
        in.readList(this.todaysRefund, (TodaysRefund.class.getClassLoader()));
    }

    public AllRecords() {
    }

    public List<TodaysBooking> getTodaysBooking() {
        return todaysBooking;
    }

    public void setTodaysBooking(List<TodaysBooking> todaysBooking) {
        this.todaysBooking = todaysBooking;
    }

    public List<TodaysCancel> getTodaysCancel() {
        return todaysCancel;
    }

    public void setTodaysCancel(List<TodaysCancel> todaysCancel) {
        this.todaysCancel = todaysCancel;
    }

    public List<TodaysRefund> getTodaysRefund() {
        return todaysRefund;
    }

    public void setTodaysRefund(List<TodaysRefund> todaysRefund) {
        this.todaysRefund = todaysRefund;
    }

    /**
     * writeList stores the list's size and then each element through writeValue, so every element
     * must be a type Parcel can write, such as the Parcelable record classes here; flags is not
     * used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(todaysBooking);
        dest.writeList(todaysCancel);
        dest.writeList(todaysRefund);
    }

    public int describeContents() {
        return 0;
    }

}
