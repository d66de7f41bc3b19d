package com.fendatra.airworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.ui.activity.LoginPage;
import com.fendatra.airworld.ui.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import airapi.AirApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, waiting for replies, finding views by their text. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh backend stand-in for each test, with the app's Retrofit client pointed at it. */
    public static class Backend extends ExternalResource {

        private AirApiServer server;

        @Override
        protected void before() {
            server = AirApiServer.start();
            System.setProperty("airworld.base_url", server.baseUrl());
            // Each server binds a free port, so a client kept from an earlier test would still
            // call that test's stopped server.
            RetrofitService.client = null;
        }

        @Override
        protected void after() {
            server.stop();
        }

        public String baseUrl() {
            return server.baseUrl();
        }
    }

    /** Idles the main looper until the condition holds (Retrofit posts its callbacks there). */
    public static void waitUntil(Callable<Boolean> condition) {
        // Gives up after 20 seconds, so a reply that never arrives fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Retrofit calls run on other threads, so the loop sleeps between idles to let
                // them finish and post their callbacks.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps exceptions from the condition so they fail the test.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Builds (created, started, resumed) the activity that this one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's list, so each call takes
        // the next started activity only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so the new activity receives its extras.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the activity started last is a cls (a reply may start it), then builds it like
     * openNext. Robolectric keeps one list of started activities for the whole app.
     */
    public static <T extends Activity> T openNext(final Activity from, final Class<T> cls) {
        waitUntil(() -> {
            // peekNextStartedActivity leaves the intent in the list, so openNext(from) can still
            // take it afterwards.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName());
        });
        return openNext(from);
    }

    /** The laid-out row view at this adapter position (scrolled into view first). */
    public static View row(RecyclerView list, int position) {
        // A position that is off screen has no view holder until it is scrolled to and the layout
        // pass has run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Signs in as a user would: a guest start, the menu's "Sign in", LoginPage's fields and button.
     * Returns the LoginPage once the button is tapped (its reply is still on its way).
     */
    public static LoginPage submitSignIn(String email, String password) {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(start, "Sign in");
        LoginPage login = openNext(start);
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** submitSignIn, then waits for LoginPage to open MainActivity and returns that (signed-in) start. */
    public static MainActivity signIn(String email, String password) {
        return openNext(submitSignIn(email, password), MainActivity.class);
    }

    /** Waits for a new AlertDialog (Alerts.show) and returns its message. */
    public static String waitForAlert() {
        return alertAfter(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Clicks the view showing this text and returns the message of the AlertDialog that follows. Unlike
     * click then waitForAlert, an alert shown while click idles the looper (a fast reply) is not missed.
     */
    public static String clickForAlert(Activity activity, String text) {
        // The latest dialog is read before the click because click idles the looper, and a fast
        // reply may show its alert during that idle.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, text);
        return alertAfter(before);
    }

    private static String alertAfter(final AlertDialog before) {
        // Compared by identity: the latest AlertDialog stays the same object after dismissal, so
        // only a different object is a new alert.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    /** The first visible view under root that is a TextView showing exactly this text. */
    public static TextView findText(View root, String text) {
        // Views that are invisible or gone are skipped, along with all of their children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view showing this text. */
    public static void click(Activity activity, String text) {
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows \"" + text + "\"", view);
        view.performClick();
        // Runs the work that the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
