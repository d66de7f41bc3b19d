/*
 * Checks DatabaseHelper's airport table through a first start, an update, two deletes and a second
 * start whose city picker lists what is left. The first start fills 10 rows. Updating row 8 and
 * deleting row 10 leave 9, the picker's count before filtering. Typing "goa" then narrows the list
 * to the updated row.
 */
package com.fendatra.airworld;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.database.DatabaseHelper;
import com.fendatra.airworld.model.Airport;
import com.fendatra.airworld.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The airport store (DatabaseHelper on the app's SQLite database) behind the search's picker. */
@RunWith(RobolectricTestRunner.class)
public class AirportStoreTest {

    @Test
    public void storeFilledAtStartIsUpdatedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseHelper store = new DatabaseHelper(main);
        Cursor rows = store.getAllData();
        assertEquals(10, rows.getCount());
        rows.close();

        // Values go in wrapped in double quotes; the picker row later shows the name without them
        // and the code as (GOX).
        assertTrue(store.updateData(new Airport(8, "\"Manohar International Airport\"", "\"GOX\"", "\"Goa\"", "\"GOI\"",
                "\"India\"", "\"IN\"", "\"Indian\"", "\"INR\"", "\"2019-01-01 00:00:00\"", "\"2024-01-05 00:00:00\"")));
        // deleteData returns the number of rows removed: 1 the first time, and 0 when the id is
        // already gone.
        assertEquals(Integer.valueOf(1), store.deleteData("10"));
        assertEquals(Integer.valueOf(0), store.deleteData("10"));
        store.close();

        // A new start keeps the store as it is (no second fill) and the picker lists it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.getSupportFragmentManager().findFragmentByTag(Constant.HomeFragment).getView()
                .findViewById(R.id.tvFromCity).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        final RecyclerView list = picker.findViewById(R.id.rvCityList);
        // 10 filled minus 1 deleted gives 9, so the second start did not fill the table again.
        assertEquals(9, list.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.etCitySearch)).setText("goa");
        // Only one row matches "goa" after the update, and it carries the new name, so the update
        // was stored.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = TestSupport.row(list, 0);
        assertEquals("Manohar International Airport", ((TextView) row.findViewById(R.id.tvAirport)).getText().toString());
        assertEquals("(GOX)", ((TextView) row.findViewById(R.id.tvAirportCode)).getText().toString());
    }
}
