/*
 * Carries the six text values of one transaction row, set once by the constructor and never
 * changed afterwards.
 */
package com.fendatra.airworld.model;

/**
 * One row of the transaction and today's-records lists, built locally from a server row.
 */
public class MyTransaction {

    private String name;
    private String journeyStartToEnd;
    /**
     * Kept as text exactly as passed in; no number parsing happens here.
     */
    private String discount;
    private String journeyDate;
    private String status;
    private String date;

    /**
     * Every parameter is a String, so the call must keep this order: name, route, discount,
     * journey date, status, date.
     */
    public MyTransaction(String name, String journeyStartToEnd, String discount, String journeyDate, String status, String date) {
        this.name = name;
        this.journeyStartToEnd = journeyStartToEnd;
        this.discount = discount;
        this.journeyDate = journeyDate;
        this.status = status;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getJourneyStartToEnd() {
        return journeyStartToEnd;
    }

    public String getDiscount() {
        return discount;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getStatus() {
        return status;
    }

}
