/*
 * Holds one flight itinerary under the same JSON keys and the same parcel layout as
 * FlightItinerary, but its fare, passengers, segments and fare rules use the Fare__, Passenger_,
 * Segment_ and FareRule_ types. Response_ keeps one of these under its FlightItinerary key. Gson
 * fills the fields by the key in each @SerializedName. writeToParcel then writes twenty-five
 * values in a fixed sequence, and the protected constructor, reached through CREATOR, must read
 * them back in that same sequence.
 */
package com.fendatra.airworld.model.ticket_generate_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Because every field is boxed or a reference, an absent JSON key yields null. Booleans such as
 * isLCC and nonRefundable need a null check before being used in a condition.
 */
public class FlightItinerary_ implements Parcelable {

    @SerializedName("TripIndicator")
    @Expose
    private Integer tripIndicator;
    @SerializedName("BookingId")
    @Expose
    private String bookingId;
    @SerializedName("IsManual")
    @Expose
    private Boolean isManual;
    @SerializedName("PNR")
    @Expose
    private String pNR;
    @SerializedName("IsDomestic")
    @Expose
    private Boolean isDomestic;
    @SerializedName("Source")
    @Expose
    private Integer source;
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("LastTicketDate")
    @Expose
    private String lastTicketDate;
    @SerializedName("ValidatingAirlineCode")
    @Expose
    private String validatingAirlineCode;
    @SerializedName("AirlineRemark")
    @Expose
    private String airlineRemark;
    @SerializedName("AirlineTollFreeNo")
    @Expose
    private String airlineTollFreeNo;
    @SerializedName("IsLCC")
    @Expose
    private Boolean isLCC;
    @SerializedName("NonRefundable")
    @Expose
    private Boolean nonRefundable;
    @SerializedName("FareType")
    @Expose
    private String fareType;
    @SerializedName("CreditNoteNo")
    @Expose
    private String creditNoteNo;
    /**
     * Declared as Fare__, not Fare, so the parcel constructor must cast and pass the loader for
     * Fare__ as well. Mixing the two types makes the cast fail at read time.
     */
    @SerializedName("Fare")
    @Expose
    private Fare__ fare;
    @SerializedName("CreditNoteCreatedOn")
    @Expose
    private String creditNoteCreatedOn;
    /**
     * Stays null when the payload has no Passenger key. Callers iterating it must handle that, and
     * the same applies to segments and fareRules.
     */
    @SerializedName("Passenger")
    @Expose
    private List<Passenger_> passenger = null;
    @SerializedName("CancellationCharges")
    @Expose
    private String cancellationCharges;
    @SerializedName("Segments")
    @Expose
    private List<Segment_> segments = null;
    @SerializedName("FareRules")
    @Expose
    private List<FareRule_> fareRules = null;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * No-argument constructor that Gson uses to instantiate the object, leaving every field null
     * until keys are applied.
     */
    public FlightItinerary_() {
    }

    public Integer getTripIndicator() {
        return tripIndicator;
    }

    public void setTripIndicator(Integer tripIndicator) {
        this.tripIndicator = tripIndicator;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public Boolean getIsManual() {
        return isManual;
    }

    public void setIsManual(Boolean isManual) {
        this.isManual = isManual;
    }

    public String getPNR() {
        return pNR;
    }

    public void setPNR(String pNR) {
        this.pNR = pNR;
    }

    public Boolean getIsDomestic() {
        return isDomestic;
    }

    public void setIsDomestic(Boolean isDomestic) {
        this.isDomestic = isDomestic;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getLastTicketDate() {
        return lastTicketDate;
    }

    public void setLastTicketDate(String lastTicketDate) {
        this.lastTicketDate = lastTicketDate;
    }

    public String getValidatingAirlineCode() {
        return validatingAirlineCode;
    }

    public void setValidatingAirlineCode(String validatingAirlineCode) {
        this.validatingAirlineCode = validatingAirlineCode;
    }

    public String getAirlineRemark() {
        return airlineRemark;
    }

    public void setAirlineRemark(String airlineRemark) {
        this.airlineRemark = airlineRemark;
    }

    public String getAirlineTollFreeNo() {
        return airlineTollFreeNo;
    }

    public void setAirlineTollFreeNo(String airlineTollFreeNo) {
        this.airlineTollFreeNo = airlineTollFreeNo;
    }

    public Boolean getIsLCC() {
        return isLCC;
    }

    public void setIsLCC(Boolean isLCC) {
        this.isLCC = isLCC;
    }

    public Boolean getNonRefundable() {
        return nonRefundable;
    }

    public void setNonRefundable(Boolean nonRefundable) {
        this.nonRefundable = nonRefundable;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getCreditNoteNo() {
        return creditNoteNo;
    }

    public void setCreditNoteNo(String creditNoteNo) {
        this.creditNoteNo = creditNoteNo;
    }

    public Fare__ getFare() {
        return fare;
    }

    public void setFare(Fare__ fare) {
        this.fare = fare;
    }

    public String getCreditNoteCreatedOn() {
        return creditNoteCreatedOn;
    }

    public void setCreditNoteCreatedOn(String creditNoteCreatedOn) {
        this.creditNoteCreatedOn = creditNoteCreatedOn;
    }

    /**
     * Hands out the internal list reference, not a copy, so caller edits change this object and
     * what a later writeToParcel writes.
     */
    public List<Passenger_> getPassenger() {
        return passenger;
    }

    public void setPassenger(List<Passenger_> passenger) {
        this.passenger = passenger;
    }

    public String getCancellationCharges() {
        return cancellationCharges;
    }

    public void setCancellationCharges(String cancellationCharges) {
        this.cancellationCharges = cancellationCharges;
    }

    public List<Segment_> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment_> segments) {
        this.segments = segments;
    }

    public List<FareRule_> getFareRules() {
        return fareRules;
    }

    public void setFareRules(List<FareRule_> fareRules) {
        this.fareRules = fareRules;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Reads in the exact order of writeToParcel: tripIndicator first, remarks last. Inserting a
     * field in one place and not the other misaligns every later read.
     */
    protected FlightItinerary_(Parcel in) {
        tripIndicator = (Integer) in.readValue(Integer.class.getClassLoader());
        bookingId = (String) in.readValue(String.class.getClassLoader());
        isManual = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pNR = (String) in.readValue(String.class.getClassLoader());
        isDomestic = (Boolean) in.readValue(Boolean.class.getClassLoader());
        source = (Integer) in.readValue(Integer.class.getClassLoader());
        origin = (String) in.readValue(String.class.getClassLoader());
        destination = (String) in.readValue(String.class.getClassLoader());
        airlineCode = (String) in.readValue(String.class.getClassLoader());
        lastTicketDate = (String) in.readValue(String.class.getClassLoader());
        validatingAirlineCode = (String) in.readValue(String.class.getClassLoader());
        airlineRemark = (String) in.readValue(String.class.getClassLoader());
        airlineTollFreeNo = (String) in.readValue(String.class.getClassLoader());
        isLCC = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nonRefundable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fareType = (String) in.readValue(String.class.getClassLoader());
        creditNoteNo = (String) in.readValue(String.class.getClassLoader());
        // Passing the Fare__ class loader lets readValue find the Fare__ CREATOR when the stored
        // value is a Parcelable.
        fare = (Fare__) in.readValue(Fare__.class.getClassLoader());
        creditNoteCreatedOn = (String) in.readValue(String.class.getClassLoader());
        // readArrayList returns null for a list written as null, otherwise a new list
        passenger = in.readArrayList(Passenger_.class.getClassLoader());
        cancellationCharges = (String) in.readValue(String.class.getClassLoader());
        // readArrayList reads a length (with -1 meaning null), then that many elements through
        // readValue with the supplied loader.
        segments = in.readArrayList(Segment_.class.getClassLoader());
        fareRules = in.readArrayList(FareRule_.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        remarks = (String) in.readValue(String.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes each scalar with a type tag, so nulls survive the round trip. The three lists use
     * writeList so that readArrayList can pair with them in the constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tripIndicator);
        dest.writeValue(bookingId);
        dest.writeValue(isManual);
        dest.writeValue(pNR);
        dest.writeValue(isDomestic);
        dest.writeValue(source);
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(airlineCode);
        dest.writeValue(lastTicketDate);
        dest.writeValue(validatingAirlineCode);
        dest.writeValue(airlineRemark);
        dest.writeValue(airlineTollFreeNo);
        dest.writeValue(isLCC);
        dest.writeValue(nonRefundable);
        dest.writeValue(fareType);
        dest.writeValue(creditNoteNo);
        dest.writeValue(fare);
        dest.writeValue(creditNoteCreatedOn);
        dest.writeList(passenger);
        dest.writeValue(cancellationCharges);
        dest.writeList(segments);
        dest.writeList(fareRules);
        dest.writeValue(status);
        dest.writeValue(remarks);
    }

    /**
     * Android reads this CREATOR field by name. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FlightItinerary_> CREATOR = new Parcelable.Creator<FlightItinerary_>() {
        @Override
        public FlightItinerary_ createFromParcel(Parcel in) {
            return new FlightItinerary_(in);
        }

        @Override
        public FlightItinerary_[] newArray(int size) {
            return new FlightItinerary_[size];
        }
    };

}
