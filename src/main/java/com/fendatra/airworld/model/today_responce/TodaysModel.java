/*
 * Holds the top-level response: a status string, a message string and the AllRecords container
 * with the three lists of records. Gson fills it from the keys in the annotations, and the whole
 * tree moves between components as a Parcelable or through Java serialization, since AllRecords
 * and its record types implement both. Parcel writes and reads apiStatus, apiText and allRecords
 * in that order.
 */
package com.fendatra.airworld.model.today_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodaysModel implements Serializable, Parcelable {

    private final static long serialVersionUID = -6119321817858526733L;
    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    @SerializedName("All_Records")
    @Expose
    private AllRecords allRecords;
    /**
     * Parcel uses this public static CREATOR to rebuild a TodaysModel through the protected
     * constructor.
     */
    public final static Creator<TodaysModel> CREATOR = new Creator<TodaysModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TodaysModel createFromParcel(Parcel in) {
            return new TodaysModel(in);
        }

        public TodaysModel[] newArray(int size) {
            return (new TodaysModel[size]);
        }

    };

    protected TodaysModel(Parcel in) {
        this.apiStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.apiText = ((String) in.readValue((String.class.getClassLoader())));
        // readValue reads the class name that writeValue stored ahead of the AllRecords data and
        // uses this loader to find its CREATOR. A null allRecords was stored as a null marker and
        // comes back null, whereas a null list inside AllRecords comes back empty.
        this.allRecords = ((AllRecords) in.readValue((AllRecords.class.getClassLoader())));
    }

    /**
     * Gson creates the object through this constructor, so a response without All_Records leaves
     * allRecords null.
     */
    public TodaysModel() {
    }

    public String getApiStatus() {
        return apiStatus;
    }

    public void setApiStatus(String apiStatus) {
        this.apiStatus = apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public void setApiText(String apiText) {
        this.apiText = apiText;
    }

    public AllRecords getAllRecords() {
        return allRecords;
    }

    public void setAllRecords(AllRecords allRecords) {
        this.allRecords = allRecords;
    }

    /**
     * Writing allRecords with writeValue stores its class name first, which the matching readValue
     * needs; flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(apiStatus);
        dest.writeValue(apiText);
        dest.writeValue(allRecords);
    }

    public int describeContents() {
        return 0;
    }

}
