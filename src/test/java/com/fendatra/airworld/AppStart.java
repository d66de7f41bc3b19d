package com.fendatra.airworld;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatra.airworld.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in on 127.0.0.1, points the app at it,
 * launches the launcher activity under Robolectric and prints what its screen shows.
 * Not a test (its name does not end in Test); run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void start() {
        System.out.println("Backend stand-in: " + backend.baseUrl() + "air_api.php");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the pending main-thread work, such as posted callbacks and replies, so the screen
        // is complete before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An EditText, or an empty TextView with a hint, prints as a field: its text, or else its
        // hint.
        if (view instanceof EditText || (view instanceof TextView && ((TextView) view).getText().length() == 0
                && ((TextView) view).getHint() != null)) {
            TextView field = (TextView) view;
            System.out.println("  [field] " + (field.getText().length() > 0 ? field.getText() : field.getHint()));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text is marked as a button; text that is not clickable prints as plain
            // text.
            System.out.println((view.isClickable() ? "  [button] " : "  ") + ((TextView) view).getText());
        }
        // Children print depth-first, in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
