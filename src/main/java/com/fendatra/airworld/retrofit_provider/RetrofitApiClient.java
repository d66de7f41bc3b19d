/*
 * Declares the backend's HTTP calls as a Retrofit service interface; Retrofit generates the
 * implementation at runtime, and RetrofitService builds it with the shared base URL, OkHttp client
 * and converters. Every method targets the same relative path, and requests differ only by the
 * value of the type query parameter, the form or multipart fields, and, for some, a token header.
 * Each method returns an unstarted Call: nothing is sent until the caller executes or enqueues it,
 * normally through the RetrofitService wrappers. The declared type argument of the Call picks how
 * the response body is converted.
 */
package com.fendatra.airworld.retrofit_provider;

import com.fendatra.airworld.model.change_password_responce.ChangePasswordModel;
import com.fendatra.airworld.model.confirm_flight_responce.FlightConfirmModel;
import com.fendatra.airworld.model.flight_responce.FlightListModel;
import com.fendatra.airworld.model.login_responce.LoginModel;
import com.fendatra.airworld.model.my_transaction_responce.MyTransactionModel;
import com.fendatra.airworld.model.plains_responce.PlainsModel;
import com.fendatra.airworld.model.primium_responce.PrimiumModel;
import com.fendatra.airworld.model.service_charge_responce.ServiceChanrgeModel;
import com.fendatra.airworld.model.signup_responce.SignUpModel;
import com.fendatra.airworld.model.single_plains_responce.SinglePlainsModel;
import com.fendatra.airworld.model.today_responce.TodaysModel;
import com.fendatra.airworld.model.wallet_responce.WalletModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The strings inside the annotations, not the Java parameter names, are what go on the wire.
 * Parameters can be renamed freely, but any change to a Field, Part, Query or Header string
 * changes the request the server receives. Retrofit leaves out a query, header, form field or part
 * whose argument is null instead of sending an empty value.
 */
public interface RetrofitApiClient
{
    /**
     * FormUrlEncoded requires at least one Field, and each Field is URL-encoded into the body as
     * name=value pairs. The relative path is resolved against the base URL, and the type argument
     * is appended as a query parameter, so passing abc adds type=abc to the URL.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<SignUpModel> signUp(@Query("type") String type,
                             @Field("name") String name,
                             @Field("email") String email,
                             @Field("password") String password,
                             @Field("mobile") String mobile);

    /**
     * Credentials go as plain form fields in the body. The reply is converted to LoginModel, the
     * same model that updateProfile returns.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<LoginModel> login(@Query("type") String type,
                           @Field("email") String email,
                           @Field("password") String password);

    /**
     * This is the first call here that sends a token header, which is added only when token is
     * non-null. Old, new and confirm passwords are sent as three separate fields, and nothing in
     * this declaration checks that new and confirm match.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ChangePasswordModel> changePassword(@Query("type") String type,
                                             @Header("token") String token,
                                             @Field("id") String id,
                                             @Field("old_password") String oldPassword,
                                             @Field("new_password") String newPassword,
                                             @Field("confirm_password") String confirmPassword);

    /**
     * A Call of ResponseBody is served by Retrofit's built-in converters, which are consulted
     * before any added factory. The body therefore never reaches Gson, and the caller parses it.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> ratingBar(@Query("type") String type,
                                 @Header("token") String token,
                                 @Field("id") String id,
                                 @Field("rating") String rating);


    /**
     * This is the only method with no arguments, so no type query is added and the request goes to
     * the bare relative path.
     */
    @GET("air_api.php?")
    Call<ResponseBody> mainCategoryData();

    /**
     * Only the type and email are sent, with no token header, unlike changePassword and ratingBar
     * above.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> forgotPassword(@Query("type") String type,
                                      @Field("email") String email);

    /**
     * The parameter is named getFlightList but fills the type query. Passenger counts travel as
     * strings, so any numeric check lies with the caller. A null return_journey_date drops that
     * field from the body rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<FlightListModel> getFilghts(@Query("type") String getFlightList,
                               @Field("auth_type") String authType,
                               @Field("journey_from") String journeyFrom,
                               @Field("journey_to") String journeyTo,
                               @Field("journey_date") String journeyDate,
                               @Field("adults_no") String adultsNo,
                               @Field("child_no") String childNo,
                               @Field("infant_no") String infantNo,
                               @Field("CabinClass") String cabinClass,
                               @Field("trip_code") String tripCode,
                               @Field("return_journey_date") String returnJourneyDate,
                               @Field("id") String id);


    /**
     * This is a token-authorised lookup keyed by the id field. todaysTransaction takes the same
     * three arguments but maps the reply to TodaysModel.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<MyTransactionModel> allTrancation(@Query("type") String allTranction,
                                           @Header("token") String token,
                                           @Field("id") String id);
    /**
     * The identifier is sent under the field name user_id, where allTrancation sends it as id. The
     * raw body is returned unparsed.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> totalTransaction(@Query("type") String totaltransection,
                                        @Header("token") String token,
                                        @Field("user_id") String id);

    /**
     * Each named Part takes a RequestBody the caller builds with its own media type. The final
     * unnamed Part must be a MultipartBody.Part that carries its own name and filename. The
     * argument Gender goes out as gender and address goes out as city. A null file is skipped, so
     * the text parts can be sent without an upload.
     */
    @Multipart
    @POST("air_api.php?")
    Call<LoginModel> updateProfile(@Query("type") String type,
                                   @Header("token") String token,
                                   @Part("id") RequestBody id,
                                   @Part("full_name") RequestBody full_name,
                                   @Part("mobile") RequestBody mobile,
                                   @Part("emailid") RequestBody emailid,
                                   @Part("dob") RequestBody dob,
                                   @Part("gender") RequestBody Gender,
                                   @Part("city") RequestBody address,
                                   @Part MultipartBody.Part file);

    /**
     * This has the same shape as allTrancation, with the token header and id field, but the reply
     * is converted to TodaysModel.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<TodaysModel> todaysTransaction(@Query("type") String allTranction,
                                        @Header("token") String token,
                                        @Field("id") String id);

    /**
     * A GET carries no form body, so type is the only thing sent besides the headers.
     */
    @GET("air_api.php?")
    Call<PlainsModel> plainData(@Query("type") String getPlainsList);

    /**
     * The token header goes with a user_id field, and the reply is converted to SinglePlainsModel.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<SinglePlainsModel> myPlain(@Query("type") String mySinglePlain,
                                    @Header("token") String token,
                                    @Field("user_id") String userId);

    /**
     * No token header is sent here, only the user_id field. The parameter named mySinglePlain
     * supplies the type query.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<WalletModel> walletData(@Query("type") String mySinglePlain,
                                 @Field("user_id") String userId);

    /**
     * The token header goes with the contact fields, plus auth_type and id. Any null argument is
     * dropped from the body.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> contactUs(@Query("type") String contactUs,
                                 @Header("token") String token,
                                 @Field("auth_type") String auth_type,
                                 @Field("contact_name") String contact_name,
                                 @Field("contact_email") String contact_email,
                                 @Field("contact_mobile") String contact_mobile,
                                 @Field("contact_message") String contact_message,
                                 @Field("id") String id);

    /**
     * Payment outcome fields and search identifiers are posted together in one body. Every value,
     * including amount and payment_datetime, is a string, so formatting is up to the caller.
     * ResultIndex_r and logs_lastid are omitted when null, and the raw body is returned.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> ticketGenerate(@Query("type") String TicketGenerate,
                                      @Field("auth_type") String auth_type,
                                      @Field("user_id") String user_id,
                                      @Field("Search_Token_Id") String Search_Token_Id,
                                      @Field("ResultIndex") String ResultIndex,
                                      @Field("ip_server") String ip_server,
                                      @Field("transaction_id") String transaction_id,
                                      @Field("payment_mode") String payment_mode,
                                      @Field("payment_channel") String payment_channel,
                                      @Field("payment_datetime") String payment_datetime,
                                      @Field("response_code") String response_code,
                                      @Field("response_message") String response_message,
                                      @Field("error_desc") String error_desc,
                                      @Field("order_id") String order_id,
                                      @Field("amount") String amount,
                                      @Field("email") String email,
                                      @Field("phone") String phone,
                                      @Field("trip_code") String trip_code,
                                      @Field("ResultIndex_r") String ResultIndex_r,
                                      @Field("logs_lastid") String logs_lastid);
    /**
     * The fields suffixed _one are posted together with auth_type, id and logs_lastid, and the
     * reply is converted to FlightConfirmModel.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<FlightConfirmModel> getFlightConfirm(@Query("type") String api_action,
                                              @Field("auth_type") String auth_type,
                                              @Field("id") String id,
                                              @Field("Search_Token_Id_one") String Search_Token_Id_one,
                                              @Field("ip_server_one") String ip_server_one,
                                              @Field("ResultIndex_one") String ResultIndex_one,
                                              @Field("logs_lastid") String logs_lastid);

    /**
     * Passenger and pricing details all travel as strings. Nothing here derives total_amount from
     * discount and ticket_basic_price; each is sent exactly as given.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> bookingData(@Query("type") String bookingData,
                                   @Header("token") String token,
                                   @Field("auth_type") String auth_type,
                                   @Field("adult") String adult,
                                   @Field("child") String child,
                                   @Field("infant") String infant,
                                   @Field("mobile") String mobile,
                                   @Field("email") String email,
                                   @Field("address") String address,
                                   @Field("zip_code") String zip_code,
                                   @Field("city") String city,
                                   @Field("passportno") String passportno,
                                   @Field("expire_passport") String expire_passport,
                                   @Field("main_adult") String main_adult,
                                   @Field("country_code") String country_code,
                                   @Field("country") String country,
                                   @Field("going_to") String going_to,
                                   @Field("coming_from") String coming_from,
                                   @Field("booking_date") String booking_date,
                                   @Field("discount") String discount,
                                   @Field("ticket_basic_price") String ticket_basic_price,
                                   @Field("total_amount") String total_amount,
                                   @Field("user_id") String user_id,
                                   @Field("trip_code") String trip_code,
                                   @Field("return_date") String return_date);

    /**
     * This is a GET with type as the only query parameter, and the reply is converted to
     * ServiceChanrgeModel.
     */
    @GET("air_api.php?")
    Call<ServiceChanrgeModel> getServices(@Query("type") String getServices);

    /**
     * Contact details are sent with uc_plan_id, offer_id and the term_and_condition value. No
     * token header is sent, and the reply is converted to PrimiumModel.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<PrimiumModel> getPrimium(@Query("type") String getPrimium,
                                  @Field("user_id") String user_id,
                                  @Field("name") String name,
                                  @Field("email") String email,
                                  @Field("mobile") String mobile,
                                  @Field("state") String state,
                                  @Field("zip_code") String zip_code,
                                  @Field("uc_plan_id") String uc_plan_id,
                                  @Field("term_and_condition") String term_and_condition,
                                  @Field("country") String country,
                                  @Field("offer_id") String offer_id);

    /**
     * The message is sent under the wire key responce_msg, while ticketGenerate uses
     * response_message. The raw body is returned, so this call goes through getResponce rather
     * than a typed wrapper.
     */
    @FormUrlEncoded
    @POST("air_api.php?")
    Call<ResponseBody> getPrimiumPayment(@Query("type") String sendPaymentData,
                                         @Field("user_id") String user_id,
                                         @Field("id") String id,
                                         @Field("transaction_id") String transaction_id,
                                         @Field("payment_mode") String payment_mode,
                                         @Field("payment_channel") String payment_channel,
                                         @Field("payment_datetime") String payment_datetime,
                                         @Field("responce_msg") String responce_msg,
                                         @Field("order_id") String order_id,
                                         @Field("uc_plan_id") String uc_plan_id,
                                         @Field("offer_id") String offer_id,
                                         @Field("error_desc") String error_desc);
}
