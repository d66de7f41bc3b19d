/*
 * Groups the four transaction lists of the reply. Each list has its own element type, but all of
 * them share AllTransaction's fields.
 */
package com.fendatra.airworld.model.my_transaction_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's transactions, one list per tab.
 */
public class MyTransactions {

    /**
     * A list is null when its key is missing and empty when the key holds []. Check both before
     * building rows.
     */
    @SerializedName("all_transaction")
    @Expose
    private List<AllTransaction> allTransaction;
    @SerializedName("success_transaction")
    @Expose
    private List<SuccessTransaction> successTransaction;
    @SerializedName("cancel_transaction")
    @Expose
    private List<CancelTransaction> cancelTransaction;
    @SerializedName("refund_transaction")
    @Expose
    private List<RefundTransaction> refundTransaction;

    public List<AllTransaction> getAllTransaction() {
        return allTransaction;
    }

    public List<SuccessTransaction> getSuccessTransaction() {
        return successTransaction;
    }

    public List<CancelTransaction> getCancelTransaction() {
        return cancelTransaction;
    }

    public List<RefundTransaction> getRefundTransaction() {
        return refundTransaction;
    }

}
