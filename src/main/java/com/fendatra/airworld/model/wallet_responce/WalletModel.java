/*
 * Gson fills this class from a wallet reply: the status, the text and the wallet entries.
 */
package com.fendatra.airworld.model.wallet_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of type=wallet.
 */
public class WalletModel {

    @SerializedName("api_status")
    @Expose
    private String apiStatus;
    @SerializedName("api_text")
    @Expose
    private String apiText;
    /**
     * One Datum per wallet entry, in reply order, or null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiText() {
        return apiText;
    }

    public List<Datum> getData() {
        return data;
    }

}
