/*
 * Collects passenger and contact details for flights chosen on an earlier screen, shows the fare,
 * and drives the booking through payment to ticket issue. onCreate reads the flight Result
 * objects, the trip type and the place names from the Intent, and the passenger counts from
 * preferences. It fills the flight and fare views and starts the service-charge request, whose
 * handler computes the payable total. Tapping pay runs bookingData, which snapshots passengers
 * into JSON and checks the form, then bookingApi, whose order id feeds traknPayPaymentDetails and
 * the payment SDK. The SDK result returns through onActivityResult, which passes the transaction
 * fields to ticketApi, and a successful reply opens ShowTicketBookActivity.
 */
package com.fendatra.airworld.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.BookingChildListAdapter;
import com.fendatra.airworld.adapter.BookingInfentListAdapter;
import com.fendatra.airworld.adapter.BookingListAdapter;
import com.fendatra.airworld.model.PassengerModel;
import com.fendatra.airworld.model.User;
import com.fendatra.airworld.model.flight_list_responce.Result;
import com.fendatra.airworld.model.service_charge_responce.ServiceChanrgeModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseActivity;
import com.fendatra.airworld.utils.ConnectionDetector;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity and click listener in one: onClick handles the price toggle, the pay button and the
 * address field, while the back button and the address icon get their own anonymous listeners.
 */
public class BookingDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnDetailBack;
    private TextView tvBookingFlightName, tvBookingFlightDepature, tvBookingFlightStop, tvBookingFlightArrival, tvBookingFlightDuration,
            tvBookingFlightPrice;
    private LinearLayout llReturnFlightBooking;
    private TextView tvBookingReturnFlightName, tvBookingReturnFlightDepature, tvBookingReturnFlightStop, tvBookingReturnFlightArrival,
            tvBookingReturnFlightDuration;
    private RecyclerView rvBookingAdultList, rvBookingChidList, rvBookingInfantList;
    /**
     * Rebuilt on each pay tap with a copy of only the first adult, then serialized as
     * strMainAdult.
     */
    private List<PassengerModel> MainAdultList = new ArrayList<>();
    /**
     * One blank PassengerModel per adult from the AdultCount preference; the same list object is
     * given to the adapter, and bookingData, the validators and the payment name read the entries
     * it holds.
     */
    private List<PassengerModel> AdultList = new ArrayList<>();
    /**
     * Rebuilt on each pay tap with copies of the second and later adults, then serialized as
     * strAdult.
     */
    private List<PassengerModel> OtherAdultList = new ArrayList<>();
    /**
     * Child and infant rows are serialized as they stand, so unlike the adult copies they keep the
     * Child or Infant name set in init.
     */
    private List<PassengerModel> ChildList = new ArrayList<>();
    private List<PassengerModel> InfantList = new ArrayList<>();
    private BookingListAdapter adapter;
    private BookingChildListAdapter adapter1;
    private BookingInfentListAdapter adapter2;
    private ImageView btnShowPrice;
    /**
     * true means the next toggle tap shows llPriceDetail and rotates the arrow to 360; false means
     * the next tap hides the panel and rotates it to 180.
     */
    private boolean showPrice = true;
    private LinearLayout llPriceDetail;
    private TextView tv_booking_base_fare, tv_booking_other_fare, tv_booking_total_fare, tv_booking_Tex_fare, tv_booking_discount_fare, tv_booking_developer_fee, tv_booking_services_charge;
    private EditText userBookingMobileNumber, userBookingEmail;
    private EditText userBookingAddress;
    private TextView userBookingCity, userBookingZipCode, userBookingCountry;
    private Button btnPayProcess;
    /**
     * Stricter pattern used only just before payment; bookingData has already checked the same
     * email against Patterns.EMAIL_ADDRESS, so an address must pass both.
     */
    private final String EMAIL_PATTERN =
        ("^"
     + "[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})"
     + "$");
    /**
     * Request code for the Places autocomplete screen; onActivityResult uses it to tell that
     * result apart from the payment SDK result, which arrives with PGConstants.REQUEST_CODE.
     */
    public static final int AUTO_COMP_REQ_CODE = 2;
    /**
     * Request fields for bookingApi and ticketApi. They start empty so the isEmpty checks in
     * bookingData treat an unset value as missing; strTripCode starts at 1 and becomes 2 only when
     * a return flight result is present.
     */
    private String ResultIndex="",ReturnResultIndex="",order_id="",strAuthType = "",strAdult = "",strChild = "",strInfant = "",strMobile = "",strEmail = "",strAddress = "",strZipCode = "",
            strCity = "",strPassportn = "",strExpirePassport = "",strMainAdult = "",strCountryCode = "",strCountry = "",strGoingTo = "",strComingFrom = "",strBookingDate = "",
            strDiscount = "",strTicketBasicPrice = "",strTotalAmount = "",strUserId = "",strTripCode = "1",strReturnDate = "",strService = "",strDevelopment = "";
    /**
     * Shown only around the payment SDK initializer call in traknPayPaymentDetails.
     */
    ProgressDialog progressDialog;
    Place place;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Trip type extra from the Intent; the value 2 selects the round-trip branch, and the raw
     * value is also sent to ticketApi.
     */
    private String flightTrip;
    /**
     * Flight results from the previous screen; returnWayResult stays null outside the round-trip
     * branch or when that extra is absent.
     */
    private Result onWayResult,returnWayResult;

    //trakanPay Details
    String traknPay_email,traknPay_name,traknPay_number,traknPay_amount;
    /**
     * Parsed from the payment SDK JSON response in onActivityResult and passed on to ticketApi.
     */
    String traknpay_trans_id,traknpay_status,traknpay_channel,traknpay_datetime,traknpay_mode,traknpay_error_desc;
    ImageView ivAddress;
    /**
     * Set by the recursive validators on each pay tap; true means some passenger of that kind has
     * no first name.
     */
    boolean isValidateAdult=false,isValidateChild=false,isValidateInfant=false;
    /**
     * Passenger counts parsed from preferences in init; they set the number of rows in each list.
     */
    int adult,child,infant;
    /**
     * Fare parts as doubles; for a round trip each is the sum of both legs. servicesApi combines
     * them with the fetched charges into the total.
     */
    private double flightPublish,flightOther,flightTex,flightDuscount,flightBasePrice;

    /**
     * Sets the shared context, connection checker and Retrofit client from BaseActivity before
     * init, because init already starts a network request through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        mContext = BookingDetailActivity.this;
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        init();
    }

    private void init() {
        userBookingMobileNumber = findViewById(R.id.userBookingMobileNumber);
        userBookingEmail = findViewById(R.id.userBookingEmail);
        userBookingAddress = findViewById(R.id.userBookingAddress);
        userBookingCity = findViewById(R.id.userBookingCity);
        userBookingZipCode = findViewById(R.id.userBookingZipCode);
        userBookingCountry = findViewById(R.id.userBookingCountry);
        userBookingAddress.setOnClickListener(this);
        // Logged-in users send auth type login with their stored user id and get the 2 percent
        // discount in bookingData. Other users send without_login and an empty user id.
        boolean is_Login = AppPreference.getBooleanPreference(mContext, "Is_Login");
        if (is_Login == true) {
            strAuthType = "login";
            strUserId = AppPreference.getStringPreference(mContext, "User_Id");
            // Prefill relies on the cached User; when it has no mobile number, both fields stay
            // blank for manual entry.
            if (User.getUser().getMobile() != null) {
                userBookingMobileNumber.setText(User.getUser().getMobile());
                userBookingEmail.setText(User.getUser().getEmail());
            }
        } else {
            strAuthType = "without_login";
        }
        btnPayProcess = (Button) findViewById(R.id.btnPayProcess);
        btnPayProcess.setOnClickListener(this);
        llPriceDetail = (LinearLayout) findViewById(R.id.llPriceDetail);
        llReturnFlightBooking = (LinearLayout) findViewById(R.id.llReturnFlightBooking);
        tvBookingFlightName = (TextView) findViewById(R.id.tvBookingFlightName);
        tvBookingFlightDepature = (TextView) findViewById(R.id.tvBookingFlightDepature);
        tvBookingFlightArrival = (TextView) findViewById(R.id.tvBookingFlightArrival);
        tvBookingFlightDuration = (TextView) findViewById(R.id.tvBookingFlightDuration);
        tvBookingFlightStop = (TextView) findViewById(R.id.tvBookingFlightStop);
        tvBookingReturnFlightName = (TextView) findViewById(R.id.tvBookingReturnFlightName);
        tvBookingReturnFlightDepature = (TextView) findViewById(R.id.tvBookingReturnFlightDepature);
        tvBookingReturnFlightArrival = (TextView) findViewById(R.id.tvBookingReturnFlightArrival);
        tvBookingReturnFlightDuration = (TextView) findViewById(R.id.tvBookingReturnFlightDuration);
        tvBookingReturnFlightStop = (TextView) findViewById(R.id.tvBookingReturnFlightStop);
        tvBookingFlightPrice = (TextView) findViewById(R.id.tvBookingFlightPrice);
        tv_booking_base_fare = (TextView) findViewById(R.id.tv_booking_base_fare);
        tv_booking_other_fare = (TextView) findViewById(R.id.tv_booking_other_fare);
        tv_booking_total_fare = (TextView) findViewById(R.id.tv_booking_total_fare);
        tv_booking_Tex_fare = (TextView) findViewById(R.id.tv_booking_Tex_fare);
        tv_booking_services_charge=findViewById(R.id.tv_booking_service_charge);
        tv_booking_developer_fee=findViewById(R.id.tv_booking_developer_fee);
        tv_booking_discount_fare=findViewById(R.id.tv_booking_discount_fare);
        txtinfant_error=findViewById(R.id.txtinfant_error);
        txtchild_error=findViewById(R.id.txtchild_error);
        txtadult_error=findViewById(R.id.txtadult_error);
        btnShowPrice = (ImageView) findViewById(R.id.btnShowPrice);
        ivAddress=findViewById(R.id.ivAddress);
        btnShowPrice.setOnClickListener(this);

        // FlightTrip must be present, since equals is called on it below; the two place names are
        // passed unchanged to bookingApi.
        flightTrip=getIntent().getStringExtra("FlightTrip");
        strGoingTo=getIntent().getStringExtra("TripToPlace");
        strComingFrom=getIntent().getStringExtra("TripFromPlace");

        // The fare fields read by this request's response handler are assigned by the branches
        // below, and the total it sets is the amount bookingData later charges.
        servicesApi();

        // Round trip: with a return result both legs are shown and the fares are summed; without
        // one the screen falls back to the one-way layout while flightTrip stays 2 and strTripCode
        // stays 1.
        if (flightTrip.equals("2")) {
            Log.e("Round", "Round");
            onWayResult = (Result) getIntent().getSerializableExtra("OneWayFlightDetail");
            returnWayResult= (Result) getIntent().getSerializableExtra("ReturnWayFlightDetail");
            if (returnWayResult == null) {
                Log.e("Round", "null");
                onWayResult = (Result) getIntent().getSerializableExtra("OneWayFlightDetail");
                Log.e("OnWayResult", onWayResult.getResultIndex());
                ResultIndex=onWayResult.getResultIndex();
                // Only the first segment of the first segment group supplies the times, airline
                // name and duration, so connecting legs are not displayed.
                String dateArrival = parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime());
                String dateDepature = parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                strBookingDate= parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                // Arrival is passed first because diffrenceTime subtracts its second argument from
                // its first.
                String dura = diffrenceTime(onWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime(), onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                llReturnFlightBooking.setVisibility(View.GONE);
                tvBookingFlightName.setText(onWayResult.getSegments().get(0).get(0).getAirline().getAirlineName());
                tvBookingFlightArrival.setText(dateArrival);
                tvBookingFlightDepature.setText(dateDepature);
                tvBookingFlightDuration.setText(dura);
                tvBookingFlightStop.setText("(non stop)");
                tvBookingFlightStop.setVisibility(View.GONE);
                // Each fare getter's value is turned into text and parsed, so it must hold numeric
                // text or parseDouble throws.
                flightPublish = Double.parseDouble(onWayResult.getFare().getPublishedFare().toString());
                flightBasePrice = Double.parseDouble(onWayResult.getFare().getBaseFare().toString());
                flightOther = Double.parseDouble(onWayResult.getFare().getOtherCharges().toString());
                flightTex = Double.parseDouble(onWayResult.getFare().getTax().toString());
                flightDuscount = Double.parseDouble(onWayResult.getFare().getDiscount().toString());

            }else {
                Log.e("OnWayResult", onWayResult.getResultIndex());
                ResultIndex=onWayResult.getResultIndex();
                // Both indices are kept for ticketApi, which sends ResultIndex and
                // ReturnResultIndex together.
                ReturnResultIndex=returnWayResult.getResultIndex();
                llReturnFlightBooking.setVisibility(View.VISIBLE);
                String dateArrival = parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime());
                String dateDepature = parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                strBookingDate= parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                String dura = diffrenceTime(onWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime(), onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                tvBookingFlightName.setText(onWayResult.getSegments().get(0).get(0).getAirline().getAirlineName());
                tvBookingFlightArrival.setText(dateArrival);
                tvBookingFlightDepature.setText(dateDepature);
                tvBookingFlightDuration.setText(dura);
                tvBookingFlightStop.setText("(non stop)");
                tvBookingFlightStop.setVisibility(View.GONE);
                String dateArrival1 = parseDateToddMMyyyy(returnWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime());
                String dateDepature1 = parseDateToddMMyyyy(returnWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                String dura1 = diffrenceTime(returnWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime(), returnWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
                tvBookingReturnFlightName.setText(returnWayResult.getSegments().get(0).get(0).getAirline().getAirlineName());
                tvBookingReturnFlightArrival.setText(dateArrival1);
                tvBookingReturnFlightDepature.setText(dateDepature1);
                tvBookingReturnFlightDuration.setText(dura1);
                tvBookingReturnFlightStop.setText("(non stop)");
                // Each fare part is the sum of the two legs; for example, published fares of 4000
                // and 3500 give 7500.
                flightPublish = Double.parseDouble(onWayResult.getFare().getPublishedFare().toString()) + Double.parseDouble(returnWayResult.getFare().getPublishedFare().toString());
                flightOther = Double.parseDouble(onWayResult.getFare().getOtherCharges().toString()) + Double.parseDouble(returnWayResult.getFare().getOtherCharges().toString());
                flightTex = Double.parseDouble(onWayResult.getFare().getTax().toString()) + Double.parseDouble(returnWayResult.getFare().getTax().toString());
                flightBasePrice = Double.parseDouble(onWayResult.getFare().getBaseFare().toString()) + Double.parseDouble(returnWayResult.getFare().getBaseFare().toString());
                flightDuscount = Double.parseDouble(onWayResult.getFare().getDiscount().toString()) + Double.parseDouble(returnWayResult.getFare().getDiscount().toString());
                // Marks the booking as round trip for bookingApi; the return date is sent raw, not
                // reformatted like the outbound booking date.
                strTripCode = "2";
                strReturnDate = returnWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime();
            }
        } else {
            // One-way: same display and fare steps as the round-trip fallback above.
            onWayResult = (Result) getIntent().getSerializableExtra("OneWayFlightDetail");
            Log.e("OnWayResult", onWayResult.getResultIndex());
            ResultIndex=onWayResult.getResultIndex();
            String dateArrival = parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime());
            String dateDepature = parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
            strBookingDate= parseDateToddMMyyyy(onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
            String dura = diffrenceTime(onWayResult.getSegments().get(0).get(0).getDestination().getArrivalTime(), onWayResult.getSegments().get(0).get(0).getOrigin().getDepartTime());
            llReturnFlightBooking.setVisibility(View.GONE);
            tvBookingFlightName.setText(onWayResult.getSegments().get(0).get(0).getAirline().getAirlineName());
            tvBookingFlightArrival.setText(dateArrival);
            tvBookingFlightDepature.setText(dateDepature);
            tvBookingFlightDuration.setText(dura);
            tvBookingFlightStop.setText("(non stop)");
            tvBookingFlightStop.setVisibility(View.GONE);
            flightPublish = Double.parseDouble(onWayResult.getFare().getPublishedFare().toString());
            flightBasePrice = Double.parseDouble(onWayResult.getFare().getBaseFare().toString());
            flightOther = Double.parseDouble(onWayResult.getFare().getOtherCharges().toString());
            flightTex = Double.parseDouble(onWayResult.getFare().getTax().toString());
            flightDuscount = Double.parseDouble(onWayResult.getFare().getDiscount().toString());
        }

        btnDetailBack = (ImageView) findViewById(R.id.btnDetailBack);
        btnDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvBookingAdultList = (RecyclerView) findViewById(R.id.rvBookingAdultList);
        rvBookingChidList = (RecyclerView) findViewById(R.id.rvBookingChidList);
        rvBookingInfantList = (RecyclerView) findViewById(R.id.rvBookingInfantList);

        // Counts are stored as strings and must hold integer text; Integer.parseInt throws a
        // NumberFormatException otherwise.
        adult=Integer.parseInt(AppPreference.getStringPreference(mContext, "AdultCount"));
        child=Integer.parseInt(AppPreference.getStringPreference(mContext, "ChildCount"));
        infant=Integer.parseInt(AppPreference.getStringPreference(mContext, "InfantCount"));

        // Each row starts blank except for its name label; bookingData later reads these same
        // objects to build the request.
        for (int i = 0; i < adult; i++) {
            PassengerModel passengerModel = new PassengerModel();
            passengerModel.setName("Adult");
            AdultList.add(passengerModel);
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBookingAdultList.setLayoutManager(layoutManager);
        adapter = new BookingListAdapter(AdultList, mContext, this);
        rvBookingAdultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A count of zero hides the list and leaves adapter1 null.
        if (child==0) {
            rvBookingChidList.setVisibility(View.GONE);
        }else {
            for (int i = 0; i < child; i++) {
                PassengerModel passengerModel = new PassengerModel();
                passengerModel.setName("Child");
                ChildList.add(passengerModel);
            }
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvBookingChidList.setLayoutManager(layoutManager);
            adapter1 = new BookingChildListAdapter(ChildList, mContext,this);
            rvBookingChidList.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }
        // Same pattern as the child list; adapter2 stays null when there are no infants.
        if (infant==0) {
            rvBookingInfantList.setVisibility(View.GONE);
        }else {
            for (int i = 0; i < infant; i++) {
                PassengerModel passengerModel = new PassengerModel();
                passengerModel.setName("Infant");
                InfantList.add(passengerModel);
            }
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvBookingInfantList.setLayoutManager(layoutManager);
            adapter2 = new BookingInfentListAdapter(InfantList, mContext, this);
            rvBookingInfantList.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }
        // The icon only focuses the address field and shows an alert; the Places picker opens from
        // a tap on the field itself.
        ivAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userBookingAddress.setFocusable(true);
                userBookingAddress.requestFocus();
                Alerts.show(mContext,"focus");
            }
        });

    }

    /**
     * Dispatches the three views registered with this listener in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowPrice:
                // Flips showPrice after each tap so the next tap does the opposite.
                if (showPrice == false) {
                    llPriceDetail.setVisibility(View.GONE);
                    btnShowPrice.animate().setDuration(300).rotation(180).start();
                    showPrice = true;
                } else {
                    llPriceDetail.setVisibility(View.VISIBLE);
                    btnShowPrice.animate().setDuration(300).rotation(360).start();
                    showPrice = false;
                } break;
            // Starts the whole booking chain; nothing is sent unless the checks in bookingData
            // pass.
            case R.id.btnPayProcess:
                bookingData();
                break;
            case R.id.userBookingAddress:
                callLocation();
                break;
        }
    }


    /**
     * Reformats an API timestamp for display. A time of 14:05 comes out as 2:05, because h is the
     * 12-hour field and no AM/PM marker is printed. Both formats use the default locale and time
     * zone. On a ParseException the stack trace is printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd, MMM yyyy h:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Returns the span from time1 to time2 as days, hours and minutes, dropping seconds. A
     * difference of 95,400,000 ms gives 1 d, 2 h, 30 m. If either string fails to parse, every
     * part stays zero, giving 0 d, 0 h, 0 m. A later time1 yields negative parts.
     */
    public String diffrenceTime(String time2, String time1) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        long difference = 0;
        long daysDifference = 0;
        long hoursDifference = 0;
        long minutesDifference = 0;
        long secondsDifference = 0;
        try {
            Date date1 = inputFormat.parse(time1);
            Date date2 = inputFormat.parse(time2);
            // getTime is in milliseconds since the epoch, so the difference is in milliseconds
            // before the divisors below split it into units.
            difference = date2.getTime() - date1.getTime();
            secondsDifference = (difference / 1000) % 60;
            minutesDifference = (difference / (1000 * 60)) % 60;
            hoursDifference = (difference / (1000 * 60 * 60)) % 24;
            daysDifference = (difference / (1000 * 60 * 60 * 24));
            Log.e("Diff. ", daysDifference + " days, " + hoursDifference + " hours, " + minutesDifference + " minutes, " + secondsDifference + " seconds.");


        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = daysDifference + " d, " + hoursDifference + " h, " + minutesDifference + " m";
        return data;
    }


    /**
     * Builds payment parameters from the booking totals and starts the gateway SDK. It checks
     * amount, email, name and phone in that order and stops at the first failure with a toast. The
     * name comes from the first adult row, so at least one adult is needed. The amount is empty
     * when no successful service-charge response has set strTicketBasicPrice, and that case stops
     * at the amount toast.
     */
    private void traknPayPaymentDetails(String order_id) {
        traknPay_amount=strTotalAmount;
        traknPay_email=strEmail;
        traknPay_name=AdultList.get(0).getFname()+" "+AdultList.get(0).getLname();
        traknPay_number=strMobile;

        if (traknPay_amount.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
        } else if (traknPay_email.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter emailid in profile page", Toast.LENGTH_SHORT).show();
        } else if (!traknPay_email.matches(EMAIL_PATTERN)) {
            Toast.makeText(getApplicationContext(), "Please enter valid emailid", Toast.LENGTH_SHORT).show();
        } else if (traknPay_name.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter name in profile page", Toast.LENGTH_SHORT).show();
        } else if (traknPay_number.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter number in profile page", Toast.LENGTH_SHORT).show();
        } else if (traknPay_number.length() != 10) {
            Toast.makeText(getApplicationContext(), "Please enter valid number in profile page", Toast.LENGTH_SHORT).show();
        }
        else {
            // The dialog is dismissed as soon as initiatePaymentProcess returns, not when the
            // payment finishes; the outcome arrives later in onActivityResult.
            progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
            PaymentParams mPaymentParams = new PaymentParams();
            mPaymentParams.setAPiKey("YOUR_API_KEY");
            mPaymentParams.setCurrency("INR");
            mPaymentParams.setMode("LIVE"); //TEST or LIVE
            mPaymentParams.setCountry("IND");
            mPaymentParams.setReturnUrl("https://payments.example/business-update/return-page-for-api");
            // order_id comes from the booking response and links this payment to the saved
            // booking; ticketApi sends it again.
            mPaymentParams.setOrderId(order_id);
            mPaymentParams.setAmount(traknPay_amount);
            mPaymentParams.setEmail(traknPay_email);
            mPaymentParams.setName(traknPay_name);
            mPaymentParams.setPhone(traknPay_number);
            mPaymentParams.setCity(strCity);
            mPaymentParams.setState("Madhya Pradesh");
            mPaymentParams.setDescription("No Descrption Require");
            mPaymentParams.setAddressLine1(strAddress);
            mPaymentParams.setAddressLine2("No Address");
            mPaymentParams.setZipCode(strZipCode);
            mPaymentParams.setUdf1("udf1");
            mPaymentParams.setUdf2("udf2");
            mPaymentParams.setUdf3("udf3");
            mPaymentParams.setUdf4("udf4");
            mPaymentParams.setUdf5("udf5");

            PaymentGatewayPaymentInitializer mPaymentGatewayPaymentInitializer = new PaymentGatewayPaymentInitializer(mPaymentParams, BookingDetailActivity.this);
            mPaymentGatewayPaymentInitializer.initiatePaymentProcess();
            progressDialog.dismiss();

        }
    }


    /**
     * Handles two kinds of result: the payment SDK response, which leads to ticketApi, and the
     * autocomplete pick, which is geocoded into the address fields. Results other than RESULT_OK
     * are ignored in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PGConstants.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                try {
                    // Get Payment Transaction Response
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    System.out.println("paymentResponse: " + paymentResponse);
                    // The literal text null marks a transaction error; only log lines are written
                    // and no ticket is requested.
                    if (paymentResponse.equals("null")) {
                        System.out.println("Transaction Error!");
                        Log.e("Transaction ID: NIL", "Transaction Status: Transaction Error!");
                    } else {
                        // optString returns an empty string for an absent key, so every value
                        // passed to ticketApi is non-null.
                        JSONObject jsonObject = new JSONObject(paymentResponse);

                        traknpay_trans_id = jsonObject.optString("transaction_id");
                        traknpay_status = jsonObject.optString("response_message");
                        traknpay_channel = jsonObject.optString("payment_channel");
                        traknpay_datetime = jsonObject.optString("payment_datetime");
                        traknpay_mode = jsonObject.optString("payment_mode");
                        traknpay_error_desc = jsonObject.optString("error_desc");

                        Log.e("paymentResponse : ", new Gson().toJson(jsonObject));
                        Log.e("Transaction ID : ", traknpay_trans_id + " Status: " + traknpay_status);
                        Toast.makeText(this, traknpay_status, Toast.LENGTH_SHORT).show();

                        // Called whatever response_message says; the payment code is sent as 0,
                        // and the server reply decides whether a ticket is shown.
                        ticketApi(traknpay_trans_id, traknpay_mode, traknpay_channel , traknpay_datetime, "0", traknpay_status, traknpay_error_desc);
                    }

                } catch (JSONException e) {
                    Alerts.show(mContext, e.getMessage());
                }
            }
        } else if (requestCode == AUTO_COMP_REQ_CODE && resultCode == RESULT_OK) {
            place = PlaceAutocomplete.getPlace(this, data);
            if (place != null) {
                Log.e("Address ",  "addres:" + place.getAddress());
                Log.e("Address ",  "latitudde:" + place.getLatLng());
                Log.e("Address ",  "logitude:" + place.getAddress());
                Log.e("Address ",  "logitude:" + place.getName());
                Log.e("Address ",  "logitude:" + place.getAddress());

                // The display fields are filled from the geocoded address at this position, not
                // from the Place's own address text.
                getAddress(place.getLatLng());

            }
        }
    }


    /**
     * Opens the full-screen Places autocomplete, whose pick returns with AUTO_COMP_REQ_CODE. build
     * can throw when Google Play services is missing or needs repair, and that is shown as a toast
     * of the stack trace.
     */
    public void callLocation() {
        try {
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(this);
            startActivityForResult(intent, AUTO_COMP_REQ_CODE);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error: " + Arrays.toString(e.getStackTrace()), Toast.LENGTH_SHORT).show();
            Log.e("Address ",  Arrays.toString(e.getStackTrace()));

        }
    }

    /**
     * Reverse-geocodes one result and copies its address line, locality, country, country code and
     * postal code into the fields bookingApi sends. The lookup runs on the calling thread. An
     * IOException is only printed, which leaves earlier values in place.
     */
    public void getAddress(LatLng latLng) {

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                Alerts.show(mContext, "Please try again !!!");
                return;
            }
            strAddress = addresses.get(0).getAddressLine(0);
            strCity = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            strCountry = addresses.get(0).getCountryName();
            strCountryCode = addresses.get(0).getCountryCode();
            strZipCode = addresses.get(0).getPostalCode();

            // A missing postal code shows an alert, but the other fields are still written, and
            // bookingData will not continue until a pick supplies a zip code.
            if (strZipCode != null && !strZipCode.isEmpty()) {
                userBookingZipCode.setText(strZipCode);
            } else {
                Alerts.show(mContext, "Please try again !!!");
            }
            userBookingAddress.setText(strAddress);
            userBookingCity.setText(strCity);
            userBookingCountry.setText(strCountry);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one alert per adult row missing a last name, first name, birth date or gender; isEmpty
     * is called on each of these, so they must be non-null.
     */
    private void validation() {
        for (int i = 0; i < AdultList.size(); i++){
            if (AdultList.get(i).getLname().isEmpty() || AdultList.get(i).getFname().isEmpty() || AdultList.get(i).getDob().isEmpty()
                    || AdultList.get(i).getGender().isEmpty()){
                Alerts.show(mContext, "Please Fill All Fields");
            }
        }
    }

    /**
     * Snapshots passengers as JSON, applies the login discount to the total and runs the three
     * recursive validators. It then checks the form in a fixed order and calls bookingApi only
     * when every check passes. Only the first failing check is flagged on each tap.
     */
    private void bookingData() {

        // Mobile and email are re-read from the views on every tap, while address and zip come
        // only from getAddress.
        strMobile = userBookingMobileNumber.getText().toString();
        strEmail = userBookingEmail.getText().toString();

        Log.e("List",""+MainAdultList.size());

        // Cleared first so repeated taps and retries rebuild the lists instead of appending
        // duplicate copies.
        MainAdultList.clear();
        OtherAdultList.clear();
        for (int i = 0; i< AdultList.size(); i++){
            // Index 0 is the main adult, sent on its own; every later adult goes to
            // OtherAdultList. The copies carry seven booking fields and never get setName, unlike
            // the child and infant rows.
            if (i==0){
                PassengerModel model = new PassengerModel();
                model.setFname(AdultList.get(0).getFname());
                model.setLname(AdultList.get(0).getLname());
                model.setType(AdultList.get(0).getType());
                model.setDob(AdultList.get(0).getDob());
                model.setGender(AdultList.get(0).getGender());
                model.setPassportExpiry(AdultList.get(0).getPassportExpiry());
                model.setPassportNo(AdultList.get(0).getPassportNo());
                MainAdultList.add(model);
            }else {
                PassengerModel model = new PassengerModel();
                model.setFname(AdultList.get(i).getFname());
                model.setLname(AdultList.get(i).getLname());
                model.setType(AdultList.get(i).getType());
                model.setDob(AdultList.get(i).getDob());
                model.setGender(AdultList.get(i).getGender());
                model.setPassportExpiry(AdultList.get(i).getPassportExpiry());
                model.setPassportNo(AdultList.get(i).getPassportNo());
                OtherAdultList.add(model);
            }
        }

        Gson gson = new GsonBuilder().setLenient().create();
        strMainAdult = gson.toJson(MainAdultList);
        strAdult = gson.toJson(OtherAdultList);
        strChild = gson.toJson(ChildList);
        strInfant = gson.toJson(InfantList);

        // Login is read again here, so the discount follows the current preference. The total is 2
        // percent below the basic price: 1000.0 gives 1000 minus 20, sent as 980.0. Without login,
        // or before a basic price is set, the total equals the basic price unchanged, possibly
        // empty.
        boolean is_Login = AppPreference.getBooleanPreference(mContext, "Is_Login");
        if (is_Login == true && !strTicketBasicPrice.isEmpty()) {
            strDiscount="2";
            float a = Float.parseFloat(strTicketBasicPrice);
            float b = 2f/100;
            float c = b*a;
            float d= a-c;
            strTotalAmount = String.valueOf(d) ;
        } else {
            strDiscount="0";
            strTotalAmount = strTicketBasicPrice;

        }

        // Each validator is given its list size and scans from the last row back, so the flags
        // match the current rows before the checks below read them.
        adultvalidation(AdultList.size());
        childvalidation(ChildList.size());
        infitvalidation(InfantList.size());

               // Failing this test marks all six contact fields with errors at once, even those
               // that are already filled.
               if (!strMobile.isEmpty() && !strEmail.isEmpty()&& !strAddress.isEmpty()&& strZipCode!= null&& !strZipCode.isEmpty()) {

            // Checks run in this order: mobile length, email, adult, child and infant flags, then
            // the main adult JSON. Mobile must be exactly ten characters here and again in
            // traknPayPaymentDetails.
            if (strMobile.length()!=10) {
                userBookingMobileNumber.setError("Enter Valid Mobile Number");
            }
            else if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                userBookingEmail.setError("Enter Valid Email Address");
            }

            else if (isValidateAdult==true){
                // Adults are reported before children, and children before infants; these flags
                // reflect only the first-name check.
                txtadult_error.setVisibility(View.VISIBLE);
                txtadult_error.setText("Enter Adult Details");
            }
            else if (isValidateChild==true){
                txtchild_error.setVisibility(View.VISIBLE);
                txtchild_error.setText("Enter Child Details");
            }
            else if (isValidateInfant==true){
                txtinfant_error.setVisibility(View.VISIBLE);
                txtinfant_error.setText("Enter Infant Details");
            }
            else if (strMainAdult.isEmpty()) {
                Alerts.show(mContext, "Enter Booking Details");
            } else {
                Log.e("MainAdultList", strMainAdult);
                Log.e("AdultData", strAdult);
                Log.e("childData", strChild);
                Log.e("childDataSize", "" + ChildList.size());
                Log.e("infantData", strInfant);
                Log.e("infantDataSize", "" + InfantList.size());
                Log.e("Address", strAddress);
                Log.e("City", String.valueOf(strCity));
                Log.e("strBookingDate",strBookingDate);
                Log.e("strAuthType",strAuthType);
                Log.e("ComingFrom",strComingFrom);
                Log.e("Country",String.valueOf(strCountry));
                Log.e("CountryCode",String.valueOf(strCountryCode));
                Log.e("Discount",strDiscount);
                Log.e("Email",strEmail);
                Log.e("ExpirePassport",strExpirePassport);
                Log.e("GoingTo",strGoingTo);
                Log.e("Mobile",strMobile);
                Log.e("Passportn",strPassportn);
                Log.e("TicketBasicPrice",strTicketBasicPrice);
                Log.e("ZipCode",strZipCode);
                Log.e("strUserId",strUserId);
                Log.e("strTotalAmount",strTotalAmount);
                Log.e("strTripCode",strTripCode);
                Log.e("strReturnDate",strReturnDate);
                // All inputs passed; bookingApi saves the booking and continues to payment on
                // success.
                bookingApi();
            }

        } else {
            Alerts.show(mContext, "Please fill all field");
            userBookingMobileNumber.setError("Enter Mobile Number");
            userBookingEmail.setError("Enter Email Address");
            userBookingAddress.setError("Enter Address");
            userBookingZipCode.setError("Enter Zip Code");
            userBookingCity.setError("Enter City");
            userBookingCountry.setError("Enter Country");
        }
    }

    /**
     * Error labels made visible by bookingData when a passenger kind lacks a first name.
     */
    TextView txtadult_error,txtchild_error,txtinfant_error;
    /**
     * Recursive scan of AdultList from index position-1 down to 0 that stops at the first row
     * whose first name is null or empty. With three adults where only index 1 is blank, position 3
     * checks index 2 and recurses, then position 2 checks index 1 and sets the flag. Zero rows
     * leave it false, and each row adds one call.
     */
    private void adultvalidation(int position) {
        isValidateAdult = false;
        if (position == 0) {

            isValidateAdult = false;

        } else if (AdultList.get(position - 1).getFname() == null || AdultList.get(position - 1).getFname().isEmpty()) {

            isValidateAdult = true;

        } else {
            isValidateAdult = false;
            adultvalidation(position - 1);
        }
    }

    /**
     * Same scan as adultvalidation, run over ChildList and setting isValidateChild.
     */
    private void childvalidation(int position) {
        isValidateChild = false;
        if (position == 0) {

            isValidateChild = false;

        } else if (ChildList.get(position - 1).getFname() == null || ChildList.get(position - 1).getFname().isEmpty()) {

            isValidateChild = true;

        } else {
            isValidateChild = false;
            childvalidation(position - 1);
        }
    }

    /**
     * Same scan, run over InfantList and setting isValidateInfant.
     */
    private void infitvalidation(int position) {
        isValidateInfant = false;
        if (position == 0) {

            isValidateInfant = false;

        } else if (InfantList.get(position - 1).getFname() == null || InfantList.get(position - 1).getFname().isEmpty()) {

            isValidateInfant = true;

        } else {
            isValidateInfant = false;
            infitvalidation(position - 1);
        }
    }

    /**
     * Sends every booking field, including the four JSON passenger lists, with the stored app
     * token. A 200 api_status hands the returned order_id to payment, and any other status shows
     * the server message. Without a network, a Snackbar offers a retry that reruns bookingData, so
     * the fields are re-read and rechecked.
     */
    private void bookingApi() {
        String APP_TOKEN = AppPreference.getStringPreference(mContext, "APP_TOKEN");
        if (cd.isNetworkAvailable()) {
            Call<ResponseBody> responseBodyCall = retrofitApiClient.bookingData("booking_personal_info", APP_TOKEN,strAuthType, strAdult,strChild,
                    strInfant, strMobile,strEmail,strAddress,strZipCode,strCity,strPassportn,strExpirePassport,strMainAdult,strCountryCode,strCountry,strGoingTo,strComingFrom,
                    strBookingDate,strDiscount,strTicketBasicPrice,strTotalAmount,strUserId,strTripCode,strReturnDate);
            Dialog dialog = new Dialog(mContext);
            RetrofitService.getResponce(dialog, responseBodyCall, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    ResponseBody responseBody = (ResponseBody) result.body();
                    try {
                        // The body text is consumed once here; JSON and IO errors are only
                        // printed.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String api_status = jsonObject.getString("api_status");
                        String message = jsonObject.getString("message");
                        if (api_status.equals("200")) {
                            order_id = jsonObject.getString("order_id");
                            Log.e("order_id",order_id);
                            traknPayPaymentDetails(order_id);
                        } else {
                            Alerts.show(mContext, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                }
            });
        } else {
            Snackbar snackbar = Snackbar.make(btnPayProcess, "Try again!", Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookingData();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
        }
    }

    /**
     * Asks the server to issue the ticket, combining the payment result with the search token,
     * search IP and log id stored in preferences and with ResultIndex, ReturnResultIndex, order_id
     * and the total. On a 200 status it opens ShowTicketBookActivity; otherwise the server message
     * is shown. The offline retry repeats the call with the same payment values.
     */
    private void ticketApi(String transaction_id, String payment_mode,String payment_channel,String payment_datetime,String payment_code,String response_message,String error_desc) {
        String APP_TOKEN = AppPreference.getStringPreference(mContext, "APP_TOKEN");
        String User_Id = AppPreference.getStringPreference(mContext, "User_Id");
        String FlightSearchToken = AppPreference.getStringPreference(mContext, "FlightSearchToken");
        String FlightSearchIP = AppPreference.getStringPreference(mContext, "FlightSearchIP");
        String logs_last_id = AppPreference.getTokenPreference(mContext, "logs_lastid");

        if (cd.isNetworkAvailable()) {
            Call<ResponseBody> responseBodyCall = retrofitApiClient.ticketGenerate("generate_ticket", strAuthType,strUserId,FlightSearchToken,ResultIndex, FlightSearchIP,
                    transaction_id,payment_mode,payment_channel,payment_datetime,payment_code,response_message,
                    error_desc,order_id,strTotalAmount,strEmail,strMobile,flightTrip,ReturnResultIndex,logs_last_id);
            Dialog dialog = new Dialog(mContext);
            RetrofitService.getResponce(dialog, responseBodyCall, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    ResponseBody responseBody = (ResponseBody) result.body();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBody.string());
                        String api_status = jsonObject.getString("api_status");
                        if (api_status.equals("200")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            Log.e("BookingId",""+jsonObject1.getString("BookingId"));
                            Log.e("PNR",""+jsonObject1.getString("PNR"));
                            // getString throws JSONException for a missing key, and the catch
                            // below turns that into an alert.
                            if (jsonObject1.getString("BookingId")==null) {
                                Alerts.show(mContext, "The PNR field is required.");
                            }else {
                                // transaction_id and order_id are taken from the server's data
                                // object, not from the local values sent in the request.
                                Intent intent=new Intent(BookingDetailActivity.this,ShowTicketBookActivity.class);
                                intent.putExtra("PNR",jsonObject1.getString("PNR"));
                                intent.putExtra("BookingId",jsonObject1.getString("BookingId"));
                                intent.putExtra("TransactionId",jsonObject1.getString("transaction_id"));
                                intent.putExtra("OrderId",jsonObject1.getString("order_id"));
                                startActivity(intent);
                            }
                        } else {
                            Alerts.show(mContext, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Alerts.show(mContext, e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                    Log.e("error",error.toString());
                }
            });
        } else {
            Snackbar snackbar = Snackbar.make(btnPayProcess, "Try again!", Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ticketApi(transaction_id, payment_mode, payment_channel, payment_datetime, payment_code, response_message, error_desc);
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
        }
    }

//ServicesChanrge
private void servicesApi() {
    // Fetches service charges and computes the payable total shown in the header and in the price
    // panel. Entry 0 of data is the service charge and entry 1 the development charge, so at least
    // two entries are needed. The fare fields used here are assigned in init after this method is
    // called there.
    String APP_TOKEN = AppPreference.getStringPreference(mContext, "APP_TOKEN");
    if (cd.isNetworkAvailable()) {
        Call<ServiceChanrgeModel> serviceCall = retrofitApiClient.getServices("service_charge");
        Dialog dialog = new Dialog(mContext);
        RetrofitService.getServices(dialog, serviceCall, new WebResponse() {
            @Override
            public void onResponseSuccess(Response<?> result) {
                ServiceChanrgeModel body = ((ServiceChanrgeModel) result.body());
                // A non-200 reply shows its api text and leaves strTicketBasicPrice unset.
                if (body.getApiStatus().equals("200")) {
                    strDevelopment= body.getData().get(1).getCharge();
                    strService= body.getData().get(0).getCharge();
                    double x=Double.parseDouble(strDevelopment);
                    // The development fee is the base fare divided by the fetched charge, not a
                    // fixed amount: a base fare of 5000 and a charge of 50 give 100.
                    double y=flightBasePrice/x;
                    double z=Double.parseDouble(strService);
                    // Worked total: base 5000, fee 100, service 200, other 300, tax 700 and
                    // discount 100 give 6200, which is stored as strTicketBasicPrice text 6200.0
                    // for bookingData.
                    double w=flightBasePrice+y+z+flightOther+flightTex-flightDuscount;
                    tvBookingFlightPrice.setText("\u20B9 "+ w);
                    strTicketBasicPrice=String.valueOf(w);
                    tv_booking_base_fare.setText("\u20B9 "+flightBasePrice);
                    tv_booking_other_fare.setText("\u20B9 "+flightOther);
                    tv_booking_total_fare.setText("\u20B9 "+w);
                    tv_booking_Tex_fare.setText("\u20B9 "+flightTex);
                    tv_booking_discount_fare.setText("\u20B9 "+flightDuscount);
                    tv_booking_developer_fee.setText("\u20B9 "+y);
                    tv_booking_services_charge.setText("\u20B9 "+strService);
                } else {
                    Toast.makeText(mContext, body.getApiText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseFailed(String error) {
                Alerts.show(mContext, error);
            }
        });
    } else {
        // Offline, the connection checker shows its own message and no total is set, so
        // strTicketBasicPrice stays empty.
        cd.show(mContext);
    }
}

}
