package com.fendatra.airworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatra.airworld.ui.activity.BookingDetailActivity;
import com.fendatra.airworld.ui.activity.FlightListActivity;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.ShowTicketBookActivity;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.test.pg.secure.pgsdkv4.PaymentActivity;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;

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
        PaymentGatewayPaymentInitializer.setTestPaymentPaid(false);
    }

    @Test
    public void guestBooksOneWayAndGetsTicket() {
        Trip trip = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 2, -1, true);

        assertEquals("Delhi", text(trip.list, R.id.tvFromPlace));
        assertEquals("Mumbai", text(trip.list, R.id.tvToPlace));
        // Row 3 is AI 633 via Indore: the details show both legs and the fares.
        assertNotNull(TestSupport.findText(trip.details, "IDR"));
        assertNotNull(TestSupport.findText(trip.details, "\u20B9 4845.0"));
        // 3890 base + 38.9 developer fee (base / 100) + 150 service + 45 other + 910 tax.
        assertEquals("\u20B9 150", text(trip.booking, R.id.tv_booking_service_charge));
        assertEquals(5033.9, amount(text(trip.booking, R.id.tv_booking_total_fare)), 0.001);
        assertEquals(5033.9, Double.parseDouble(trip.amount), 0.001);

        ShowTicketBookActivity ticket = trip.ticket;
        assertTrue(text(ticket, R.id.tvPNR).matches("PNR Number : [A-Z0-9]{6}"));
        assertTrue(text(ticket, R.id.tvBookingId).matches("Booking Id : \\d+"));
        assertEquals("Order Id : " + trip.orderId, text(ticket, R.id.tvOrderId));
        assertNotNull(((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.ivScan)).getDrawable()).getBitmap());
        TestSupport.click(ticket, "Done");
        assertEquals(MainActivity.class.getName(), shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInRoundTripPaysWithTwoPercentOffAndGetsTicket() {
        MainActivity main = TestSupport.signIn("priya@airworld.test", "priya1234");
        TestSupport.click(main, "Search flights");
        Trip trip = book(main, 2, 1, 1, 2, true);

        // Premium Economy (x1.6) for 2 adults: UK 955 (17952.8) with the return row picked, AI 634 (14508).
        assertEquals(32460.8, amount(trip.price), 0.001);
        assertEquals("Air India", text(trip.booking, R.id.tvBookingReturnFlightName));
        assertEquals("9123456780", text(trip.booking, R.id.userBookingMobileNumber));
        // 29632 base + 296.32 fee + 150 + 180 other + 3500 tax - 851.2 discount, then 2% off.
        assertEquals(32907.12, amount(text(trip.booking, R.id.tv_booking_total_fare)), 0.001);
        assertEquals(32907.12 * 0.98, Double.parseDouble(trip.amount), 0.01);
    }

    @Test
    public void unpaidPaymentIsRefused() {
        Trip trip = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 0, -1, false);

        assertTrue(trip.alert, trip.alert.startsWith("Payment failed (Transaction failed)"));
        assertEquals(PaymentActivity.class.getName(), lastStarted(trip.booking));
    }

    @Test
    public void bookingChecksStopThePayment() {
        Trip trip = book(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 0, 0, -1, null);
        BookingDetailActivity booking = trip.booking;
        EditText mobile = booking.findViewById(R.id.userBookingMobileNumber);
        EditText email = booking.findViewById(R.id.userBookingEmail);

        mobile.setText("");
        assertEquals("Please fill all field", TestSupport.clickForAlert(booking, "Pay and book"));
        mobile.setText("98765");
        TestSupport.click(booking, "Pay and book");
        assertEquals("Enter Valid Mobile Number", mobile.getError().toString());
        mobile.setText("9876501234");
        email.setText("ravi.example.com");
        TestSupport.click(booking, "Pay and book");
        assertEquals("Enter Valid Email Address", email.getError().toString());
        assertNotEquals(PaymentActivity.class.getName(), lastStarted(booking));
    }

    /** What a run through the chain showed and where it ended. */
    private static class Trip {
        FlightListActivity list;
        View details;
        String price;
        BookingDetailActivity booking;
        String orderId;
        String amount;
        ShowTicketBookActivity ticket;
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
        FlightSearchTest.fill(main, "del", "bom", adults, cabin, back >= 0);
        TestSupport.click(main, "Search");
        trip.list = TestSupport.openNext(main, FlightListActivity.class);
        TestSupport.row((RecyclerView) trip.list.findViewById(R.id.rvFlightList), out).performClick();
        if (back >= 0) {
            TestSupport.click(trip.list, "Return flights");
            TestSupport.row((RecyclerView) trip.list.findViewById(R.id.rvFlightReturnList), back).performClick();
        }
        trip.details = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        trip.price = text(trip.list, R.id.btnFlightPrice);
        TestSupport.click(trip.list, "Book now");

        final BookingDetailActivity booking = TestSupport.openNext(trip.list, BookingDetailActivity.class);
        trip.booking = booking;
        TestSupport.waitUntil(() -> text(booking, R.id.tv_booking_total_fare).length() > 0);
        RecyclerView adultList = booking.findViewById(R.id.rvBookingAdultList);
        for (int i = 0; i < adultList.getAdapter().getItemCount(); i++) {
            TestSupport.row(adultList, i).findViewById(R.id.ivBookingBtn).performClick();
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) form.findViewById(R.id.tvDogBookPersonFName)).setText(i == 0 ? "Ravi" : "Meena");
            ((EditText) form.findViewById(R.id.tvDogBookPersonLName)).setText("Kumar");
            form.findViewById(R.id.btnPasengerDone).performClick();
        }
        booking.findViewById(R.id.userBookingAddress).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(booking).getNextStartedActivityForResult();
        shadowOf(booking).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Rajwada")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 22.7186)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 75.8553));
        assertEquals("452002", text(booking, R.id.userBookingZipCode));
        EditText mobile = booking.findViewById(R.id.userBookingMobileNumber);
        if (mobile.getText().length() == 0) {
            mobile.setText("9876501234");
            ((EditText) booking.findViewById(R.id.userBookingEmail)).setText("ravi@example.com");
        }
        if (paid == null) {
            return trip;
        }

        PaymentGatewayPaymentInitializer.setTestPaymentPaid(paid);
        TestSupport.click(booking, "Pay and book");
        TestSupport.waitUntil(() -> PaymentActivity.class.getName().equals(lastStarted(booking)));
        Intent payment = shadowOf(booking).getNextStartedActivityForResult().intent;
        trip.orderId = payment.getStringExtra("order_id");
        trip.amount = payment.getStringExtra("amount");
        PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(booking).receiveResult(payment, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                || ShowTicketBookActivity.class.getName().equals(lastStarted(booking)));
        if (ShadowAlertDialog.getLatestAlertDialog() != before) {
            trip.alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        } else {
            trip.ticket = TestSupport.openNext(booking);
        }
        assertEquals(trip.alert, paid, trip.ticket != null);
        return trip;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class the app started last (Robolectric keeps one list for the app), or null. */
    private static String lastStarted(Activity activity) {
        Intent last = shadowOf(activity).peekNextStartedActivity();
        return last == null || last.getComponent() == null ? null : last.getComponent().getClassName();
    }

    private static double amount(String rupees) {
        return Double.parseDouble(rupees.replace("\u20B9 ", ""));
    }

    /** The host's Geocoder: every location resolves to one Indore address. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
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
