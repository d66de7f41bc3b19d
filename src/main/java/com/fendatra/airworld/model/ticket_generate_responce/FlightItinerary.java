/*
 * Holds one flight itinerary that Gson builds from JSON and that can be written to and rebuilt
 * from an Android Parcel. Gson sets the private fields directly, matching each field to the key in
 * its @SerializedName. writeToParcel flattens every field in a fixed sequence, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. The parcel
 * carries no field names, so those two sequences are the only contract between writer and reader
 * and must stay aligned field for field. Nested Fare, Passenger, Segment and FareRule objects
 * travel inside the same parcel.
 */
package com.fendatra.airworld.model.ticket_generate_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a boxed type or an object reference. A key missing from the JSON therefore leaves
 * null rather than 0 or false, and callers must null-check before unboxing values such as
 * isDomestic or status.
 */
public class FlightItinerary implements Parcelable
{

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
     * Fare goes through writeValue, so it must be a type Parcel can write, such as a Parcelable.
     * Otherwise writeToParcel throws at the moment the itinerary is parceled.
     */
    @SerializedName("Fare")
    @Expose
    private Fare fare;
    @SerializedName("CreditNoteCreatedOn")
    @Expose
    private String creditNoteCreatedOn;
    /**
     * The explicit null initializer means a payload without a Passenger key leaves this field
     * null, not an empty list. The same holds for segments and fareRules.
     */
    @SerializedName("Passenger")
    @Expose
    private List<Passenger> passenger = null;
    @SerializedName("CancellationCharges")
    @Expose
    private String cancellationCharges;
    @SerializedName("Segments")
    @Expose
    private List<Segment> segments = null;
    @SerializedName("FareRules")
    @Expose
    private List<FareRule> fareRules = null;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * Gson uses a no-argument constructor when one exists, so the field initializers run before
     * any JSON keys are applied.
     */
    public FlightItinerary() {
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

    public Fare getFare() {
        return fare;
    }

    public void setFare(Fare fare) {
        this.fare = fare;
    }

    public String getCreditNoteCreatedOn() {
        return creditNoteCreatedOn;
    }

    public void setCreditNoteCreatedOn(String creditNoteCreatedOn) {
        this.creditNoteCreatedOn = creditNoteCreatedOn;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * any later parcel. Returns null when the JSON had no Passenger key.
     */
    public List<Passenger> getPassenger() {
        return passenger;
    }

    public void setPassenger(List<Passenger> passenger) {
        this.passenger = passenger;
    }

    public String getCancellationCharges() {
        return cancellationCharges;
    }

    public void setCancellationCharges(String cancellationCharges) {
        this.cancellationCharges = cancellationCharges;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public List<FareRule> getFareRules() {
        return fareRules;
    }

    public void setFareRules(List<FareRule> fareRules) {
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
     * Reads fields in exactly the order writeToParcel wrote them. Each readValue consumes a type
     * tag plus its payload, so one missing or extra read shifts every later field onto the wrong
     * data and usually ends in a ClassCastException.
     */
    protected FlightItinerary(Parcel in) {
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
        // Passing Fare's class loader lets readValue locate Fare's CREATOR when the written value
        // is a Parcelable, so the nested fare is rebuilt by its own code.
        fare = (Fare) in.readValue(Fare.class.getClassLoader());
        creditNoteCreatedOn = (String) in.readValue(String.class.getClassLoader());
        // readArrayList returns null for a list written as null, otherwise a new list
        passenger = in.readArrayList(Passenger.class.getClassLoader());
        cancellationCharges = (String) in.readValue(String.class.getClassLoader());
        // Segments and fare rules follow the same rule as passenger: null stays null, otherwise a
        // new list is returned. Each element is read back with readValue using the given class
        // loader.
        segments = in.readArrayList(Segment.class.getClassLoader());
        fareRules = in.readArrayList(FareRule.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        remarks = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue prefixes each value with a type tag, so null fields round-trip as null. The order
     * here is the layout the Parcel constructor mirrors; for example, passenger is the twentieth
     * entry in both places, right after creditNoteCreatedOn.
     */
    @Override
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
        // writeList writes the length, or -1 for a null list, then each element through
        // writeValue. This is the exact shape readArrayList expects at the matching position.
        dest.writeList(passenger);
        dest.writeValue(cancellationCharges);
        dest.writeList(segments);
        dest.writeList(fareRules);
        dest.writeValue(status);
        dest.writeValue(remarks);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling.
     * createFromParcel hands all reading to the protected constructor, and newArray only allocates
     * an array of nulls for typed array reads.
     */
    public static final Parcelable.Creator<FlightItinerary> CREATOR = new Parcelable.Creator<FlightItinerary>() {
        @Override
        public FlightItinerary createFromParcel(Parcel in) {
            return new FlightItinerary(in);
        }

        @Override
        public FlightItinerary[] newArray(int size) {
            return new FlightItinerary[size];
        }
    };

}
