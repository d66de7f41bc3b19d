/*
 * Declares the Retrofit endpoints for login, registration, profile update and feedback. Retrofit
 * generates the implementation at runtime, and each method returns a Call that must be executed or
 * enqueued before anything is sent. Every method is form-encoded, so its @Field parameters travel
 * in the POST body as name=value pairs, and each response body is converted into the model type
 * named in its Call.
 */
package com.fendatra.airworld.helper;

import com.fendatra.airworld.model.FeedbackModel;
import com.fendatra.airworld.model.login_responce.LoginModel;
import com.fendatra.airworld.model.signup_responce.SignUpModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface
{

    /**
     * The relative path is appended to the Retrofit base URL, so the base must end in a slash for
     * login to land under it.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> getLogInCall(@Field("username") String username,
                                  @Field("password") String password);


    @FormUrlEncoded
    @POST("registration")
    Call<SignUpModel> getSignUpCall(@Field("fname") String fname,
                                    @Field("lname") String lname,
                                    @Field("email") String email,
                                    @Field("mobile") String mobile);


    /**
     * Returns the same LoginModel type as login, so the profile-update response is parsed with the
     * login response's shape.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<LoginModel> getUpdateProfileCall(@Field("company_id") String company_id,
                                             @Field("gst_no") String gst_no,
                                             @Field("firm_name") String firm_name,
                                             @Field("legal_name") String legal_name,
                                             @Field("person_type") String person_type,
                                             @Field("category") String category,
                                             @Field("reg_date") String reg_date,
                                             @Field("contact_no") String contact_no,
                                             @Field("firm_address") String firm_address,
                                             @Field("fact_address") String fact_address,
                                             @Field("water_mark") String water_mark);



    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL. application and type go in the query string, while the other four values go in
     * the form body.
     */
    @FormUrlEncoded
    @POST("/app_api.php")
    Call<FeedbackModel> getFeedback(@Query("application") String application,
                                    @Query("type") String type,
                                    @Field("username") String username,
                                    @Field("email") String email,
                                    @Field("subject") String subject,
                                    @Field("message") String message);

}
