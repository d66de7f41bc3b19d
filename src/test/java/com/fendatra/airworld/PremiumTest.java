/*
 * Runs the Premium purchase end to end: a signed-in Free user opens Premium from Plans, fills the
 * billing form, and the order intent goes to the gateway library's PaymentActivity. That
 * activity's result is fed back into PremiumActivity. setTestPaymentPaid decides whether the
 * gateway reports the payment as paid; it is set through a static call, so tearDown resets it
 * after each test. A new MainActivity is then started, and its dashboard shows whether the plan
 * changed.
 */
package com.fendatra.airworld;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.PlainsActivity;
import com.fendatra.airworld.ui.activity.PremiumActivity;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentActivity;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void tearDown() {
        // Resetting here stops a paid setting from carrying over into the next test run in the
        // same process.
        PaymentGatewayPaymentInitializer.setTestPaymentPaid(false);
    }

    /** Signs in as the Free-plan user, waits for the dashboard, then Plans -> Buy now on Premium. */
    private static PremiumActivity openPremium() {
        MainActivity main = TestSupport.signIn("demo@airworld.test", "demo1234");
        final TextView plan = main.findViewById(R.id.tvPlainName);
        final TextView total = main.findViewById(R.id.tvTotalBooking);
        TestSupport.waitUntil(() -> plan.getText().length() > 0 && total.getText().length() > 0);
        PlainsActivity plans = PlansTest.openPlans(main);
        TestSupport.click(plans, "Buy now");
        return TestSupport.openNext(plans);
    }

    private static void fill(PremiumActivity premium, String state, boolean terms) {
        ((EditText) premium.findViewById(R.id.edtPState)).setText(state);
        ((EditText) premium.findViewById(R.id.edtPZipcode)).setText("452001");
        ((EditText) premium.findViewById(R.id.edtPCountry)).setText("India");
        ((EditText) premium.findViewById(R.id.edtPUID)).setText("UID4521");
        ((CheckBox) premium.findViewById(R.id.cbTermCondition)).setChecked(terms);
        // Zipcode, country and UID are the same on every call; only the state and the terms box
        // vary.
        TestSupport.click(premium, "Submit and pay");
    }

    /**
     * Submits the form, runs the payment stand-in on the started order and returns the shown payment report.
     * The gateway's answer reaches the app without the named key, if one is given.
     */
    private static String pay(PremiumActivity premium, String missingKey) throws Exception {
        fill(premium, "Madhya Pradesh", true);
        // Waits for an activity started for a result with the gateway's request code, so no other
        // start is mistaken for the order.
        TestSupport.waitUntil(() -> shadowOf(premium).peekNextStartedActivityForResult() != null
                && shadowOf(premium).peekNextStartedActivityForResult().requestCode == PGConstants.REQUEST_CODE);
        ShadowActivity.IntentForResult started = shadowOf(premium).getNextStartedActivityForResult();
        // The amount matches Premium's 999 shown on Plans, and the order id begins with "AWP".
        assertEquals("999", started.intent.getStringExtra("amount"));
        assertTrue(started.intent.getStringExtra("order_id").startsWith("AWP"));
        // PaymentActivity is launched with the same intent, so the gateway library builds its own
        // result, which is read back through its shadow.
        ShadowActivity gateway = shadowOf(Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get());
        Intent answer = gateway.getResultIntent();
        JSONObject json = new JSONObject(answer.getStringExtra(PGConstants.PAYMENT_RESPONSE));
        // org.json's remove does nothing for a null or absent key, so a null missingKey leaves the
        // answer whole.
        json.remove(missingKey);
        answer.putExtra(PGConstants.PAYMENT_RESPONSE, json.toString());
        // The current latest dialog is remembered, so the wait below ends only when a new report
        // dialog appears.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // receiveResult passes the original request intent with the gateway's code and answer to
        // the activity's result handling, as on return from the gateway.
        shadowOf(premium).receiveResult(started.intent, gateway.getResultCode(), answer);
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The dashboard of a fresh start (still signed in), once its plan card is filled. */
    private static MainActivity dashboard() {
        // The session is still stored, so a new activity opens on the dashboard and shows the plan
        // after payment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView plan = main.findViewById(R.id.tvPlainName);
        TestSupport.waitUntil(() -> plan.getText().length() > 0);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void paidPurchaseUpgradesPlan() throws Exception {
        PaymentGatewayPaymentInitializer.setTestPaymentPaid(true);
        PremiumActivity premium = openPremium();

        // A paid answer without an error text is still reported.
        assertEquals("Payment successful: your plan is now Premium", pay(premium, "error_desc"));
        assertEquals("Transaction successful", ShadowToast.getTextOfLatestToast());
        // A successful purchase finishes the premium screen.
        assertTrue(premium.isFinishing());
        MainActivity main = dashboard();
        assertEquals("Premium", text(main, R.id.tvPlainName));
        assertEquals("999", text(main, R.id.tvPlainAmount));
    }

    @Test
    public void unpaidPurchaseKeepsPlan() throws Exception {
        PremiumActivity premium = openPremium();

        // A null key removes nothing; the gateway's failure text appears in parentheses in the
        // report.
        assertEquals("Payment failed (Transaction failed): your plan was not upgraded", pay(premium, null));
        assertEquals("Transaction failed", ShadowToast.getTextOfLatestToast());
        MainActivity main = dashboard();
        assertEquals("Free", text(main, R.id.tvPlainName));
        assertEquals("Free", text(main, R.id.tvPlainAmount));
    }

    @Test
    public void formChecksStopBeforeTheOrder() {
        PremiumActivity premium = openPremium();

        // An empty field is reported first, even with the terms also unticked.
        fill(premium, "", false);
        // The empty-field alert appears and no toast is shown, so the terms check was never
        // reached.
        assertEquals("Enter All Fileds", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(ShadowToast.getLatestToast());

        fill(premium, "Madhya Pradesh", false);
        // With every field filled, the unticked terms are reported as a toast rather than an
        // alert.
        assertEquals("Please accepted terms and condition", ShadowToast.getTextOfLatestToast());
    }
}
