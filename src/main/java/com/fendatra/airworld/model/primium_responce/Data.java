/*
 * Holds the fields of one premium order as strings straight from the reply.
 */
package com.fendatra.airworld.model.primium_responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The premium order: amount to pay, order id, user id and payment id.
 */
public class Data {

    /**
     * The total is text; parse it before doing any arithmetic.
     */
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * uid and id are different keys and must not be swapped.
     */
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("id")
    @Expose
    private String id;

    public String getTotal() {
        return total;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

}
