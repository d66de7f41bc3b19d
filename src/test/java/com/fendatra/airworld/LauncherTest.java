/*
 * A Robolectric check of what a signed-out user first sees in MainActivity: the title, the menu
 * and button texts, no Dashboard entry, and the fragment registered under the tag "HomeFragment".
 */
package com.fendatra.airworld;

import android.view.View;

import com.fendatra.airworld.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void guestStartsOnFlightSearchWithMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // txtTitle is a static field of MainActivity and is read after setup() has finished.
        assertEquals("Search Flights", MainActivity.txtTitle.getText().toString());
        for (String entry : new String[]{"Search flights", "Plans", "FAQ", "Sign in", "Search"}) {
            assertNotNull(entry, TestSupport.findText(root, entry));
        }
        // Dashboard must be absent for a guest.
        assertNull(TestSupport.findText(root, "Dashboard"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment"));
    }
}
