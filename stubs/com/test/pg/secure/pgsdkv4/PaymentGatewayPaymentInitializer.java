// Stand-in for the PaymentGatewayPaymentInitializer class of the TraknPay payment gateway SDK
// (com.test.pg.secure.pgsdkv4), a binary SDK that is not available here. This is a stand-in for a
// billing service: no payment is ever taken. It opens the stand-in gateway screen (PaymentActivity),
// which answers "unpaid" unless a test has called setTestPaymentPaid(true).
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;

public class PaymentGatewayPaymentInitializer {

    /**
     * Whether the stand-in gateway answers paid. Only a test's own call to setTestPaymentPaid
     * changes it; it keeps its value until the next call.
     */
    private static volatile boolean testPaymentPaid = false;

    private PaymentParams paymentParams;
    private Activity activity;

    public PaymentGatewayPaymentInitializer(PaymentParams paymentParams, Activity activity) {
        this.paymentParams = paymentParams;
        this.activity = activity;
    }

    /**
     * Test switch of the stand-in: true makes the gateway answer "Transaction successful",
     * false (the default) "Transaction failed".
     */
    public static void setTestPaymentPaid(boolean paid) {
        testPaymentPaid = paid;
    }

    static boolean isTestPaymentPaid() {
        return testPaymentPaid;
    }

    /**
     * Opens the gateway screen; its answer comes back to the activity's onActivityResult with
     * PGConstants.REQUEST_CODE.
     */
    public void initiatePaymentProcess() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_ORDER_ID, paymentParams.getOrderId());
        intent.putExtra(PaymentActivity.EXTRA_AMOUNT, paymentParams.getAmount());
        activity.startActivityForResult(intent, PGConstants.REQUEST_CODE);
    }
}
