/*
 * Signs a user in with email and password. The button handler trims both fields into sEmail and
 * sPassword, alerts on the first empty one, and only then calls loginApi, which reads those same
 * fields for the request. On a "200" reply the session is written to preferences and a fresh
 * MainActivity replaces every screen. Any other reply, or a failed call, shows the message in an
 * alert.
 */
package com.fendatra.airworld.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendatra.airworld.R;
import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.model.User;
import com.fendatra.airworld.model.login_responce.LoginModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseActivity;

import retrofit2.Response;

/**
 * Sign-in screen. A good reply stores the session (Is_Login, User_Id, APP_TOKEN, User_Data) and
 * opens MainActivity as a new task.
 */
public class LoginPage extends BaseActivity {

    private EditText et_login_email, et_login_password;
    /**
     * Set by the login button just before loginApi runs; loginApi reads these instead of the
     * views, so the request carries the trimmed values.
     */
    private String sEmail, sPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        et_login_email = (EditText) findViewById(R.id.et_login_email);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        TextView tvLoginSignUp = (TextView) findViewById(R.id.tvLoginSignUp);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sEmail = et_login_email.getText().toString().trim();
                sPassword = et_login_password.getText().toString().trim();
                // Email is checked first, so with both fields empty only the email alert appears.
                if (sEmail.length() == 0) {
                    Alerts.show(mContext, "Please enter email");
                } else if (sPassword.length() == 0) {
                    Alerts.show(mContext, "Please enter password");
                } else {
                    loginApi();
                }
            }
        });
        tvLoginSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SignUpPage.class));
            }
        });
    }

    /*Login Api*/
    private void loginApi() {
        // cd is inherited from BaseActivity; when it reports no network nothing is sent and
        // cd.show informs the user instead.
        if (cd.isNetworkAvailable()) {
            RetrofitService.login(new Dialog(mContext), retrofitApiClient.login("login", sEmail, sPassword), new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    LoginModel loginModel = (LoginModel) result.body();
                    // Success is the string "200" in the reply body, not the HTTP code; any other
                    // status shows the server's message.
                    if (loginModel.getApiStatus().equals("200")) {
                        AppPreference.setBooleanPreference(mContext, Constant.Is_Login, true);
                        AppPreference.setStringPreference(mContext, Constant.User_Id, loginModel.getData().getId());
                        AppPreference.setStringPreference(mContext, Constant.APP_TOKEN, loginModel.getToken());
                        // Saved as JSON so MainActivity.onCreate can rebuild the User on a later
                        // launch; User.setUser below covers the current run.
                        AppPreference.setStringPreference(mContext, Constant.User_Data, new Gson().toJson(loginModel.getData()));
                        User.setUser(loginModel.getData());
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TASK with NEW_TASK drops the whole back stack, including any
                        // MainActivity already open, so a new one runs onCreate, sees Is_Login and
                        // starts on the dashboard.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Alerts.show(mContext, loginModel.getMessage());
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
