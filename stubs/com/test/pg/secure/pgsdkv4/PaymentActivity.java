// Stand-in for the payment screen of the TraknPay payment gateway SDK (com.test.pg.secure.pgsdkv4),
// a binary SDK that is not available here. This is a stand-in for a billing service: it takes no
// payment and shows nothing. It answers at once with the gateway's JSON answer, unpaid unless a
// test has called PaymentGatewayPaymentInitializer.setTestPaymentPaid(true).
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PaymentActivity extends Activity {

    static final String EXTRA_ORDER_ID = "order_id";
    static final String EXTRA_AMOUNT = "amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean paid = PaymentGatewayPaymentInitializer.isTestPaymentPaid();
        Intent data = new Intent();
        data.putExtra(PGConstants.PAYMENT_RESPONSE, paymentResponse(paid,
                getIntent().getStringExtra(EXTRA_ORDER_ID), getIntent().getStringExtra(EXTRA_AMOUNT)));
        setResult(RESULT_OK, data);
        finish();
    }

    private String paymentResponse(boolean paid, String orderId, String amount) {
        try {
            JSONObject response = new JSONObject();
            response.put("transaction_id", "TXN" + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US));
            response.put("response_message", paid ? "Transaction successful" : "Transaction failed");
            response.put("payment_channel", "Stand-in gateway");
            response.put("payment_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            response.put("payment_mode", "Stand-in");
            response.put("error_desc", paid ? "" : "Transaction failed: the stand-in gateway takes no payment");
            response.put("order_id", orderId == null ? "" : orderId);
            response.put("amount", amount == null ? "" : amount);
            return response.toString();
        } catch (JSONException e) {
            return "null";
        }
    }
}
