/*
 * Runs the sign-up screen: onCreate inflates the layout, assigns mContext, cd and
 * retrofitApiClient (fields not declared in this class), hooks keyboard dismissal onto the view
 * tree, then binds views and listeners. The sign-up button copies the trimmed inputs into the
 * shared sUserName…sCpassword fields and checks them in a fixed order. Only when every check
 * passes does it call signUpApi, which reads those same fields, so they must be filled first. Two
 * eye icons toggle masking on the two password fields, and tvCondition opens a dialog.
 */
package com.fendatra.airworld.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.signup_responce.SignUpModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.BaseActivity;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.util.regex.Pattern;

import retrofit2.Response;

public class SignUpPage extends BaseActivity {

    public Button btn_signup;
    private TextView btnsignLogin;
    public CheckBox checkbox_signup;
    public EditText et_UName_signup;
    public EditText et_cspass;
    public EditText et_email;
    public EditText et_mobileNo;
    public EditText et_spass;
    public String sCpassword;
    public String sEmail;
    public String sMobile;
    public String sNumber;
    public String sPassword;
    public String sUserName;
    private Boolean passVisiblity;
    /**
     * The chained assignment sets passVisiblity as well as passVisiblity1 to false. Without it
     * passVisiblity would stay null and unboxing it in the confirm-password listener would throw a
     * NullPointerException.
     */
    private Boolean passVisiblity1 = passVisiblity = false;
    private ImageView iv_sign,iv_con_pass_visible,iv_pass_visible;
    private TextView tvCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_page);
        // These three must be set before any listener can run, because signUpApi uses mContext, cd
        // and retrofitApiClient.
        mContext=this;
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        // Runs after setContentView so the content root already holds the inflated views to walk.
        setupParent(getWindow().getDecorView().findViewById(android.R.id.content));
        et_UName_signup = (EditText) findViewById(R.id.et_UName_signup);
        et_mobileNo = (EditText) findViewById(R.id.et_mobile_signup);
        et_email = (EditText) findViewById(R.id.et_email_signup);
        checkbox_signup = (CheckBox) findViewById(R.id.checkbox_signup);
        btn_signup = (Button) findViewById(R.id.btn_signup_signup);
        iv_sign = (ImageView)findViewById(R.id.iv_sign);
        iv_pass_visible =(ImageView)findViewById(R.id.iv_pass_visible);
        et_spass = (EditText) findViewById(R.id.et_password_signup);
        et_cspass = (EditText) findViewById(R.id.et_confirm_password_signup);
        iv_con_pass_visible =(ImageView)findViewById(R.id.iv_con_pass_visible);
        btnsignLogin = (TextView)findViewById(R.id.btnsignLogin);
        btnsignLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty. It also means passwords are
                // compared without leading or trailing spaces.
                sUserName = et_UName_signup.getText().toString().trim();
                sEmail = et_email.getText().toString().trim();
                sMobile = et_mobileNo.getText().toString().trim();
                sPassword = et_spass.getText().toString().trim();
                sCpassword = et_cspass.getText().toString().trim();
                // Checks run in order, and only the first failing one shows a toast and stops. For
                // example, valid name and email with mobile "98765" reach the length test (5 ≠ 10)
                // and show "Please enter valid mobile no.".
                if(sUserName.length()==0){
                    Toast.makeText(getApplicationContext(),"Please enter first name",Toast.LENGTH_SHORT).show();
                }else if(sEmail.length()==0) {
                    Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_SHORT).show();
                }else if(!isValidEmailId(sEmail)){
                    Toast.makeText(getApplicationContext(),"Please enter email",Toast.LENGTH_SHORT).show();
                }else if(sMobile.length()==0) {
                    Toast.makeText(getApplicationContext(), "Please enter mobile no.", Toast.LENGTH_SHORT).show();}
                else if(sMobile.length()!=10) {
                    Toast.makeText(getApplicationContext(), "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();}
                else if(!checkbox_signup.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Please accepted terms and condition", Toast.LENGTH_SHORT).show();
                }
                else if(!sPassword.equals(sCpassword)){
                    Toast.makeText(getApplicationContext(),"Password Not matching",Toast.LENGTH_SHORT).show();} else{
                    signUpApi();
                }
            }
        });
        iv_pass_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true while the field is masked. The first tap (flag false) applies
                // PasswordTransformationMethod and shows the hide icon; the next tap reveals the
                // text and sets the flag back to false.
                if (passVisiblity1) {
                    et_spass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passVisiblity1 = false;
                    iv_pass_visible.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_show));
                } else {
                    et_spass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passVisiblity1 = true;
                    iv_pass_visible.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_hide));
                }
            }
        });

        iv_con_pass_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the password icon, driven by its own flag so the two fields
                // switch independently.
                if (passVisiblity) {
                    et_cspass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passVisiblity = false;
                    iv_con_pass_visible.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_show));
                } else {
                    et_cspass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passVisiblity = true;
                    iv_con_pass_visible.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_hide));
                }
            }
        });

        tvCondition =(TextView)findViewById(R.id.tvCondition);
        tvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh dialog on each tap, showing the fragment_faq layout.
                Dialog dialog=new Dialog(mContext);
                dialog.setContentView(R.layout.fragment_faq);
                dialog.show();
            }
        });


    }

    /* Hides the soft keyboard when any non-EditText view in the tree is touched */
    protected void setupParent(View v) {
        // EditTexts get no listener, so touching an input keeps its keyboard open.
        if (!(v instanceof EditText)) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // Returning false leaves the touch unconsumed, so the touched view still
                    // handles it normally.
                    return false;
                }
            });
        }
        // Recurses depth-first through every child, so every nested non-EditText view gets the
        // listener.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setupParent(((ViewGroup) v).getChildAt(i));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of running the default back handling.
        finish();
    }
    private boolean isValidEmailId(String email){

        return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches();

    }

    /*Registration Api*/
    private void signUpApi(){
        // When offline, no request is built and cd.show reports the condition instead.
        if(cd.isNetworkAvailable()){
            // Sends the "user_sign_up" action with name, email, password and mobile in that
            // argument order, using the fields filled by the button handler.
            RetrofitService.signUp(new Dialog(mContext),retrofitApiClient.signUp("user_sign_up",sUserName,sEmail,sPassword,sMobile), new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    SignUpModel signUpModel = (SignUpModel)result.body();
                    // Status is compared as the string "200". On success the server message is
                    // shown and finish returns to the previous screen; otherwise the message is
                    // shown and the form stays open for correction.
                    if(signUpModel.getApiStatus().equals("200")){
                        Alerts.show(mContext,signUpModel.getMessage());
                        finish();
                    }else {
                        Alerts.show(mContext,signUpModel.getMessage());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    // Shows the error text supplied by the failure callback.
                    Alerts.show(mContext,error);
                }
            });
        }else {
            cd.show(mContext);
        }
    }


}
