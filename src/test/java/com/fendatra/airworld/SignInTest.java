/*
 * Checks sign-in through LoginPage with a correct and a wrong password. The outcome is read from
 * AppPreference, the static User.getUser() and the activities that get started. A good sign-in
 * stores the login flag, user id, token and user JSON, finishes LoginPage and opens MainActivity
 * on the dashboard. A wrong password stores none of these and keeps LoginPage open.
 */
package com.fendatra.airworld;

import android.view.View;
import android.widget.TextView;

import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.model.User;
import com.fendatra.airworld.ui.activity.LoginPage;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void signInStoresSessionAndOpensDashboard() {
        LoginPage login = TestSupport.submitSignIn("demo@airworld.test", "demo1234");
        // The stored values below are read only after the login flag turns true.
        TestSupport.waitUntil(() -> AppPreference.getBooleanPreference(login, Constant.Is_Login));

        assertEquals("1", AppPreference.getStringPreference(login, Constant.User_Id));
        // The token must be exactly 32 lowercase hex characters.
        assertTrue(AppPreference.getStringPreference(login, Constant.APP_TOKEN).matches("[0-9a-f]{32}"));
        assertTrue(AppPreference.getStringPreference(login, Constant.User_Data).contains("\"email\":\"demo@airworld.test\""));
        // The signed-in user's name is also available through the static User.getUser(), not only
        // in preferences.
        assertEquals("Demo User", User.getUser().getName());
        assertTrue(login.isFinishing());

        MainActivity home = TestSupport.openNext(login);
        View root = home.getWindow().getDecorView();
        assertEquals("Dashboard", MainActivity.txtTitle.getText().toString());
        assertNotNull(TestSupport.findText(root, "Change password"));
        // Sign in is gone from the signed-in menu.
        assertNull(TestSupport.findText(root, "Sign in"));
        // The dashboard's own calls go out with the stored token and fill its counters.
        TextView totalBooking = (TextView) home.findViewById(R.id.tvTotalBooking);
        TestSupport.waitUntil(() -> "8".equals(totalBooking.getText().toString()));
    }

    @Test
    public void wrongPasswordLeavesUserSignedOut() {
        LoginPage login = TestSupport.submitSignIn("demo@airworld.test", "demo9999");

        // waitForAlert returns the message of the alert shown for the rejected password.
        assertEquals("Invalid email or password", TestSupport.waitForAlert());
        assertFalse(AppPreference.getBooleanPreference(login, Constant.Is_Login));
        // Token and user id are both empty, not only the login flag false.
        assertEquals("", AppPreference.getStringPreference(login, Constant.APP_TOKEN));
        assertEquals("", AppPreference.getStringPreference(login, Constant.User_Id));
        // null here means no dashboard was started.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
