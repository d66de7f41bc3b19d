/*
 * Gson fills this class from a flight search reply. It holds status text, the search token and id
 * values, and the offers as nested lists of Result.
 */
package com.fendatra.airworld.model.flight_responce;

import com.fendatra.airworld.model.flight_list_responce.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of type=search_flights. Results holds the outbound offers at index 0 and, for a round
 * trip, the return offers at index 1.
 */
public class FlightListModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    /**
     * Both the id and the token are kept exactly as returned; nothing here reads or changes them.
     */
    @SerializedName("logs_lastid")
    @Expose
    private String logsLastid;
    @SerializedName("Search_Token")
    @Expose
    private String searchToken;
    @SerializedName("UserIp")
    @Expose
    private String userIp;
    /**
     * The outer index is the direction, the inner list its offers. For example, a round trip with
     * 3 outbound and 2 return offers gives get(0).size() == 3 and get(1).size() == 2.
     */
    @SerializedName("Results")
    @Expose
    private List<List<Result>> results;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public String getLogsLastid() {
        return logsLastid;
    }

    public String getSearchToken() {
        return searchToken;
    }

    public String getUserIp() {
        return userIp;
    }

    public List<List<Result>> getResults() {
        return results;
    }

}
