/*
 * Describes one passenger as a mutable bean. Callers create it with the empty constructor, call
 * the setters they need, and Gson then writes the fields under the keys above. Unset fields stay
 * null.
 */
package com.fendatra.airworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passenger of a booking. Lists of it are written with Gson and sent as the main_adult, adult,
 * child and infant fields, so these keys are what the server receives. Gson leaves out null values.
 */
public class PassengerModel {

    /**
     * name, fname and lname are separate keys, and setting one does not fill the others.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    /**
     * Free text; nothing here limits it to particular passenger kinds.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The date is stored as a plain string, so its format is whatever the caller sets.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The passport number and expiry can be left unset; they then stay null.
     */
    @SerializedName("passportNo")
    @Expose
    private String passportNo;
    @SerializedName("passportExpiry")
    @Expose
    private String passportExpiry;

    /**
     * Every field starts null, so a new passenger sends no keys until its setters are called.
     */
    public PassengerModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPassportExpiry() {
        return passportExpiry;
    }

    public void setPassportExpiry(String passportExpiry) {
        this.passportExpiry = passportExpiry;
    }

}
