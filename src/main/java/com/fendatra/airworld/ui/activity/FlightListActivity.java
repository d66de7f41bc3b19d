/*
 * Shows outbound flight options, and for round trips return options, parsed from a JSON string
 * passed in the intent, and lets the user pick one of each before booking. init parses the data
 * into two Result lists, preselects the first entry of each, shows the fare on the price button
 * and binds both lists to adapters; it runs from both onCreate and onResume. Row clicks update the
 * selected Result, the price and a static selection index, then open a dialog with fares and
 * stops. Booking a round trip opens the booking screen directly, while a one-way choice first goes
 * through the confirmation API, whose success opens the same screen.
 */
package com.fendatra.airworld.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.FlightListAdapter;
import com.fendatra.airworld.adapter.FlightListReturnAdapter;
import com.fendatra.airworld.adapter.FlightStopAdapter;
import com.fendatra.airworld.model.confirm_flight_responce.FlightConfirmModel;
import com.fendatra.airworld.model.flight_list_responce.Result;
import com.fendatra.airworld.model.flight_list_responce.Segment;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FlightListActivity extends BaseActivity implements View.OnClickListener {

    public static int Position;
    /**
     * These static indexes outlive this instance: bgColorPosition is set when an outbound row is
     * clicked and selectedPosition when a return row is clicked, each just before the matching
     * adapter is refreshed.
     */
    public static int selectedPosition;
    public static int bgColorPosition;

    protected ImageView btnClose,btnFlightListBack;
    protected RecyclerView rvFlightList,rvFlightStop,rvReturnFlightList;
    protected FlightListAdapter adapter;
    protected FlightStopAdapter adapter1;
    private FlightListReturnAdapter listReturnAdapter;

    /**
     * Stops shown in the detail dialog; cleared and refilled from the clicked Result each time the
     * dialog opens.
     */
    private List<Segment> flightStopList = new ArrayList<>();

    private LinearLayout llFlightList;
    private Button btnFlightPrice;
    protected TextView viewToCity,viewFromCity,tvTripDate,tvToPlace;
    public TextView tv_bottom_base_fare;
    protected TextView tv_bottom_other_fare;
    private String strToPlace, strFromPlace, strTripDate;

    private TextView btnOneWay1, btnRoundWay1;
    String flightData = "";
    String flightTrip = "";

    /**
     * Outbound options from the first inner JSON array; resultReturnList holds return options from
     * the second.
     */
    private List<Result> resultList = new ArrayList<>();
    private List<Result> resultReturnList = new ArrayList<>();
    /**
     * Currently selected outbound (result) and return (result1) options; these are what the
     * booking screen receives.
     */
    public Result result,result1;
    /**
     * Sent to the confirmation API: "login" with the stored user id, or "without_login" with an
     * empty user id.
     */
    String strAuthType = "";
    String strUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list);

        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        Button book_now = (Button) findViewById(R.id.btnFlightBook);
        btnFlightPrice = (Button) findViewById(R.id.btnFlightPrice);
        LinearLayout llReturnFlight = (LinearLayout) findViewById(R.id.llReturnFlight);


        if(AppPreference.getBooleanPreference(mContext, "Is_Login")){
            strAuthType = "login";
            strUserId = AppPreference.getStringPreference(mContext, "User_Id");
        }else{
            strAuthType = "without_login";
        }
        // flightTrip is compared with equals below, so the FlightTrip extra must be present or
        // init throws NullPointerException.
        flightData = getIntent().getStringExtra("FlightData");
        flightTrip = getIntent().getStringExtra("FlightTrip");
        strToPlace = getIntent().getStringExtra("TripToPlace");
        strFromPlace = getIntent().getStringExtra("TripFromPlace");
        strTripDate = getIntent().getStringExtra("TripDate");

        // Clearing first matters because init also runs from onResume; without it a second pass
        // would append duplicate results.
        resultList.clear();
        resultReturnList.clear();

        // flightData is an array of arrays: index 0 holds outbound results and index 1 return
        // results. Each object is turned into its string form, parsed and mapped by Gson into a
        // Result.
        try {
            JSONArray jsonArray = new JSONArray(flightData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray firstResult = jsonArray.getJSONArray(i);
                if (i==0) {
                    for (int j = 0; j < firstResult.length(); j++) {
                        JSONObject flightData = firstResult.getJSONObject(j);
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(flightData.toString());
                        Gson gson = new Gson();
                        Result resultModel = gson.fromJson(jsonElement, Result.class);
                        resultList.add(resultModel);
                        Log.e("Result One Responce ", resultModel.getResultIndex());
                    }
                } else if (i==1) {
                    for (int j = 0; j < firstResult.length(); j++) {
                        JSONObject flightData = firstResult.getJSONObject(j);
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(flightData.toString());
                        Gson gson = new Gson();
                        Result resultModel = gson.fromJson(jsonElement, Result.class);
                        resultReturnList.add(resultModel);
                        Log.e("Result Return Responce ", resultModel.getResultIndex());
                    }
                } else {
                    resultReturnList.clear();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "2" selects a round trip. Each list used here needs at least one entry, and the first
        // entry of each becomes the default selection.
        if (flightTrip.equals("2")) {
            if (resultReturnList!=null && !resultReturnList.isEmpty()){
                llReturnFlight.setVisibility(View.VISIBLE);
                result1 = resultReturnList.get(0);
                result = resultList.get(0);
                // The price is the sum of the two published fares: outbound 4500.0 and return
                // 3200.5 give "₹ 7700.5", and whole sums still print a decimal, as in "₹ 7700.0".
                double returnListDesValue = Double.parseDouble(resultList.get(0).getFare().getPublishedFare().toString()) + Double.parseDouble(resultReturnList.get(0).getFare().getPublishedFare().toString());
                btnFlightPrice.setText("\u20B9 "+returnListDesValue);
            } else {
                btnFlightPrice.setText("\u20B9 "+resultList.get(0).getFare().getPublishedFare().toString());
                result = resultList.get(0);
            }
        } else {
            if (resultReturnList!=null && !resultReturnList.isEmpty()) {
                btnFlightPrice.setText("\u20B9 "+resultList.get(0).getFare().getPublishedFare().toString());
            }
            // One-way: the price is the first outbound fare and the return panel is hidden.
            btnFlightPrice.setText("\u20B9 "+resultList.get(0).getFare().getPublishedFare().toString());
            result = resultList.get(0);
            llReturnFlight.setVisibility(View.GONE);
        }

        btnFlightListBack = (ImageView) findViewById(R.id.btnFlightListBack);
        btnFlightListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rvFlightList = (RecyclerView) findViewById(R.id.rvFlightList);
        rvFlightList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each adapter is given this activity, whose onClick handles the llFlightList and
        // llFlightReturnList row ids.
        adapter = new FlightListAdapter(resultList, mContext, this);
        rvFlightList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        rvReturnFlightList = (RecyclerView) findViewById(R.id.rvFlightReturnList);
        rvReturnFlightList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listReturnAdapter = new FlightListReturnAdapter(resultReturnList, mContext, this);
        rvReturnFlightList.setAdapter(listReturnAdapter);
        listReturnAdapter.notifyDataSetChanged();
        book_now.setOnClickListener(this);
        btnFlightPrice.setOnClickListener(this);

        tvToPlace = (TextView) findViewById(R.id.tvToPlace);
        TextView tvFromPlace = (TextView) findViewById(R.id.tvFromPlace);
        tvTripDate = (TextView) findViewById(R.id.tvTripDate);

        tvToPlace.setText(strToPlace);
        tvFromPlace.setText(strFromPlace);
        tvTripDate.setText(strTripDate);

        btnOneWay1 = (TextView) findViewById(R.id.btnOneWay1);
        btnRoundWay1 = (TextView) findViewById(R.id.btnRoundWay1);
        btnRoundWay1.setOnClickListener(this);
        btnOneWay1.setOnClickListener(this);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        switch (view.getId()) {
            // Outbound row clicked. For a round trip with return options, the price pairs the
            // clicked outbound fare with the return held in result1, which init set to the first
            // return entry.
            case R.id.llFlightList:
                // Adapters store the row index as the view tag.
                int position = (int) view.getTag();
                if (flightTrip.equals("2")) {
                    if (resultReturnList!=null && !resultReturnList.isEmpty()) {
                        double returnListDesValue = Double.parseDouble(resultList.get(position).getFare().getPublishedFare().toString()) + Double.parseDouble(result1.getFare().getPublishedFare().toString());
                        btnFlightPrice.setText("\u20B9 "+returnListDesValue);
                    } else {
                        btnFlightPrice.setText("\u20B9 "+resultList.get(position).getFare().getPublishedFare().toString());
                    }
                } else {
                    btnFlightPrice.setText("\u20B9 "+resultList.get(position).getFare().getPublishedFare().toString());
                }

                // The selection and the static index are saved before all outbound rows are
                // refreshed, and then the clicked flight's details open.
                result = resultList.get(position);
                bgColorPosition = position;
                adapter.notifyDataSetChanged();
                viewDetailDialog(resultList.get(position));
                break;
            // Return row clicked: the clicked return fare is added to the outbound fare held in
            // result, and result1 and selectedPosition move to the clicked row.
            case R.id.llFlightReturnList:
                int position1 = (int) view.getTag();
                double returnListDesValue = Double.parseDouble(result.getFare().getPublishedFare().toString()) + Double.parseDouble(resultReturnList.get(position1).getFare().getPublishedFare().toString());
                btnFlightPrice.setText("\u20B9 "+returnListDesValue);
                result1 = resultReturnList.get(position1);
                selectedPosition = position1;
                listReturnAdapter.notifyDataSetChanged();
                viewDetailDialog(resultReturnList.get(position1));
                break;

            // A round trip with return options skips the confirmation API and passes both selected
            // Results straight to BookingDetailActivity. Every other case first confirms the
            // selected outbound by its result index.
            case R.id.btnFlightBook:
                if (flightTrip.equals("2")) {
                    if (resultReturnList!=null && !resultReturnList.isEmpty()) {
                        Intent intent = new Intent(mContext, BookingDetailActivity.class);
                        intent.putExtra("TripDate", strTripDate);
                        intent.putExtra("TripToPlace", strToPlace);
                        intent.putExtra("TripFromPlace", strFromPlace);
                        intent.putExtra("OneWayFlightDetail", result);
                        intent.putExtra("ReturnWayFlightDetail", result1);
                        intent.putExtra("FlightTrip", flightTrip);
                        startActivity(intent);
                    } else {
                        flightConfirmApi(result.getResultIndex());
                    }

                } else {
                    flightConfirmApi(result.getResultIndex());
                }
                break;
            // Tab toggle: the chosen tab gets layout_bg1 and white text, the other gets layout_bg4
            // and gray, and only the matching list stays visible.
            case R.id.btnOneWay1:
                btnOneWay1.setBackground(getResources().getDrawable(R.drawable.layout_bg1));
                btnRoundWay1.setBackground(getResources().getDrawable(R.drawable.layout_bg4));
                btnOneWay1.setTextColor(getResources().getColor(R.color.white));
                btnRoundWay1.setTextColor(getResources().getColor(R.color.gray_c));
                rvFlightList.setVisibility(View.VISIBLE);
                rvReturnFlightList.setVisibility(View.GONE);
                break;
            case R.id.btnRoundWay1:
                btnOneWay1.setBackground(getResources().getDrawable(R.drawable.layout_bg4));
                btnRoundWay1.setBackground(getResources().getDrawable(R.drawable.layout_bg1));
                btnOneWay1.setTextColor(getResources().getColor(R.color.gray_c));
                btnRoundWay1.setTextColor(getResources().getColor(R.color.white));
                rvFlightList.setVisibility(View.GONE);
                rvReturnFlightList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens a cancellable dialog for one Result, listing the stops of its first segment group and
     * its published, base and tax fares; the close icon dismisses it.
     */
    @SuppressLint("SetTextI18n")
    private void viewDetailDialog(Result strResult) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setCancelable(true);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet, null);
        dialogBuilder.setView(layout);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Showing before the views are looked up works because they are read from the inflated
        // layout, which exists before the dialog is shown.
        alertDialog.show();

        viewToCity = (TextView) layout.findViewById(R.id.viewToCity);
        viewFromCity = (TextView) layout.findViewById(R.id.viewFromCity);
        rvFlightStop = (RecyclerView) layout.findViewById(R.id.rvFlightStop);
        TextView tv_bottom_total_fare = (TextView) layout.findViewById(R.id.tv_bottom_total_fare);
        tv_bottom_base_fare = (TextView) layout.findViewById(R.id.tv_bottom_base_fare);
        tv_bottom_other_fare = (TextView) layout.findViewById(R.id.tv_bottom_other_fare);

        viewToCity.setText(strToPlace);
        viewFromCity.setText(strFromPlace);

        flightStopList.clear();
        // getSegments is a list of lists; only the first inner list is shown, and it must exist or
        // get(0) throws.
        flightStopList.addAll(strResult.getSegments().get(0));

        rvFlightStop.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new stop adapter is built on each opening over the shared flightStopList, which was
        // just refilled.
        adapter1 = new FlightStopAdapter(flightStopList, mContext, this);
        rvFlightStop.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        tv_bottom_total_fare.setText("\u20B9 "+strResult.getFare().getPublishedFare().toString());
        tv_bottom_base_fare.setText("\u20B9 "+strResult.getFare().getBaseFare().toString());
        tv_bottom_other_fare.setText("\u20B9 "+strResult.getFare().getTax().toString());

        btnClose = (ImageView) layout.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * init runs again on every resume, including right after onCreate. The lists are reparsed and
     * both selections fall back to the first entries, dropping any earlier row choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * Flight calling Confirmation API
     */
    private void flightConfirmApi(String resultIndex) {

        // The search token, IP and log id read here are sent with the result index and the login
        // fields from init.
        String APP_TOKEN = AppPreference.getStringPreference(mContext,"APP_TOKEN");
        String appsearchtoken = AppPreference.getStringPreference(mContext, "FlightSearchToken");
        String appsearchip = AppPreference.getStringPreference(mContext,"FlightSearchIP");
        String appsearchlogs_lastid = AppPreference.getStringPreference(mContext,"logs_lastid");

        // Without a network no request is made, and cd.show is called instead.
        if (cd.isNetworkAvailable()) {
            RetrofitService.getFlightConfirm(new Dialog(mContext), retrofitApiClient.getFlightConfirm("trip_confirmation", strAuthType, strUserId, appsearchtoken, appsearchip, resultIndex, appsearchlogs_lastid), new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    // Success needs apiStatus "200" and an error code of 0; the flight status of
                    // the first segment is only logged.
                    FlightConfirmModel flightConfirmModel = (FlightConfirmModel) result.body();
                    if (flightConfirmModel.getApiStatus().equals("200")) {
                        if (flightConfirmModel.getResult().getResponse().getError().getErrorCode()==0) {
                            String status = flightConfirmModel.getResult().getResponse().getResult().get(0).getSegments().get(0).get(0).getFlightStatus();
                            Log.e("Confirm", status);
                            Intent intent = new Intent(mContext, BookingDetailActivity.class);
                            intent.putExtra("TripDate", strTripDate);
                            intent.putExtra("TripToPlace", strToPlace);
                            intent.putExtra("TripFromPlace", strFromPlace);
                            // FlightListActivity.this is needed because the callback parameter
                            // named result hides the field that holds the selected outbound
                            // Result.
                            intent.putExtra("OneWayFlightDetail", FlightListActivity.this.result);
                            // FlightTrip is forced to "1" because only the outbound is booked on
                            // this path, even for a round-trip search that had no return options.
                            intent.putExtra("FlightTrip", "1");
                            startActivity(intent);

                        } else {
                            // An API-level error shows its message with a leading space, while a
                            // non-200 apiStatus shows apiText instead.
                            Alerts.show(mContext, " " + flightConfirmModel.getResult().getResponse().getError().getErrorMessage());
                        }
                    } else {
                        Alerts.show(mContext, flightConfirmModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                }

            });
        } else {
            cd.show(mContext);
        }
    }
}
