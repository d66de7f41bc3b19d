// Stand-in for the PGConstants class of the TraknPay payment gateway SDK (com.test.pg.secure.pgsdkv4),
// a binary SDK that is not available here. This is a stand-in: it holds only the members the app uses.
package com.test.pg.secure.pgsdkv4;

public class PGConstants {

    /**
     * Request code of the gateway screen, passed to startActivityForResult.
     */
    public static final int REQUEST_CODE = 10999;

    /**
     * Result-Intent extra holding the gateway answer as a JSON string.
     */
    public static final String PAYMENT_RESPONSE = "payment_response";
}
