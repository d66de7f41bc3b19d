/*
 * Home dashboard showing the user's current plan and booking counts. init binds the views, fires a
 * plan request and a count request, and wires the buttons and tiles. The plan response fills the
 * plan views and the strPlainName and strPlainDetails fields, which the details dialog reads. Each
 * count tile writes MainActivity's static title and counter fields and then swaps home_frame to
 * TodayBookingFragment or TransactionsFragment. mContext, cd and retrofitApiClient must be set
 * before init, because it starts both requests at once.
 */
package com.fendatra.airworld.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.single_plains_responce.SinglePlainsModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.PlainsActivity;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DashbordFragment extends BaseFragment {

    private View view;

    private ImageView ivDclose;
    /**
     * Filled once in init by a tag lookup in MainActivity.fragmentManager; null means no fragment
     * with that tag was found then.
     */
    Fragment TodayBookingFragmentTag;
    Fragment TransactionsFragmentTag;
    private Button btnUpgrade;
    private LinearLayout ll_total_booking, ll_todays_booking, ll_todays_cancel,
            ll_total_success, ll_total_cancel;
    private TextView btnMoreDetails, tvPlainName, tvPlainDetail, tvTotalBooking,
            tvTotalCancel, tvTotalSuccess, tvTodayBooking, tvTodayCancel, tvPlainAmount, tvPlainRouls, tvDPlainName;
    /**
     * They start empty so the details dialog can open before the plan response arrives; it then
     * shows a blank name and body.
     */
    private String strPlainName = "", strPlainDetails = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashbord, container, false);
        // These inherited fields are set before init, which uses them right away through plainApi
        // and totalTransaction.
        activity = getActivity();
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();

        init();
        return view;

    }

    /**
     * Binds every view first, because both requests and all listeners below write to these fields.
     */
    private void init() {
        btnUpgrade = (Button) view.findViewById(R.id.btnUpgrade);
        tvPlainAmount = (TextView) view.findViewById(R.id.tvPlainAmount);
        tvPlainName = (TextView) view.findViewById(R.id.tvPlainName);
        tvPlainDetail = (TextView) view.findViewById(R.id.tvPlainDetail);
        btnMoreDetails = (TextView) view.findViewById(R.id.btnMoreDetails);
        tvTotalBooking = (TextView) view.findViewById(R.id.tvTotalBooking);
        tvTotalSuccess = (TextView) view.findViewById(R.id.tvTotalSuccess);
        tvTotalCancel = (TextView) view.findViewById(R.id.tvTotalCancel);

        tvTodayBooking = (TextView) view.findViewById(R.id.tvTodaysBooking);
        tvTodayCancel = (TextView) view.findViewById(R.id.tvTodayCancel);
        ll_total_booking = (LinearLayout) view.findViewById(R.id.ll_total_booking);
        ll_todays_booking = (LinearLayout) view.findViewById(R.id.ll_todays_booking);
        ll_todays_cancel = (LinearLayout) view.findViewById(R.id.ll_todays_cancel);
        ll_total_success = (LinearLayout) view.findViewById(R.id.ll_total_success);
        ll_total_cancel = (LinearLayout) view.findViewById(R.id.ll_total_cancel);
        // The two requests write to separate views, so the order they finish in does not matter.
        // Each one gets its own Dialog.
        plainApi();
        totalTransaction();
        btnMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name and details are only set once the plan request succeeds; before that
                // this dialog shows them empty.
                viewDetailDialog(strPlainName, strPlainDetails);
            }
        });

        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent plainIntent = new Intent(mContext, PlainsActivity.class);
                startActivity(plainIntent);
            }
        });
        // Both lookups run only here, so the tiles act on what was in the manager when the view
        // was built, not at click time.
        TodayBookingFragmentTag = MainActivity.fragmentManager.findFragmentByTag("TodayBookingFragment");

        TransactionsFragmentTag = MainActivity.fragmentManager.findFragmentByTag("TransactionsFragment");
        ll_todays_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two "today" tiles differ only in todayscount: 0 here and 1 on the cancel
                // tile. It is set before the replace so the new screen can read it.
                MainActivity.txtTitle.setText("Today Record");
                MainActivity.todayscount = 0;
                // The fragment is replaced only if the tag lookup in init returned null.
                if (TodayBookingFragmentTag == null) {
                    MainActivity.fragmentUtilsHome.replaceFragment(new TodayBookingFragment(), "TodayBookingFragment", R.id.home_frame);
                }
            }
        });
        ll_todays_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.txtTitle.setText("Today Record");
                MainActivity.todayscount = 1;
                if (TodayBookingFragmentTag == null) {
                    MainActivity.fragmentUtilsHome.replaceFragment(new TodayBookingFragment(), "TodayBookingFragment", R.id.home_frame);
                }
            }
        });
        ll_total_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.txtTitle.setText("My Transactions");
                // The three total tiles set total_count to 0 (all bookings), 1 (success) or 2
                // (cancelled) and share one TransactionsFragment.
                MainActivity.total_count = 0;
                if (TransactionsFragmentTag == null) {
                    MainActivity.fragmentUtilsHome.replaceFragment(new TransactionsFragment(), "TransactionsFragment", R.id.home_frame);
                }
            }
        });
        ll_total_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.txtTitle.setText("My Transactions");
                MainActivity.total_count = 1;
                if (TransactionsFragmentTag == null) {
                    MainActivity.fragmentUtilsHome.replaceFragment(new TransactionsFragment(), "TransactionsFragment", R.id.home_frame);
                }
            }
        });
        ll_total_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.txtTitle.setText("My Transactions");
                MainActivity.total_count = 2;
                if (TransactionsFragmentTag == null) {
                    MainActivity.fragmentUtilsHome.replaceFragment(new TransactionsFragment(), "TransactionsFragment", R.id.home_frame);
                }
            }
        });


    }

    /**
     * Sends action "customer_plans" with the stored token and user id, and maps the body to
     * SinglePlainsModel.
     */
    private void plainApi() {
        String id = AppPreference.getStringPreference(mContext, "User_Id");
        String app_token = AppPreference.getStringPreference(mContext, "APP_TOKEN");
        if (cd.isNetworkAvailable()) {
            RetrofitService.myPlain(new Dialog(mContext), retrofitApiClient.myPlain("customer_plans", app_token, id),
                    new WebResponse() {
                        @Override
                        public void onResponseSuccess(Response<?> result) throws IOException, JSONException {
                            SinglePlainsModel plainsModel = (SinglePlainsModel) result.body();
                            if (plainsModel.getApiStatus().equals("200")) {
                                // Saves the plan id under the "MyPlains" preference for use
                                // outside this screen.
                                AppPreference.setStringPreference(mContext, "MyPlains", plainsModel.getData().getId());
                                // An amount of exactly "0" shows "Free" and keeps the upgrade
                                // button. Any other value, such as "499", is shown as received and
                                // hides btnUpgrade.
                                if (plainsModel.getData().getAmount().equals("0")) {
                                    tvPlainAmount.setText("Free");
                                } else {
                                    tvPlainAmount.setText(plainsModel.getData().getAmount());
                                    btnUpgrade.setVisibility(View.GONE);
                                }

                                tvPlainName.setText(plainsModel.getData().getName());
                                // The two-argument Html.fromHtml exists only from API 24, so older
                                // devices use the one-argument form; the dialog repeats the same
                                // branch.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tvPlainDetail.setText(Html.fromHtml(plainsModel.getData().getDescription(), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    tvPlainDetail.setText(Html.fromHtml(plainsModel.getData().getDescription()));
                                }
                                // The raw HTML description is cached, not the rendered text, so
                                // viewDetailDialog renders it again.
                                strPlainName = plainsModel.getData().getName();
                                strPlainDetails = plainsModel.getData().getDescription();

                            } else {
                                // A non-200 status shows the model's api text and leaves the plan
                                // views and cached strings unchanged.
                                Alerts.show(mContext, plainsModel.getApiText());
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


    /**
     * Sends action "total_counting". The body arrives as a raw ResponseBody and is parsed with
     * org.json instead of a model class.
     */
    private void totalTransaction() {
        String id = AppPreference.getStringPreference(mContext, "User_Id");
        String app_token = AppPreference.getStringPreference(mContext, "APP_TOKEN");
        if (cd.isNetworkAvailable()) {
            RetrofitService.getResponce(new Dialog(mContext), retrofitApiClient.totalTransaction("total_counting", app_token, id),
                    new WebResponse() {
                        @Override
                        public void onResponseSuccess(Response<?> result) throws IOException, JSONException {
                            ResponseBody responseBody = (ResponseBody) result.body();
                            try {
                                // string() reads the entire body into memory, and the JSON parse
                                // comes right after.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                // getString and getJSONObject throw JSONException when a key is
                                // missing, which goes to the catch below and leaves the counts as
                                // they were.
                                String apiStatus = jsonObject.getString("api_status");
                                String apiText = jsonObject.getString("api_text");
                                if (apiStatus.equals("200")) {
                                    // api_text is shown on success as well as on failure, so the
                                    // user sees a message every time the counts load.
                                    Alerts.show(mContext, apiText);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // The five counts are copied as strings, as the server sent
                                    // them, with no number conversion.
                                    tvTotalBooking.setText(data.getString("total_bookings"));
                                    tvTotalSuccess.setText(data.getString("total_success"));
                                    tvTotalCancel.setText(data.getString("total_cancellation"));
                                    tvTodayBooking.setText(data.getString("today_bookings"));
                                    tvTodayCancel.setText(data.getString("today_cancellation"));
                                } else {
                                    Alerts.show(mContext, apiText);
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
            cd.show(mContext);
        }
    }

    /**
     * The parameters shadow the fields of the same name, and callers pass those fields in. The
     * layout is inflated with a null parent because the AlertDialog supplies its own container.
     */
    private void viewDetailDialog(String strPlainName, String strPlainDetails) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setCancelable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_plains, null);
        alertBuilder.setView(view);
        final AlertDialog alertDialog = alertBuilder.create();
        // The views are found on the inflated view, not the dialog, so filling them after show()
        // still updates what is displayed.
        alertDialog.show();
        tvPlainRouls = (TextView) view.findViewById(R.id.tvPlainRouls);
        tvDPlainName = (TextView) view.findViewById(R.id.tvDPlainName);
        ivDclose = (ImageView) view.findViewById(R.id.ivDclose);
        tvDPlainName.setText(strPlainName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPlainRouls.setText(Html.fromHtml(strPlainDetails, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPlainRouls.setText(Html.fromHtml(strPlainDetails));
        }
        // The close icon dismisses the dialog explicitly; setCancelable(true) also lets the back
        // button close it.
        ivDclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
}
