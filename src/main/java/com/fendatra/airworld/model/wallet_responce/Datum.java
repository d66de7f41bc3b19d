/*
 * Holds one wallet entry, with its amount, ids, date, details and status all kept as strings.
 */
package com.fendatra.airworld.model.wallet_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet entry. walletStatus is "0" while pending and "1" once successful.
 */
public class Datum {

    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The transaction id and the order id are separate keys, and either one may be null if the
     * reply omits it.
     */
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("details")
    @Expose
    private String details;
    /**
     * Text, not a number, so test it with equals("1") or equals("0"); == on Strings compares
     * references.
     */
    @SerializedName("wallet_status")
    @Expose
    private String walletStatus;

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getWalletStatus() {
        return walletStatus;
    }

}
