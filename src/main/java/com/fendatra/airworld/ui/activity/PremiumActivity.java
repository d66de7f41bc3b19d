/*
 * Collects a user's details for a premium purchase, creates a premium order on the server, runs
 * the payment through the pg SDK, and then reports the payment result back to the server. When the
 * Is_Login preference is set, the fields are prefilled from User; Submit validates them and calls
 * peymentApi. If that call returns api_status "200", it stores the order's total, order id, uid
 * and id in fields and hands the order id to traknPayPaymentDetails, which builds PaymentParams
 * and starts the gateway. The gateway's answer arrives in onActivityResult, whose parsed JSON
 * fields go to peymentPrimuimApi; a "200" reply there closes the activity.
 */
package com.fendatra.airworld.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendatra.airworld.R;
import com.fendatra.airworld.model.User;
import com.fendatra.airworld.model.primium_responce.PrimiumModel;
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PremiumActivity extends BaseActivity {

    EditText etxName,etxEmail,etxMobile,etxState,etxZipCode,etxCountry,etxUID;
    /**
     * Snapshots of the form, taken on each Submit; peymentApi and the payment step read these
     * strings, not the EditTexts.
     */
    String pName,pEmail,pMobile,pstate,pZipCode,pCountry,pUID,pUserId;
    Button btnPSubmit;
    ImageView btn_pre_back;
    private final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    CheckBox cbTermCondition;
    ProgressDialog progressDialog;
    String traknPay_amount,traknPay_email,traknPay_number,traknPay_name;
    String traknpay_trans_id,traknpay_status,traknpay_channel,traknpay_datetime,traknpay_mode,traknpay_error_desc;

    String strTotalAmount;
    /**
     * Set from the premium_detail reply and sent back with the payment result in
     * peymentPrimuimApi.
     */
    String Order_id,UserId,Payment_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();

        btn_pre_back=(ImageView)findViewById(R.id.btn_pre_back);
        btn_pre_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etxName=(EditText)findViewById(R.id.edtPName);
        etxEmail=(EditText)findViewById(R.id.edtPEmail);
        etxMobile=(EditText)findViewById(R.id.edtPMobile);
        etxState=(EditText)findViewById(R.id.edtPState);
        etxZipCode=(EditText)findViewById(R.id.edtPZipcode);
        etxCountry=(EditText)findViewById(R.id.edtPCountry);
        etxUID=(EditText)findViewById(R.id.edtPUID);
        cbTermCondition=(CheckBox)findViewById(R.id.cbTermCondition);

        // Name, email and mobile are prefilled and pUserId is set only when the user is logged in;
        // otherwise pUserId is still null when peymentApi sends it.
        if (AppPreference.getBooleanPreference(mContext, "Is_Login")) {
            etxName.setText(User.getUser().getName());
            etxEmail.setText(User.getUser().getEmail());
            etxMobile.setText(User.getUser().getMobile());
            pName = User.getUser().getName();
            pEmail = User.getUser().getEmail();
            pMobile = User.getUser().getMobile();
            pUserId=User.getUser().getId();
        }


        btnPSubmit=(Button)findViewById(R.id.btnPSubmit);
        btnPSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pName=etxName.getText().toString();
                pEmail=etxEmail.getText().toString();
                pMobile=etxMobile.getText().toString();
                pstate=etxState.getText().toString();
                pZipCode=etxZipCode.getText().toString();
                pCountry=etxCountry.getText().toString();
                pUID=etxUID.getText().toString();

                // Checks name, email, UID, country, zip and state for emptiness; an empty mobile
                // is not tested here but fails the length check below.
                if (pName.isEmpty() || (pEmail.isEmpty() || pEmail.isEmpty()) || pUID.isEmpty() || pCountry.isEmpty() || pZipCode.isEmpty()||pstate.isEmpty()){
                    Alerts.show(mContext, "Enter All Fileds");

                }else {
                    // Exactly ten characters are required and the content is not checked for
                    // digits, so 12345abcde passes.
                    if (pMobile.length() != 10) {
                        Alerts.show(mContext, "Enter Valid Mobile Number");
                    } else {
                        if (!pEmail.matches(EMAIL_PATTERN)) {
                            Alerts.show(mContext, "Enter Valid Email Id");

                        } else {
                            // The terms checkbox is the last check, and the order request is sent
                            // only after all earlier checks pass.
                            if (!cbTermCondition.isChecked()) {
                                Toast.makeText(getApplicationContext(), "Please accepted terms and condition",
                                        Toast.LENGTH_SHORT).show();
                            }else {
                                peymentApi();
                            }
                        }
                    }
                }
            }
        });

    }


    private void peymentApi() {
        if (cd.isNetworkAvailable()) {
            Dialog dialog = new Dialog(mContext);
            // Along with the form values, the request carries the fixed arguments "1" and "2" on
            // either side of pCountry.
            Call<PrimiumModel> call = retrofitApiClient.getPrimium("premium_detail",pUserId,pName,pEmail,pMobile,pstate,pZipCode,pUID,"1",pCountry,"2");
            RetrofitService.getPrimium(dialog, call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    PrimiumModel primiumModel = (PrimiumModel) result.body();
                    if (primiumModel.getApiStatus().equals("200")) {
                        Toast.makeText(mContext, primiumModel.getMessage(), Toast.LENGTH_SHORT).show();

                        // The total becomes the gateway amount, so it has to be set before
                        // traknPayPaymentDetails runs, because that method reads strTotalAmount.
                        strTotalAmount=primiumModel.getData().getTotal();
                        // The payment starts before Order_id, UserId and Payment_id are assigned
                        // on the next lines; those fields are read only when the gateway result
                        // later arrives in onActivityResult.
                        traknPayPaymentDetails(primiumModel.getData().getOrderId());
                        Order_id=primiumModel.getData().getOrderId();
                        UserId=primiumModel.getData().getUid();
                        Payment_id=primiumModel.getData().getId();
                    } else {
                        Toast.makeText(mContext, primiumModel.getMessage(), Toast.LENGTH_SHORT).show();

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


    //Trak N pay Payment
    private void traknPayPaymentDetails(String strOrderId) {

        traknPay_amount=strTotalAmount;
        traknPay_email=pEmail;
        traknPay_name=pName;
        traknPay_number=pMobile;

        // Stops at the first problem with a toast, in this order: empty amount, empty or malformed
        // email, empty name, then a mobile that is empty or not ten characters long. Email, name
        // and mobile were already checked on Submit, so the server-supplied amount is the only
        // value not validated earlier.
        if (traknPay_amount.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter amount",
                    Toast.LENGTH_SHORT).show();
        } else if (traknPay_email.length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter emailid in profile page", Toast.LENGTH_SHORT).show();
        } else if (!traknPay_email.matches(EMAIL_PATTERN)) {
            Toast.makeText(getApplicationContext(), "Please enter valid emailid",
                    Toast.LENGTH_SHORT).show();
        } else if (traknPay_name.length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter name in profile page", Toast.LENGTH_SHORT).show();
        } else if (traknPay_number.length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter number in profile page", Toast.LENGTH_SHORT).show();
        } else if (traknPay_number.length() != 10) {
            Toast.makeText(getApplicationContext(),
                    "Please enter valid number in profile page", Toast.LENGTH_SHORT).show();
        } else {

            // Shown without a title and not cancelable; it is dismissed as soon as
            // initiatePaymentProcess returns.
            progressDialog = ProgressDialog.show(PremiumActivity.this, "", "Please wait...", false, false);

            PaymentParams mPaymentParams = new PaymentParams();

            mPaymentParams.setAPiKey("YOUR_PAYMENT_API_KEY");
            // Fixed settings are INR currency, LIVE mode and country IND; the order id, amount and
            // contact details come from the server reply and the form.
            mPaymentParams.setCurrency("INR");
            mPaymentParams.setMode("LIVE");
            mPaymentParams.setCountry("IND");
            mPaymentParams.setReturnUrl("https://www.payreturn.example/business-update/return-page-for-api");
            mPaymentParams.setOrderId(strOrderId);
            mPaymentParams.setAmount(traknPay_amount);
            mPaymentParams.setEmail(traknPay_email);
            mPaymentParams.setName(traknPay_name);
            mPaymentParams.setPhone(traknPay_number);
            // City, description and both address lines are constant text, while state and zip come
            // from the form.
            mPaymentParams.setCity("Indore");
            mPaymentParams.setState(pstate);
            mPaymentParams.setDescription("No Descrption Require");
            mPaymentParams.setAddressLine1("No Address");
            mPaymentParams.setAddressLine2("No Address");
            mPaymentParams.setZipCode(pZipCode);
            mPaymentParams.setUdf1("udf1");
            mPaymentParams.setUdf2("udf2");
            mPaymentParams.setUdf3("udf3");
            mPaymentParams.setUdf4("udf4");
            mPaymentParams.setUdf5("udf5");
            PaymentGatewayPaymentInitializer mPaymentGatewayPaymentInitializer = new PaymentGatewayPaymentInitializer(
                    mPaymentParams, PremiumActivity.this);

            // Calling Payment Service Here
            mPaymentGatewayPaymentInitializer.initiatePaymentProcess();

            progressDialog.dismiss();
        }
    }


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results for the gateway's request code with RESULT_OK are handled; any other result is
    // ignored and the user is not told.
    if (requestCode == PGConstants.REQUEST_CODE) {

        if (resultCode == RESULT_OK) {
            String paymentResponse;
            try {
                paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                System.out.println("paymentResponse: " + paymentResponse);


                // The failure reply is compared with the literal text "null", not with a null
                // reference; that case is only logged and the server is not informed.
                if (paymentResponse.equals("null")) {
                    System.out.println("Transaction Error!");
                    Log.e("Transaction ID: NIL", "Transaction Status: Transaction Error!");

                } else {
                    JSONObject jsonPaymentReponse = new JSONObject(
                            paymentResponse);
                    // optString returns an empty string for a missing key, so an absent field is
                    // passed on as empty instead of raising an error.
                    traknpay_trans_id = jsonPaymentReponse.optString("transaction_id");
                    traknpay_status = jsonPaymentReponse.optString("response_message");
                    traknpay_channel = jsonPaymentReponse.optString("payment_channel");
                    traknpay_datetime = jsonPaymentReponse.optString("payment_datetime");
                    traknpay_mode = jsonPaymentReponse.optString("payment_mode");
                    traknpay_error_desc = jsonPaymentReponse.optString("error_desc");

                    Log.e("paymentResponse : ", new Gson().toJson(jsonPaymentReponse));
                    Log.e("Transaction ID : ", traknpay_trans_id + " Status: " + traknpay_status);

                    Toast.makeText(this, traknpay_status, Toast.LENGTH_SHORT).show();

                    // The status is forwarded whatever its value, so a declined payment is
                    // reported to the server the same way as a successful one; "0" is passed as
                    // payment_code.
                    peymentPrimuimApi(traknpay_trans_id, traknpay_mode,traknpay_channel,traknpay_datetime,"0"
                            ,traknpay_status,traknpay_error_desc);
                }

            } catch (JSONException e) {
                // Only malformed JSON is caught here, and the parser message is shown as an alert.
                Alerts.show(mContext, e.getMessage());
            }
        }
    }
}


    /**
     * Reports the gateway outcome with the order identifiers stored after premium_detail, plus
     * pUID and a fixed "2". The reply is read as a raw ResponseBody and parsed by hand, not mapped
     * to a model.
     */
    private void peymentPrimuimApi(String traknpay_trans_id, String traknpay_mode, String traknpay_channel, String traknpay_datetime,
                                   String payment_code, String traknpay_status, String traknpay_error_desc) {

        if (cd.isNetworkAvailable()) {
            Dialog dialog = new Dialog(mContext);
            Call<ResponseBody> call = retrofitApiClient.getPrimiumPayment("premium_payment",UserId,Payment_id,traknpay_trans_id , traknpay_mode, traknpay_channel, traknpay_datetime, traknpay_status
                    ,Order_id, pUID, "2", traknpay_error_desc);
            RetrofitService.getResponce(dialog, call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    ResponseBody responseBody = (ResponseBody) result.body();
                    try {
                        // responseBody.string() consumes the body. api_status and message must
                        // both be present, or getString throws a JSONException whose message is
                        // shown as an alert.
                        JSONObject jsonObj = new JSONObject(responseBody.string());
                        String api_status = jsonObj.getString("api_status");
                        String message = jsonObj.getString("message");
                        if (api_status.equals("200")) {
                            Alerts.show(mContext, message);
                                // Only a "200" reply closes the screen; any other reply keeps it
                                // open and shows the message.
                                finish();
                        } else {
                            Alerts.show(mContext, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Alerts.show(mContext, e.getMessage());
                    } catch (IOException e) {
                        // An IOException while reading the body is only printed, so the user sees
                        // nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                }
            });

        } else {
            // Offline, the payment result is not sent, and only the connection notice is shown.
            cd.show(mContext);
        }
    }
}
