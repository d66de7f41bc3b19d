/*
 * Checks AdapterPortfolios with a bare Activity and a RecyclerView built by hand. Two image URLs
 * from the backend give two rows. Each row shows the comingsoon drawable first, and after the list
 * is attached to the activity each row's drawable changes to the loaded image.
 */
package com.fendatra.airworld;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendatra.airworld.adapter.AdapterPortfolios;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdapterPortfoliosTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Child position equals row index here, because both rows fit inside the 480 by 800 layout.
     */
    private static ImageView image(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.iv_image);
    }

    @Test
    public void oneImageRowPerUrlWithPlaceholderUntilLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AdapterPortfolios(activity, new ArrayList<>(Arrays.asList(
                backend.baseUrl() + "images/plan_free.png", backend.baseUrl() + "images/plan_premium.png"))));
        // Laid out before it is on screen: the rows are bound, and their loads wait for the first draw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measure and layout by hand make the RecyclerView bind its rows without being attached to
        // a window.
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        final Drawable[] placeholders = new Drawable[2];
        for (int i = 0; i < 2; i++) {
            placeholders[i] = image(list, i).getDrawable();
            assertNotNull(placeholders[i]);
            // getCreatedFromResId proves that the drawable came from the comingsoon resource, not
            // from a download.
            assertEquals(R.drawable.comingsoon, shadowOf(placeholders[i]).getCreatedFromResId());
        }
        // Setting the list as content attaches it to the window; only then can the loads proceed.
        activity.setContentView(list);
        // Compares by identity with the saved placeholders, so any new drawable ends the wait,
        // whatever image it holds.
        TestSupport.waitUntil(() -> image(list, 0).getDrawable() != placeholders[0]
                && image(list, 1).getDrawable() != placeholders[1]);
    }
}
