/*
 * Gson fills this class from a transaction reply: the status, the text and an object holding the
 * tab lists.
 */
package com.fendatra.airworld.model.my_transaction_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of type=transaction.
 */
public class MyTransactionModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    /**
     * This object is null when the reply has no my_transactions key.
     */
    @SerializedName("my_transactions")
    @Expose
    private MyTransactions myTransactions;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public MyTransactions getMyTransactions() {
        return myTransactions;
    }

}
