/*
 * Drives the sign-up screen through Robolectric against a local HTTP server that the Backend rule
 * starts afresh for each test, so accounts made in one test are gone in the next. Each test
 * reaches SignUpPage the way a user does, from MainActivity's menu through LoginPage. It then
 * reads back either a toast from the screen's own checks or the server's answer shown in an alert
 * dialog.
 */
package com.fendatra.airworld;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.ui.activity.LoginPage;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.SignUpPage;
import com.fendatra.airworld.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * JUnit needs the rule field public. Before each test the rule starts a new server, points the
     * airworld.base_url property at it and clears RetrofitService.client; after the test it stops
     * the server.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Set by openSignUp and kept because SignUpPage finishes back onto this LoginPage, which the
     * first test then uses to sign in.
     */
    private LoginPage login;

    /** MainActivity menu "Sign in" -> LoginPage -> its sign-up link. */
    private SignUpPage openSignUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, "Sign in");
        login = TestSupport.openNext(main);
        TestSupport.click(login, "New user? Sign up");
        return TestSupport.openNext(login);
    }

    private static void fill(SignUpPage page, String name, String email, String mobile, String password,
                             String confirm, boolean terms) {
        ((EditText) page.findViewById(R.id.et_UName_signup)).setText(name);
        ((EditText) page.findViewById(R.id.et_email_signup)).setText(email);
        ((EditText) page.findViewById(R.id.et_mobile_signup)).setText(mobile);
        ((EditText) page.findViewById(R.id.et_password_signup)).setText(password);
        ((EditText) page.findViewById(R.id.et_confirm_password_signup)).setText(confirm);
        ((CheckBox) page.findViewById(R.id.checkbox_signup)).setChecked(terms);
    }

    /** Taps Sign up and returns the toast it shows (null if none). */
    private static String submitForToast(SignUpPage page) {
        // Clears toasts from earlier submits, so a tap that shows none yields null rather than a
        // stale message.
        ShadowToast.reset();
        TestSupport.click(page, "Sign up");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signUpFromStartThenSignIn() {
        SignUpPage signUp = openSignUp();

        TestSupport.click(signUp, "terms and conditions");
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertNotNull(TestSupport.findText(terms.getWindow().getDecorView(), "FAQ and terms"));
        terms.dismiss();

        fill(signUp, "Asha Rao", "asha@airworld.test", "9988776655", "asha1234", "asha1234", true);
        assertEquals("Registration successful, Asha Rao. Please sign in with asha@airworld.test",
                TestSupport.clickForAlert(signUp, "Sign up"));
        assertTrue(signUp.isFinishing());

        // Back on the sign-in screen, the new account signs in.
        ((EditText) login.findViewById(R.id.et_login_email)).setText("asha@airworld.test");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("asha1234");
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in reply comes over HTTP and its callback is posted to the main looper, so the
        // looper is idled until Is_Login turns true; the wait fails after 20 seconds.
        TestSupport.waitUntil(() -> AppPreference.getBooleanPreference(login, Constant.Is_Login));
        // The server gives a new user the id one above the highest it holds, so "3" holds only
        // while the seeded users' highest id is 2.
        assertEquals("3", AppPreference.getStringPreference(login, Constant.User_Id));
        assertTrue(AppPreference.getStringPreference(login, Constant.User_Data).contains("\"name\":\"Asha Rao\""));
    }

    @Test
    public void firstFailingCheckIsShown() {
        SignUpPage signUp = openSignUp();
        // Every later check fails too at each step: only the first failing one may be shown.
        fill(signUp, "", "", "", "abc", "xyz", false);
        assertEquals("Please enter first name", submitForToast(signUp));

        ((EditText) signUp.findViewById(R.id.et_UName_signup)).setText("Asha Rao");
        assertEquals("Please enter email", submitForToast(signUp));

        ((EditText) signUp.findViewById(R.id.et_email_signup)).setText("asha@airworld");
        assertEquals("Please enter email", submitForToast(signUp));

        ((EditText) signUp.findViewById(R.id.et_email_signup)).setText("asha@airworld.test");
        assertEquals("Please enter mobile no.", submitForToast(signUp));

        ((EditText) signUp.findViewById(R.id.et_mobile_signup)).setText("99887");
        // Five digits must fail the length check that ten digits pass below.
        assertEquals("Please enter valid mobile no.", submitForToast(signUp));

        ((EditText) signUp.findViewById(R.id.et_mobile_signup)).setText("9988776655");
        assertEquals("Please accepted terms and condition", submitForToast(signUp));

        ((CheckBox) signUp.findViewById(R.id.checkbox_signup)).setChecked(true);
        assertEquals("Password Not matching", submitForToast(signUp));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void serverRefusesDuplicateEmailAndMissingField() {
        SignUpPage signUp = openSignUp();

        fill(signUp, "Another Demo", "demo@airworld.test", "9000000001", "pass1234", "pass1234", true);
        assertEquals("An account with the email demo@airworld.test already exists",
                TestSupport.clickForAlert(signUp, "Sign up"));
        assertFalse(signUp.isFinishing());

        // Both password fields empty pass the screen's own checks; the server refuses the missing field.
        fill(signUp, "Asha Rao", "asha@airworld.test", "9988776655", "", "", true);
        // The server trims each value and treats an empty one as missing, refusing with status 400
        // before it looks for a duplicate email.
        assertEquals("Name, email, password and mobile are all required",
                TestSupport.clickForAlert(signUp, "Sign up"));
        assertFalse(signUp.isFinishing());
    }
}
