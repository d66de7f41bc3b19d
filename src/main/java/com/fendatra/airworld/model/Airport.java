/*
 * Holds one airport record as fixed values: the constructor takes all eleven fields at once and
 * the class has only getters, so an Airport never changes after it is built. Gson can also fill
 * the same fields by the keys above.
 */
package com.fendatra.airworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One airport row. The keys are the column names of the airport table in DatabaseHelper.
 */
public class Airport {

    /**
     * A primitive int, so a record whose id key is absent reads as 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("AirportName")
    @Expose
    private String airportName;
    /**
     * Gson matches the key text exactly, so this spelling must stay as it is or the field stays
     * null.
     */
    @SerializedName("AiportCode")
    @Expose
    private String aiportCode;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("Countryname")
    @Expose
    private String countryname;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("Nationalty")
    @Expose
    private String nationalty;
    @SerializedName("Currency")
    @Expose
    private String currency;
    /**
     * Both times are kept as the raw strings received; nothing here parses them.
     */
    @SerializedName("created_time")
    @Expose
    private String created_time;
    @SerializedName("modified_time")
    @Expose
    private String modified_time;

    /**
     * Most parameters are adjacent Strings, so swapping two arguments (for example countryname and
     * countryCode) still compiles and silently stores wrong values.
     */
    public Airport(int id, String airportName, String aiportCode, String cityName, String cityCode, String countryname,
                   String countryCode, String nationalty, String currency, String created_time, String modified_time) {
        this.id = id;
        this.airportName = airportName;
        this.aiportCode = aiportCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.countryname = countryname;
        this.countryCode = countryCode;
        this.nationalty = nationalty;
        this.currency = currency;
        this.created_time = created_time;
        this.modified_time = modified_time;
    }

    public int getId() {
        return id;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getAiportCode() {
        return aiportCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNationalty() {
        return nationalty;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getModified_time() {
        return modified_time;
    }

}
