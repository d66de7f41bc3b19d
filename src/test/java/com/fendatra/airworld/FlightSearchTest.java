/*
 * Robolectric tests drive MainActivity's flight search form through its views: they open the
 * airport picker dialog and type into its search box, set dates through the date picker, and read
 * the alert that each Search or Book now tap produces. The static fill helper is visible to the
 * whole package and chains pick and date. Both of those take the newest dialog from ShadowDialog,
 * so each must run right after the click that opens its dialog. One test overwrites the stored
 * search token to check that the flight list then refuses a booking.
 */
package com.fendatra.airworld;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.ui.activity.FlightListActivity;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The flight search (HomeFragment, a guest's start): airport picker, form checks, no flights, expired search. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    /**
     * Declared as a JUnit rule, so it wraps every test method in this class.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void pickerFiltersAirportsAsTheUserTypes() {
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists before searchForm looks it up.
        View form = searchForm(Robolectric.buildActivity(MainActivity.class).setup().get());
        form.findViewById(R.id.tvFromCity).performClick();
        // getLatestDialog returns the most recently shown dialog, so it must follow the click that
        // opens the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        final RecyclerView list = picker.findViewById(R.id.rvCityList);
        // With an empty query the picker lists 10 airports.
        assertEquals(10, list.getAdapter().getItemCount());

        ((EditText) picker.findViewById(R.id.etCitySearch)).setText("kolk");
        // Typing "kolk" narrows the list from 10 rows to 1. The count is waited for rather than
        // asserted at once.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = TestSupport.row(list, 0);
        assertEquals("Netaji Subhas Chandra Bose International Airport", ((TextView) row.findViewById(R.id.tvAirport)).getText().toString());

        ((EditText) picker.findViewById(R.id.etCitySearch)).setText("");
        // Clearing the query brings back all 10 rows, so the next query filters the full list and
        // not the earlier result.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((EditText) picker.findViewById(R.id.etCitySearch)).setText("goi");
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the row's card fills the form field with the city name and code, here "Goa
        // (GOI)".
        TestSupport.row(list, 0).findViewById(R.id.llCardCity).performClick();
        assertEquals("Goa (GOI)", ((TextView) form.findViewById(R.id.tvFromCity)).getText().toString());
    }

    @Test
    public void badFormAndRouteWithoutFlightsGiveMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing filled in, the missing departure airport is reported before anything else.
        assertEquals("Please select the departure airport", TestSupport.clickForAlert(main, "Search"));
        View form = searchForm(main);
        pick(form.findViewById(R.id.tvFromCity), "del");
        pick(form.findViewById(R.id.tvToCity), "del");
        // The same airport in both fields is caught before the missing date is.
        assertEquals("Departure and destination airports must be different", TestSupport.clickForAlert(main, "Search"));
        pick(form.findViewById(R.id.tvToCity), "bom");
        assertEquals("Please select the departure date", TestSupport.clickForAlert(main, "Search"));

        // fill picks both airports again and sets a date, so the only remaining problem is the
        // route: Goa to Kolkata has no flights.
        fill(main, "goi", "ccu", 1, 0, false);
        assertEquals("No flights from Goa to Kolkata", TestSupport.clickForAlert(main, "Search"));
        // No flight list is started when the route has no flights.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void bookingFromAnExpiredSearchIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fill(main, "del", "bom", 1, 0, false);
        TestSupport.click(main, "Search");
        FlightListActivity list = TestSupport.openNext(main, FlightListActivity.class);
        // Delhi to Mumbai, one way, one adult, cabin position 0, gives 4 flights.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.rvFlightList)).getAdapter().getItemCount());

        // The token is overwritten after the list is shown, so the later Book now tap refers to a
        // search the app rejects.
        AppPreference.setStringPreference(list, Constant.FlightSearchToken, "expired");
        assertEquals("Your search is unknown or has expired; please search again", TestSupport.clickForAlert(list, "Book now"));
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    /**
     * Fills the search form as a user does: both airports through the picker (typing a code leaves
     * one row), one-way or a round trip (out in 7 days, back in 10), adults and the cabin class
     * (spinner position). Search is not tapped.
     */
    static void fill(MainActivity main, String from, String to, int adults, int cabin, boolean roundTrip) {
        View form = searchForm(main);
        pick(form.findViewById(R.id.tvFromCity), from);
        pick(form.findViewById(R.id.tvToCity), to);
        // The round-trip button is clicked before any date is set, so the return date is picked
        // only after round trip is selected.
        if (roundTrip) {
            form.findViewById(R.id.rbRoundTrip).performClick();
        }
        // Dates are relative to today, 7 and 10 days ahead, so they never fall in the past
        // whenever the test runs.
        date(form.findViewById(R.id.tvDepartDate), 7);
        if (roundTrip) {
            date(form.findViewById(R.id.tvReturnDate), 10);
        }
        ((EditText) form.findViewById(R.id.etAdults)).setText(String.valueOf(adults));
        ((Spinner) form.findViewById(R.id.spCabinClass)).setSelection(cabin);
    }

    /**
     * Finds the form by the fragment tag Constant.HomeFragment; the assert fails early if that
     * fragment has no view.
     */
    private static View searchForm(MainActivity main) {
        View form = main.getSupportFragmentManager().findFragmentByTag(Constant.HomeFragment).getView();
        assertNotNull(form);
        return form;
    }

    /**
     * The query must narrow the list to exactly one row, or the wait never ends; that single row
     * is then tapped.
     */
    private static void pick(View field, String query) {
        field.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        final RecyclerView list = picker.findViewById(R.id.rvCityList);
        ((EditText) picker.findViewById(R.id.etCitySearch)).setText(query);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        TestSupport.row(list, 0).findViewById(R.id.llCardCity).performClick();
    }

    private static void date(View field, int daysAhead) {
        field.performClick();
        // The cast requires the field's click to open a DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month ends: the 28th of a 31-day month plus 7 days gives the 4th
        // of the next month.
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed on unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the OK click, so the chosen date is in
        // the form before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
