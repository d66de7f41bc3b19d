/*
 * Fragment where a signed-in user changes their password. onCreateView inflates the form and makes
 * this fragment the click handler for submit and the three eye icons. onClick either flips one
 * field between masked and plain text or runs validation. Once all checks pass, validation calls
 * chnagePasswordApi, which sends the stored user id and token with the three passwords and clears
 * the form on status "200". The fields built in onCreateView must exist before any click arrives.
 */
package com.fendatra.airworld.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.change_password_responce.ChangePasswordModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import retrofit2.Response;

public class Chang_Password extends BaseFragment implements View.OnClickListener {

    private View view;
    private Button submit;
    private ImageView ivChangePassword, iv_old_password, iv_new_password, iv_new_confirm_password;
    private EditText et_oldPass, et_newPass, et_reEnternewPass;
    private String oldPassword, newPassword, confirmPassword;
    /**
     * Each flag is true while its field is masked, so the first tap on an icon shows the text and
     * the show icon, and the next tap masks it again.
     */
    private Boolean oldPasswordValue = true, newPasswordValue = true, confirmPasswordValue = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.change_pass_page, container, false);
        // mContext, cd and retrofitApiClient are inherited from BaseFragment, and
        // chnagePasswordApi uses all three, so they must be set here before any submit.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        submit = (Button) view.findViewById(R.id.btn_submit_cp);
        et_oldPass = (EditText) view.findViewById(R.id.et_old_pass);
        et_newPass = (EditText) view.findViewById(R.id.et_newPass);
        et_reEnternewPass = (EditText) view.findViewById(R.id.et_reenterNewPass);
        iv_old_password = (ImageView) view.findViewById(R.id.iv_old_password);
        iv_new_password = (ImageView) view.findViewById(R.id.iv_new_password);
        iv_new_confirm_password = (ImageView) view.findViewById(R.id.iv_new_confirm_password);
        // Submit and the three icons share this fragment as listener, and onClick tells them apart
        // by view id.
        submit.setOnClickListener(this);
        ivChangePassword = (ImageView) view.findViewById(R.id.ivChangePassword);
        iv_old_password.setOnClickListener(this);
        iv_new_password.setOnClickListener(this);
        iv_new_confirm_password.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each icon case runs the same three steps on its own field, flag and icon; the submit id
        // only hands off to validation.
        switch (v.getId()) {
            case R.id.iv_old_password:
                if (oldPasswordValue) {
                    et_oldPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordValue = false;
                    iv_old_password.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_show));
                } else {
                    et_oldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordValue = true;
                    iv_old_password.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_hide));
                }
                break;
            case R.id.iv_new_password:
                if (newPasswordValue) {
                    et_newPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordValue = false;
                    iv_new_password.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_show));
                } else {
                    et_newPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordValue = true;
                    iv_new_password.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_hide));
                }
                break;
            case R.id.iv_new_confirm_password:
                if (confirmPasswordValue) {
                    et_reEnternewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordValue = false;
                    iv_new_confirm_password.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_show));
                } else {
                    et_reEnternewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordValue = true;
                    iv_new_confirm_password.setImageDrawable(getResources().getDrawable(R.drawable.ic_pass_hide));
                }
                break;
            case R.id.btn_submit_cp:
                validation();
                break;
        }
    }


    /**
     * Reads and trims the three fields into the instance strings that chnagePasswordApi sends, so
     * they must be assigned before the request is built.
     */
    private void validation() {
        oldPassword = et_oldPass.getText().toString().trim();
        newPassword = et_newPass.getText().toString().trim();
        confirmPassword = et_reEnternewPass.getText().toString().trim();


        // The checks run in order and only the first failure is reported, so "  " in the old field
        // shows "Enter old Password" even if the other fields are empty too.
        if (oldPassword.isEmpty()) {
            Alerts.show(mContext, "Enter old Password");
        } else if (newPassword.isEmpty()) {
            Alerts.show(mContext, "Enter new Password");
        } else if (confirmPassword.isEmpty()) {
            Alerts.show(mContext, "Enter confirm Password");
        } else if (!newPassword.equals(confirmPassword)) {
            et_reEnternewPass.setError("Password Not match");
        }else {
            chnagePasswordApi();
        }
    }


    /**
     * Reads the user id and token saved under "User_Id" and "APP_TOKEN", and sends them with
     * action "change_password" only while a network is available.
     */
    private void chnagePasswordApi() {
        String id=AppPreference.getStringPreference(mContext, "User_Id");
        String app_token=AppPreference.getStringPreference(mContext, "APP_TOKEN");

        if (cd.isNetworkAvailable()) {
            // A new Dialog built on mContext is passed to RetrofitService.changePassword with the
            // call and the callback that handles the result.
            RetrofitService.changePassword(new Dialog(mContext), retrofitApiClient.changePassword("change_password", app_token,id,
                    oldPassword,newPassword,confirmPassword),
                    new WebResponse() {
                        @Override
                        public void onResponseSuccess(Response<?> result) {
                            ChangePasswordModel changePass_model = (ChangePasswordModel) result.body();
                            // The status is compared as the string "200"; any other value only
                            // shows the server message and leaves the fields filled so the user
                            // can correct them.
                            if (changePass_model.getApiStatus().equals("200")) {
                                Alerts.show(mContext, changePass_model.getMessage());

                                // Clearing all three fields after success keeps the old passwords
                                // from staying on screen.
                                et_newPass.setText("");
                                et_oldPass.setText("");
                                et_reEnternewPass.setText("");
                            } else {
                                Alerts.show(mContext, changePass_model.getMessage());
                            }
                        }

                        @Override
                        public void onResponseFailed(String error) {
                            Alerts.show(mContext, error);
                        }
                    });
        } else {
            // Without a network no request is made and the connection detector's own message is
            // shown.
            cd.show(mContext);
        }
    }
}
