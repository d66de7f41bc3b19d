/*
 * Runs the booking chain under Robolectric through the book helper. book fills the search form,
 * taps flight rows, opens BookingDetailActivity and fills the passenger forms and the address. It
 * then pays through PaymentActivity and follows the result to ShowTicketBookActivity or to an
 * alert. Tests call book with different adults, cabin, rows and paid values and check fares,
 * validation or the ticket. The payment outcome is set through the static
 * PaymentGatewayPaymentInitializer.setTestPaymentPaid, which tearDown resets; Geocoder lookups go
 * to the HostGeocoder shadow named in @Config.
 */
package com.fendatra.airworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.ui.activity.BookingDetailActivity;
import com.fendatra.airworld.ui.activity.FlightListActivity;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.ShowTicketBookActivity;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search to ticket: flight list, booking (price breakdown, passenger forms, address from the Places
 * stand-in and the Geocoder, checks), payment stand-in, ticket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlightBookingTest.HostGeocoder.class)
public class FlightBookingTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void tearDown() {
        // The paid flag is static, so it is reset after every test; without this a paid setting
        // would carry into the next test.
        PaymentGatewayPaymentInitializer.setTestPaymentPaid(false);
    }

    @Test
    public void guestBooksOneWayAndGetsTicket() {
        // 1 adult, cabin position 0, outbound row index 2, one way, paid.
        Trip trip = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 2, -1, true);

        assertEquals("Delhi", text(trip.list, R.id.tvFromPlace));
        assertEquals("Mumbai", text(trip.list, R.id.tvToPlace));
        // Row 3 is AI 633 via Indore: the details show both legs and the fares.
        assertNotNull(TestSupport.findText(trip.details, "IDR"));
        assertNotNull(TestSupport.findText(trip.details, "\u20B9 4845.0"));
        // 3890 base + 38.9 developer fee (base / 100) + 150 service + 45 other + 910 tax.
        assertEquals("\u20B9 150", text(trip.booking, R.id.tv_booking_service_charge));
        // Worked: 3890 + 38.9 + 150 + 45 + 910 = 5033.9. The amount sent to payment equals this
        // total, unlike the signed-in round trip, where 2% is taken off.
        assertEquals(5033.9, amount(text(trip.booking, R.id.tv_booking_total_fare)), 0.001);
        assertEquals(5033.9, Double.parseDouble(trip.amount), 0.001);

        ShowTicketBookActivity ticket = trip.ticket;
        // Only formats are checked for the PNR and booking id; the order id must equal the one
        // sent to payment.
        assertTrue(text(ticket, R.id.tvPNR).matches("PNR Number : [A-Z0-9]{6}"));
        assertTrue(text(ticket, R.id.tvBookingId).matches("Booking Id : \\d+"));
        assertEquals("Order Id : " + trip.orderId, text(ticket, R.id.tvOrderId));
        // The scan image must hold a real bitmap, so a code image was generated and set.
        assertNotNull(((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.ivScan)).getDrawable()).getBitmap());
        TestSupport.click(ticket, "Done");
        // Done leads back to MainActivity, checked through the next intent the ticket screen
        // started.
        assertEquals(MainActivity.class.getName(), shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInRoundTripPaysWithTwoPercentOffAndGetsTicket() {
        MainActivity main = TestSupport.signIn("priya@airworld.test", "priya1234");
        TestSupport.click(main, "Search flights");
        // 2 adults, cabin position 1, outbound row index 1 and return row index 2, paid.
        Trip trip = book(main, 2, 1, 1, 2, true);

        // Premium Economy (x1.6) for 2 adults: UK 955 (17952.8) with the return row picked, AI 634 (14508).
        assertEquals(32460.8, amount(trip.price), 0.001);
        assertEquals("Air India", text(trip.booking, R.id.tvBookingReturnFlightName));
        // book fills the mobile field only when it is empty, so this number comes from the
        // signed-in profile.
        assertEquals("9123456780", text(trip.booking, R.id.userBookingMobileNumber));
        // 29632 base + 296.32 fee + 150 + 180 other + 3500 tax - 851.2 discount, then 2% off.
        assertEquals(32907.12, amount(text(trip.booking, R.id.tv_booking_total_fare)), 0.001);
        // Worked: 32907.12 * 0.98 = 32248.9776; the 0.01 tolerance allows for rounding of the
        // amount string.
        assertEquals(32907.12 * 0.98, Double.parseDouble(trip.amount), 0.01);
    }

    @Test
    public void unpaidPaymentIsRefused() {
        // Row 0, not paid: the gateway returns a failure, so book ends on an alert and never
        // reaches a ticket.
        Trip trip = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 0, -1, false);

        // The alert text is passed as the assertion message, so a failing run shows what was
        // displayed.
        assertTrue(trip.alert, trip.alert.startsWith("Payment failed (Transaction failed)"));
        assertEquals("Transaction failed", ShadowToast.getTextOfLatestToast());
        // PaymentActivity is still the last started activity, so no ticket screen opened after the
        // failure.
        assertEquals(PaymentActivity.class.getName(), lastStarted(trip.booking));
    }

    @Test
    public void bookingChecksStopThePayment() {
        // A null paid value stops book once the forms are filled, leaving a complete booking for
        // the test to break one field at a time.
        Trip trip = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 0, -1, null);
        BookingDetailActivity booking = trip.booking;
        EditText mobile = booking.findViewById(R.id.userBookingMobileNumber);
        EditText email = booking.findViewById(R.id.userBookingEmail);

        // A place the Geocoder has no address for keeps the address already picked.
        booking.findViewById(R.id.userBookingAddress).performClick();
        // The result carries only 0,0 coordinates, which HostGeocoder maps to no address.
        shadowOf(booking).receiveResult(shadowOf(booking).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 0.0).putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 0.0));
        assertEquals("Please try again !!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The ZIP code stays 452002 from the Indore address that book picked earlier.
        assertEquals("452002", text(booking, R.id.userBookingZipCode));

        mobile.setText("");
        // An empty field gives an alert; the format checks below set an error on the field itself
        // instead.
        assertEquals("Please fill all field", TestSupport.clickForAlert(booking, "Pay and book"));
        mobile.setText("98765");
        TestSupport.click(booking, "Pay and book");
        assertEquals("Enter Valid Mobile Number", mobile.getError().toString());
        mobile.setText("9876501234");
        email.setText("ravi.example.com");
        TestSupport.click(booking, "Pay and book");
        assertEquals("Enter Valid Email Address", email.getError().toString());
        // None of the failed checks started PaymentActivity.
        assertNotEquals(PaymentActivity.class.getName(), lastStarted(booking));
    }

    @Test
    public void paidBookingGetsItsTicketAfterAShortAnswerAndALostNetwork() throws Exception {
        // The same filled booking as above, but the test runs the payment itself so it can change
        // the gateway's answer before delivering it.
        final BookingDetailActivity booking = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 0, -1, null).booking;
        PaymentGatewayPaymentInitializer.setTestPaymentPaid(true);
        TestSupport.click(booking, "Pay and book");
        TestSupport.waitUntil(() -> PaymentActivity.class.getName().equals(lastStarted(booking)));
        Intent payment = shadowOf(booking).getNextStartedActivityForResult().intent;
        // The gateway activity is built from the booking's own payment intent, and its result code
        // and intent are read from its shadow.
        ShadowActivity gateway = shadowOf(Robolectric.buildActivity(PaymentActivity.class, payment).setup().get());

        // The paid answer leaves out the error text, and the network is gone when it arrives.
        Intent answer = gateway.getResultIntent();
        JSONObject json = new JSONObject(answer.getStringExtra(PGConstants.PAYMENT_RESPONSE));
        // Removing error_desc gives the short paid answer that the booking screen must still
        // accept.
        json.remove("error_desc");
        answer.putExtra(PGConstants.PAYMENT_RESPONSE, json.toString());
        ConnectivityManager network = (ConnectivityManager) booking.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The network is removed only while the result is delivered and is restored right after,
        // so only the handling of this result sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(booking).receiveResult(payment, gateway.getResultCode(), answer);
        shadowOf(network).setActiveNetworkInfo(connected);
        // Idling runs anything the result handling posted to the main thread before RETRY is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // RETRY asks for this payment's ticket; it neither books nor pays again.
        TestSupport.click(booking, "RETRY");
        ShowTicketBookActivity ticket = TestSupport.openNext(booking, ShowTicketBookActivity.class);
        // The ticket shows the order id of the original payment intent, so RETRY reused that
        // payment.
        assertEquals("Order Id : " + payment.getStringExtra("order_id"), text(ticket, R.id.tvOrderId));
    }

    @Test
    public void passengerFormsKeepWhatWasSavedAndChildrenAreThreeToTwelve() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1 adult, cabin 0, one way; children and infants are typed into the search form before
        // Search.
        FlightSearchTest.fill(main, "del", "bom", 1, 0, false);
        View search = main.getSupportFragmentManager().findFragmentByTag(Constant.HomeFragment).getView();
        ((EditText) search.findViewById(R.id.etChildren)).setText("2");
        ((EditText) search.findViewById(R.id.etInfants)).setText("1");
        TestSupport.click(main, "Search");
        FlightListActivity list = TestSupport.openNext(main, FlightListActivity.class);
        TestSupport.click(list, "Book now");
        BookingDetailActivity booking = TestSupport.openNext(list, BookingDetailActivity.class);

        // Saved passport data comes back in the form, so Done without retyping it keeps it.
        for (int passengers : new int[] {R.id.rvBookingAdultList, R.id.rvBookingChidList, R.id.rvBookingInfantList}) {
            AlertDialog form = passengerForm(booking, passengers, 0, "Ravi");
            ((EditText) form.findViewById(R.id.tvDogBookPersonPassportNo)).setText("Z1234567");
            ((EditText) form.findViewById(R.id.tvDogBookPersonPassportExpDate)).setText("2030-01-31");
            form.findViewById(R.id.btnPasengerDone).performClick();
            passengerForm(booking, passengers, 0, "Ravi").findViewById(R.id.btnPasengerDone).performClick();
            assertEquals("Z1234567", rowText(booking, passengers, 0, R.id.tvBookPersonPassportNo));
            assertEquals("2030-01-31", rowText(booking, passengers, 0, R.id.tvBookPersonPassportExpDate));
        }

        // A child's birth date lies between 12 and 3 years before today, to the day.
        Calendar three = Calendar.getInstance();
        // three and twelve go back one more day than their whole years, so they fall just past 3
        // and just past 12 years ago; five is exactly 5 years ago.
        three.add(Calendar.YEAR, -3);
        three.add(Calendar.DAY_OF_MONTH, -1);
        Calendar twelve = Calendar.getInstance();
        twelve.add(Calendar.YEAR, -12);
        twelve.add(Calendar.DAY_OF_MONTH, -1);
        Calendar five = Calendar.getInstance();
        five.add(Calendar.YEAR, -5);
        AlertDialog first = passengerForm(booking, R.id.rvBookingChidList, 0, "Asha");
        DatePickerDialog picker = birthDate(first, three);
        // A max date at or after three lets a child just over 3 be chosen; a min date after twelve
        // rules out one a day past 12.
        assertTrue(picker.getDatePicker().getMaxDate() >= three.getTimeInMillis());
        assertTrue(picker.getDatePicker().getMinDate() > twelve.getTimeInMillis());
        first.findViewById(R.id.btnPasengerDone).performClick();
        // The second child's form is row 1, so its date must not overwrite row 0's date.
        AlertDialog second = passengerForm(booking, R.id.rvBookingChidList, 1, "Dev");
        birthDate(second, five);
        second.findViewById(R.id.btnPasengerDone).performClick();
        // Saving the first child again without a new date keeps its own date.
        passengerForm(booking, R.id.rvBookingChidList, 0, "Asha").findViewById(R.id.btnPasengerDone).performClick();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(day.format(three.getTime()), rowText(booking, R.id.rvBookingChidList, 0, R.id.tvBookPersonDoB));
        assertEquals(day.format(five.getTime()), rowText(booking, R.id.rvBookingChidList, 1, R.id.tvBookPersonDoB));
    }

    /** Opens the form of a passenger row and types the names; the form is not saved yet. */
    private static AlertDialog passengerForm(Activity booking, int listId, int row, String firstName) {
        // The row's ivBookingBtn opens the form, which is then taken as the latest AlertDialog.
        TestSupport.row((RecyclerView) booking.findViewById(listId), row).findViewById(R.id.ivBookingBtn).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.tvDogBookPersonFName)).setText(firstName);
        ((EditText) form.findViewById(R.id.tvDogBookPersonLName)).setText("Kumar");
        return form;
    }

    /** Picks this birth date in the form's date picker and returns the picker. */
    private static DatePickerDialog birthDate(AlertDialog form, Calendar date) {
        form.findViewById(R.id.tvDogBookPersonDoB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date; idling lets main-thread work from the click run
        // before the field is read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static String rowText(Activity activity, int listId, int row, int id) {
        return ((TextView) TestSupport.row((RecyclerView) activity.findViewById(listId), row).findViewById(id)).getText().toString();
    }

    /** What a run through the chain showed and where it ended. */
    private static class Trip {
        FlightListActivity list;
        /**
         * Decor view of the flight details dialog shown after the row taps.
         */
        View details;
        String price;
        BookingDetailActivity booking;
        /**
         * Order id and amount as sent to PaymentActivity in its intent extras.
         */
        String orderId;
        String amount;
        ShowTicketBookActivity ticket;
        /**
         * Message of the alert shown when payment did not end on a ticket; null when a ticket
         * opened.
         */
        String alert;
    }

    /**
     * From the search form on main: DEL to BOM (a round trip when back >= 0) for adults in cabin
     * (spinner position); taps outbound row out (and return row back) and books; fills every adult's
     * form, the address (Places result + Geocoder) and, if empty, the contact. With paid null it stops
     * there; otherwise it pays through the stand-in (paid or not) and ends on the ticket or the alert.
     */
    private Trip book(MainActivity main, int adults, int cabin, int out, int back, Boolean paid) {
        Trip trip = new Trip();
        // back >= 0 switches the search form to a round trip.
        FlightSearchTest.fill(main, "del", "bom", adults, cabin, back >= 0);
        TestSupport.click(main, "Search");
        trip.list = TestSupport.openNext(main, FlightListActivity.class);
        TestSupport.row((RecyclerView) trip.list.findViewById(R.id.rvFlightList), out).performClick();
        if (back >= 0) {
            TestSupport.click(trip.list, "Return flights");
            TestSupport.row((RecyclerView) trip.list.findViewById(R.id.rvFlightReturnList), back).performClick();
        }
        // The row tap (the return row on a round trip) opens the details dialog, taken here as the
        // latest AlertDialog.
        trip.details = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        trip.price = text(trip.list, R.id.btnFlightPrice);
        TestSupport.click(trip.list, "Book now");

        final BookingDetailActivity booking = TestSupport.openNext(trip.list, BookingDetailActivity.class);
        trip.booking = booking;
        // The total fare fills in after the booking screen loads, so the forms are not touched
        // until it is non-empty.
        TestSupport.waitUntil(() -> text(booking, R.id.tv_booking_total_fare).length() > 0);
        RecyclerView adultList = booking.findViewById(R.id.rvBookingAdultList);
        for (int i = 0; i < adultList.getAdapter().getItemCount(); i++) {
            // The first adult gets one name and the others another, so the rows can be told apart.
            passengerForm(booking, R.id.rvBookingAdultList, i, i == 0 ? "Ravi" : "Meena").findViewById(R.id.btnPasengerDone).performClick();
        }
        booking.findViewById(R.id.userBookingAddress).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(booking).getNextStartedActivityForResult();
        shadowOf(booking).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Rajwada")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 22.7186)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 75.8553));
        // HostGeocoder returns the 452002 address for any non-zero location, so the picked place
        // sets this ZIP code.
        assertEquals("452002", text(booking, R.id.userBookingZipCode));
        EditText mobile = booking.findViewById(R.id.userBookingMobileNumber);
        // The contact is filled only when empty, so a profile's stored mobile and email are kept.
        if (mobile.getText().length() == 0) {
            mobile.setText("9876501234");
            ((EditText) booking.findViewById(R.id.userBookingEmail)).setText("ravi@example.com");
        }
        if (paid == null) {
            return trip;
        }

        // Set before paying, so PaymentActivity produces a paid or a failed result.
        PaymentGatewayPaymentInitializer.setTestPaymentPaid(paid);
        TestSupport.click(booking, "Pay and book");
        TestSupport.waitUntil(() -> PaymentActivity.class.getName().equals(lastStarted(booking)));
        Intent payment = shadowOf(booking).getNextStartedActivityForResult().intent;
        trip.orderId = payment.getStringExtra("order_id");
        trip.amount = payment.getStringExtra("amount");
        PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        // Saved before the result is delivered, so a new alert can be told apart from any dialog
        // shown earlier in the chain.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(booking).receiveResult(payment, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        // Either a new alert or a started ticket screen ends the wait.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                || ShowTicketBookActivity.class.getName().equals(lastStarted(booking)));
        if (ShadowAlertDialog.getLatestAlertDialog() != before) {
            trip.alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        } else {
            trip.ticket = TestSupport.openNext(booking);
        }
        // Ties the outcome to the paid flag: a ticket exactly when paid is true, with the alert
        // text as the message when they disagree.
        assertEquals(trip.alert, paid, trip.ticket != null);
        return trip;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class the app started last (Robolectric keeps one list for the app), or null. */
    private static String lastStarted(Activity activity) {
        // peekNextStartedActivity does not remove the entry, unlike getNextStartedActivity, so
        // repeated checks see the same last start.
        Intent last = shadowOf(activity).peekNextStartedActivity();
        // An intent without a component, such as an implicit one, also gives null.
        return last == null || last.getComponent() == null ? null : last.getComponent().getClassName();
    }

    private static double amount(String rupees) {
        return Double.parseDouble(rupees.replace("\u20B9 ", ""));
    }

    /** The host's Geocoder: 0,0 (open sea) has no address; every other location resolves to one Indore address. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // An exact zero check: any other location, however close to it, gets the address.
            if (latitude == 0 && longitude == 0) {
                return Collections.emptyList();
            }
            // Every field the booking screen reads is set, including the postal code that fills
            // the ZIP field.
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Rajwada, Indore, Madhya Pradesh 452002, India");
            address.setLocality("Indore");
            address.setCountryName("India");
            address.setCountryCode("IN");
            address.setPostalCode("452002");
            return Collections.singletonList(address);
        }
    }
}
