/*
 * Gson maps the UserIp, Search_Token, Currency, Error and FlightItinerary keys into this object,
 * which parcels those five values in the order they are declared. The Parcel constructor reads
 * them back in that same order. The nested Error_ and FlightItinerary_ values are rebuilt by their
 * own CREATOR fields, found through the class loaders passed to readValue.
 */
package com.fendatra.airworld.model.ticket_generate_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response_ implements Parcelable {

    @SerializedName("UserIp")
    @Expose
    private String userIp;
    /**
     * The JSON key contains an underscore and the field does not; only the annotation string has
     * to match the payload.
     */
    @SerializedName("Search_Token")
    @Expose
    private String searchToken;
    @SerializedName("Currency")
    @Expose
    private String currency;
    /**
     * Null when the payload has no Error key; getError returns that null unchanged.
     */
    @SerializedName("Error")
    @Expose
    private Error_ error;
    @SerializedName("FlightItinerary")
    @Expose
    private FlightItinerary_ flightItinerary;
    public final static Creator<Response_> CREATOR = new Creator<Response_>() {
        @SuppressWarnings({
            "unchecked"
        })
        public Response_ createFromParcel(Parcel in) {
            return new Response_(in);
        }

        public Response_[] newArray(int size) {
            return (new Response_[size]);
        }

    }
    ;

    /**
     * The order must match writeToParcel: userIp, searchToken, currency, error, flightItinerary.
     * Swapping two String reads would silently swap their values, while moving error would make
     * the Error_ cast fail.
     */
    protected Response_(Parcel in) {
        this.userIp = ((String) in.readValue((String.class.getClassLoader())));
        this.searchToken = ((String) in.readValue((String.class.getClassLoader())));
        this.currency = ((String) in.readValue((String.class.getClassLoader())));
        this.error = ((Error_) in.readValue((Error_.class.getClassLoader())));
        this.flightItinerary = ((FlightItinerary_) in.readValue((FlightItinerary_.class.getClassLoader())));
    }

    public Response_() {
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getSearchToken() {
        return searchToken;
    }

    public void setSearchToken(String searchToken) {
        this.searchToken = searchToken;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Error_ getError() {
        return error;
    }

    public void setError(Error_ error) {
        this.error = error;
    }

    public FlightItinerary_ getFlightItinerary() {
        return flightItinerary;
    }

    public void setFlightItinerary(FlightItinerary_ flightItinerary) {
        this.flightItinerary = flightItinerary;
    }

    /**
     * flightItinerary is a FlightItinerary_, which is Parcelable, so writeValue stores it through
     * that class's own writeToParcel. error likewise must be a type Parcel can write.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userIp);
        dest.writeValue(searchToken);
        dest.writeValue(currency);
        dest.writeValue(error);
        dest.writeValue(flightItinerary);
    }

    public int describeContents() {
        return  0;
    }

}
