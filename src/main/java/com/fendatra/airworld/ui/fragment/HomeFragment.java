/*
 * Collects a flight search and sends it. init binds the views, fills the cabin spinner and loads
 * airportList from the local airport table, seeding that table from a bundled CSV when it is
 * empty. The pickers store their results in fields: fromAirport and toAirport for airports,
 * strDepartDate and strReturnDate for dates. validation checks these fields in a fixed order
 * before searchFlightApi builds the request from them. A successful search saves its tokens in
 * preferences and passes the results as JSON to FlightListActivity.
 */
package com.fendatra.airworld.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.CityListAdapter;
import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.database.DatabaseHelper;
import com.fendatra.airworld.model.Airport;
import com.fendatra.airworld.model.flight_responce.FlightListModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.ui.activity.FlightListActivity;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Response;

/**
 * Flight search: airports picked from a searchable list, one-way or round trip, dates, passengers
 * and cabin class. A good reply opens FlightListActivity.
 */
public class HomeFragment extends BaseFragment {

    private View view;
    private TextView tvFromCity, tvToCity, tvDepartDate, tvReturnDate;
    private RadioButton rbRoundTrip;
    private EditText etAdults, etChildren, etInfants;
    private Spinner spCabinClass;
    /**
     * Filled by loadAirports each time the view is built and shared by every picker dialog's
     * adapter.
     */
    private ArrayList<Airport> airportList = new ArrayList<>();
    /**
     * Null until picked in cityDialog; validation refuses to search while either is null.
     */
    private Airport fromAirport, toAirport;
    // Dates as sent to the server, "yyyy-MM-dd"; the fields show them as "dd MMM yyyy".
    private String strDepartDate = "", strReturnDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // These BaseFragment fields are set here, before init, because loadAirports needs mContext
        // and searchFlightApi uses cd and retrofitApiClient.
        activity = getActivity();
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();

        init();
        return view;
    }

    private void init() {
        tvFromCity = (TextView) view.findViewById(R.id.tvFromCity);
        tvToCity = (TextView) view.findViewById(R.id.tvToCity);
        tvDepartDate = (TextView) view.findViewById(R.id.tvDepartDate);
        tvReturnDate = (TextView) view.findViewById(R.id.tvReturnDate);
        rbRoundTrip = (RadioButton) view.findViewById(R.id.rbRoundTrip);
        RadioGroup rgTripType = (RadioGroup) view.findViewById(R.id.rgTripType);
        etAdults = (EditText) view.findViewById(R.id.etAdults);
        etChildren = (EditText) view.findViewById(R.id.etChildren);
        etInfants = (EditText) view.findViewById(R.id.etInfants);
        spCabinClass = (Spinner) view.findViewById(R.id.spCabinClass);
        Button btnSearchFlight = (Button) view.findViewById(R.id.btnSearchFlight);

        // The position + 1 is the CabinClass code the server expects.
        ArrayAdapter<String> cabinAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item,
                new String[]{"Economy", "Premium Economy", "Business", "First"});
        cabinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Business sits at position 2, so choosing it sends CabinClass 3; the spinner starts at
        // position 0, Economy.
        spCabinClass.setAdapter(cabinAdapter);

        loadAirports();

        tvFromCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog(tvFromCity);
            }
        });
        tvToCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog(tvToCity);
            }
        });
        tvDepartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog(tvDepartDate);
            }
        });
        tvReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog(tvReturnDate);
            }
        });
        rgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This only hides the return field. strReturnDate keeps any picked value, and
                // searchFlightApi sends it only for a round trip.
                tvReturnDate.setVisibility(checkedId == R.id.rbRoundTrip ? View.VISIBLE : View.GONE);
            }
        });
        btnSearchFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
    }

    /**
     * Fills the airport table from assets/airports.csv the first time (the values keep their
     * quotes, which CityListAdapter strips), then reads every row into airportList.
     */
    private void loadAirports() {
        DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
        Cursor cursor = databaseHelper.getAllData();
        // An empty table means the CSV has not been imported yet; this cursor is closed and a new
        // one is opened after the import.
        if (cursor.getCount() == 0) {
            cursor.close();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("airports.csv"), "UTF-8"));
                // The first line is the header.
                String line = reader.readLine();
                while ((line = reader.readLine()) != null) {
                    // Each data row must split into at least 11 fields: the first is parsed as the
                    // integer id, and the next ten are stored as text, quotes included.
                    String[] c = line.split(",");
                    databaseHelper.insertData(Integer.parseInt(c[0]), c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10]);
                }
                reader.close();
            } catch (IOException e) {
                // On a read error the stack trace is printed and the table is queried again
                // anyway, so the list holds whatever rows it then contains.
                e.printStackTrace();
            }
            cursor = databaseHelper.getAllData();
        }
        // Cleared first so a recreated view does not list the airports twice.
        airportList.clear();
        while (cursor.moveToNext()) {
            // Reads columns 0 to 10 in the same positions as the insertData arguments, with column
            // 0 as an int.
            airportList.add(new Airport(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getString(8), cursor.getString(9), cursor.getString(10)));
        }
        cursor.close();
        databaseHelper.close();
    }

    /**
     * Airport picker: typing filters the list through the adapter's own filter, and tapping a row
     * sets the given field.
     */
    private void cityDialog(final TextView tvField) {
        // A fresh dialog and adapter are built on each tap, each over the full airportList.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_city_list);
        EditText etCitySearch = (EditText) dialog.findViewById(R.id.etCitySearch);
        RecyclerView rvCityList = (RecyclerView) dialog.findViewById(R.id.rvCityList);
        rvCityList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        final CityListAdapter cityListAdapter = new CityListAdapter(airportList, mContext, new CityListAdapter.SearchAdapterListener() {
            @Override
            public void onSearchSelected(Airport airport) {
                // The target field is told apart by reference, so the same picker serves both
                // airports.
                if (tvField == tvFromCity) {
                    fromAirport = airport;
                } else {
                    toAirport = airport;
                }
                // Shows "City (CODE)" with the stored quotes removed; the Airport itself keeps its
                // quoted values.
                tvField.setText(unquote(airport.getCityName()) + " (" + unquote(airport.getAiportCode()) + ")");
                dialog.dismiss();
            }
        });
        rvCityList.setAdapter(cityListAdapter);
        etCitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on the whole current text after each change, not just the typed
                // characters.
                cityListAdapter.getFilter().filter(s.toString());
            }
        });
        dialog.show();
    }

    private void dateDialog(final TextView tvField) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar date = Calendar.getInstance();
                // DatePicker months start at 0, as Calendar.set expects, so month 0 formats as 01
                // in the yyyy-MM-dd value.
                date.set(year, month, day);
                String strDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
                if (tvField == tvDepartDate) {
                    strDepartDate = strDate;
                } else {
                    strReturnDate = strDate;
                }
                // Locale.US keeps the month abbreviation in English whatever the device language.
                tvField.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void validation() {
        // Checks run in this order and only the first failure is shown. Children and infants are
        // not checked and count as 0 when empty.
        if (fromAirport == null) {
            Alerts.show(mContext, "Please select the departure airport");
        } else if (toAirport == null) {
            Alerts.show(mContext, "Please select the destination airport");
        } else if (fromAirport.getAiportCode().equals(toAirport.getAiportCode())) {
            Alerts.show(mContext, "Departure and destination airports must be different");
        } else if (strDepartDate.isEmpty()) {
            Alerts.show(mContext, "Please select the departure date");
        } else if (rbRoundTrip.isChecked() && strReturnDate.isEmpty()) {
            Alerts.show(mContext, "Please select the return date");
        } else if (count(etAdults) < 1) {
            Alerts.show(mContext, "Please add at least one adult");
        } else {
            searchFlightApi();
        }
    }

    /**
     * Empty or blank input gives 0; otherwise the trimmed text is parsed, so " 2 " gives 2.
     */
    private int count(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * Drops the first and last character, the quotes kept from the CSV, so a stored "ABC" with its
     * quotes becomes ABC; the value must be at least two characters long.
     */
    private String unquote(String value) {
        return value.substring(1, value.length() - 1);
    }

    /*Flight Search Api*/
    private void searchFlightApi() {
        // Guests search as without_login with an empty user id; a signed-in user sends login and
        // the stored User_Id.
        String strAuthType = "without_login";
        String strUserId = "";
        if (AppPreference.getBooleanPreference(mContext, Constant.Is_Login)) {
            strAuthType = "login";
            strUserId = AppPreference.getStringPreference(mContext, Constant.User_Id);
        }
        // Trip code 2 means a round trip and 1 means one-way; the code also decides whether the
        // return date is sent.
        final String strTripCode = rbRoundTrip.isChecked() ? "2" : "1";
        String strAdults = String.valueOf(count(etAdults));
        String strChildren = String.valueOf(count(etChildren));
        String strInfants = String.valueOf(count(etInfants));
        // Counts are saved before the network check, so they are stored even when the search is
        // not sent or fails.
        AppPreference.setStringPreference(mContext, Constant.AdultCount, strAdults);
        AppPreference.setStringPreference(mContext, Constant.ChildCount, strChildren);
        AppPreference.setStringPreference(mContext, Constant.InfantCount, strInfants);

        if (cd.isNetworkAvailable()) {
            RetrofitService.getFlights(new Dialog(mContext), retrofitApiClient.getFilghts("search_flights", strAuthType,
                    unquote(fromAirport.getAiportCode()), unquote(toAirport.getAiportCode()), strDepartDate,
                    strAdults, strChildren, strInfants, String.valueOf(spCabinClass.getSelectedItemPosition() + 1),
                    strTripCode, strTripCode.equals("2") ? strReturnDate : "", strUserId), new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    FlightListModel flightListModel = (FlightListModel) result.body();
                    // A result needs status "200" and a non-empty first entry in results.
                    // Otherwise the server's apiText is shown, including for a "200" with no
                    // flights.
                    if (flightListModel.getApiStatus().equals("200") && flightListModel.getResults() != null
                            && !flightListModel.getResults().isEmpty() && !flightListModel.getResults().get(0).isEmpty()) {
                        // The search token, user IP and log id from this reply are stored in
                        // preferences, replacing those of the previous search.
                        AppPreference.setStringPreference(mContext, Constant.FlightSearchToken, flightListModel.getSearchToken());
                        AppPreference.setStringPreference(mContext, Constant.FlightSearchIP, flightListModel.getUserIp());
                        AppPreference.setStringPreference(mContext, Constant.LogsLastId, flightListModel.getLogsLastid());
                        Intent intent = new Intent(mContext, FlightListActivity.class);
                        intent.putExtra("FlightData", new Gson().toJson(flightListModel.getResults()));
                        intent.putExtra("FlightTrip", strTripCode);
                        intent.putExtra("TripToPlace", unquote(toAirport.getCityName()));
                        intent.putExtra("TripFromPlace", unquote(fromAirport.getCityName()));
                        // TripDate carries the displayed dd MMM yyyy text, not the yyyy-MM-dd
                        // value sent in the request.
                        intent.putExtra("TripDate", tvDepartDate.getText().toString());
                        startActivity(intent);
                    } else {
                        Alerts.show(mContext, flightListModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    // Failures show the error text from RetrofitService as given.
                    Alerts.show(mContext, error);
                }
            });
        } else {
            // When offline nothing is sent, though the passenger counts above are already saved.
            cd.show(mContext);
        }
    }
}
