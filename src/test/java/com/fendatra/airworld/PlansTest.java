/*
 * Tests the Plans screen, opened from the menu, first as a guest and then as a signed-in user.
 * openPlans is static so other test classes can reach the screen the same way, and it returns only
 * once both plan rows exist. row scrolls to a position and idles the main looper before asking for
 * its view holder.
 */
package com.fendatra.airworld;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendatra.airworld.ui.activity.LoginPage;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.PlainsActivity;
import com.fendatra.airworld.ui.activity.PremiumActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The menu's Plans screen, once the plan list has arrived. */
    static PlainsActivity openPlans(MainActivity main) {
        TestSupport.click(main, "Plans");
        PlainsActivity plans = TestSupport.openNext(main);
        final RecyclerView list = plans.findViewById(R.id.rvPlainsList);
        // Exactly two plans are expected; any other count never satisfies the wait.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return plans;
    }

    private static View row(PlainsActivity plans, int position) {
        RecyclerView list = plans.findViewById(R.id.rvPlainsList);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // scroll and idle above guard against.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void plansListDetailsAndBuyNow() {
        PlainsActivity plans = openPlans(Robolectric.buildActivity(MainActivity.class).setup().get());

        // For each row: the title, the offer-type text (Free, or 999 for Premium), and the button
        // label.
        String[][] shown = {{"Free", "Free", "Sign Up"}, {"Premium", "999", "Buy now"}};
        for (int i = 0; i < shown.length; i++) {
            View row = row(plans, i);
            assertEquals(shown[i][0], text(row, R.id.tv_offer_title));
            assertEquals(shown[i][1], text(row, R.id.tv_offer_type));
            assertEquals(shown[i][2], text(row, R.id.btn_offer_buy_now));
        }

        // The detail dialog's name and rules texts are read from the views in its window.
        row(plans, 1).findViewById(R.id.btnMoreDetail).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium", text(details.getWindow().getDecorView(), R.id.tvDPlainName));
        assertTrue(text(details.getWindow().getDecorView(), R.id.tvPlainRouls).contains("Priority support"));
        details.dismiss();

        // A guest: a paid plan asks to sign in first, the free plan opens sign-in.
        row(plans, 1).findViewById(R.id.btn_offer_buy_now).performClick();
        assertEquals("For buy now please login first",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only an alert is shown; no activity is started.
        assertNull(shadowOf(plans).peekNextStartedActivity());
        row(plans, 0).findViewById(R.id.btn_offer_buy_now).performClick();
        // getNextStartedActivity consumes the intent, unlike the peek above.
        assertEquals(LoginPage.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());

        // Signed in: the free plan's card is hidden, and Premium opens the premium purchase.
        PlainsActivity signedInPlans = openPlans(TestSupport.signIn("demo@airworld.test", "demo1234"));
        // Row 0 still exists in the list, but its card is GONE, so only Premium is visible.
        assertEquals(View.GONE, row(signedInPlans, 0).findViewById(R.id.cvPlain).getVisibility());
        row(signedInPlans, 1).findViewById(R.id.btn_offer_buy_now).performClick();
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(signedInPlans).getNextStartedActivity().getComponent().getClassName());
    }
}
