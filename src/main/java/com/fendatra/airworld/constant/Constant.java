/*
 * Holds the app's fixed string values in one place as static fields, so other classes can refer to
 * a key, screen tag, request name or URL by field instead of repeating the literal. Almost every
 * field is a final compile-time constant. PG_ORDER_ID is the only mutable one, which makes it
 * global state that any class can read or overwrite. The class declares no methods, so nothing
 * here ties a value to the call it belongs with.
 */
package com.fendatra.airworld.constant;

public class Constant {

    public static final String Is_Login = "Is_Login";

    //user Detail
    public static final String User_Data = "User_Data";
    public static final String User_Id = "User_Id";
    public static final String Address   = "address";

    /**
     * Values from here down are lowercase with underscores, unlike the capitalised keys above.
     * Changing a spelling here changes the exact string that every user of the field sees.
     */
    public static final String TripConfirmation   = "trip_confirmation";
    public static final String BookingPersonalInfo   = "booking_personal_info";
    public static final String PrimiumData   = "premium_detail";
    public static final String TotalCounting   = "total_counting";
    public static final String AllTransacation   = "transaction";
    public static final String LogsLastId   = "logs_lastid";
    public static final String City = "city";
    public static final String State = "state";
    public static final String Update = "update_user_profile";
    public static final String CustomerPlansList = "customer_plans_list";
    public static final String CustomerPlans = "customer_plans";
    public static final String PrimiumPaymentData = "premium_payment";


    /**
     * These two fields hold different strings, Chang_Password and change_password, so they cannot
     * stand in for each other.
     */
    public static final String Chang_Password = "Chang_Password";
    public static final String ChangePassword = "change_password";




    //user Detail
    public static final String Name = "Name";
    public static final String Email   = "Email";
    public static final String Is_SignUp = "Is_SignUp";

    /**
     * Ends in a slash so a path such as ABC can be appended directly: BASE_URL + ABC gives the
     * site root followed by air_api.php?.
     */
    public static final String BASE_URL = "https://www.travelhub.example/";

    /**
     * ABC, LOGIN and SIGN_UP hold the identical path. Each ends in a question mark, so any text
     * appended next becomes the query string of the URL.
     */
    public static final String ABC = "air_api.php?";


    public static final String APP_TOKEN = "APP_TOKEN";

    public static final String FlightSearchToken = "FlightSearchToken";
    public static final String FlightSearchIP = "FlightSearchIP";


    public static final String LOGIN = "air_api.php?";
    public static final String SIGN_UP = "air_api.php?";
    public static final String Home = "home";
    public static final String ChildCount = "ChildCount";
    public static final String InfantCount = "InfantCount";
    public static final String AdultCount = "AdultCount";
    public static final String SearchFlight = "search_flights";
    public static final String ContactUs = "contact_us";
    public static final String UserSignUp = "user_sign_up";


    public static final String UserLogin = "login";
    public static final String Wallet = "wallet";
    public static final String ServiceCharge = "service_charge";
    public static final String ForgotPassword = "forgot_password";
    public static final String GenerateTicket = "generate_ticket";


    /**
     * In each tag from here to MyPlains, the value repeats the field name exactly, character for
     * character.
     */
    public static final String MainFragment = "MainFragment";
    public static final String DashbordFragment = "DashbordFragment";
    public static final String HomeFragment = "HomeFragment";
    public static final String PortalFragment = "PortalFragment";
    public static final String RateFragment = "RateFragment";
    public static final String FAQFragment = "FAQFragment";
    public static final String MyProfileFragment = "MyProfileFragment";
    public static final String TransactionsFragment = "TransactionsFragment";
    public static final String TodayBookingFragment = "TodayBookingFragment";

    public static final String AboutUsActivity = "AboutUsActivity";
    public static final String ContactUsActivity = "ContactUsActivity";
    public static final String MyPlains = "MyPlains";

    public static final String TodayRecords = "today_records";


    public static final String Rating = "rating";
    public static final String Rating_Number = "Rating_Number";



    //payment gateway credentials
    public static String PG_ORDER_ID = "";
    /**
     * The payment-gateway values are fixed at compile time. Any payment built from them unchanged
     * carries the same name, contact details, address, amount of 2.00 and INR currency.
     */
    public static final String PG_API_KEY  = "YOUR_PG_API_KEY";
    public static final String PG_COUNTRY  = "IND";
    public static final String PG_NAME     = "test";
    public static final String PG_EMAIL    = "user@mail.example";
    public static final String PG_PHONE    = "9876543210";
    public static final String PG_DESCRIPTION = "No Descrption Require";
    public static final String PG_AMOUNT   = "2.00";
    public static final String PG_CURRENCY = "INR";
    public static final String PG_STATE    = "Madhya Pradesh";
    public static final String PG_CITY     = "Indore";
    public static final String PG_ADD_1  = "No Address";
    public static final String PG_ADD_2  = "No Address";
    public static final String PG_ZIPCODE  = "123456";
    public static final String PG_RETURN_URL  = "https://www.returnpage.example/business-update/return-page-for-api";
    /**
     * A compile-time constant, so moving to another mode needs a rebuild rather than a setting
     * change.
     */
    public static final String PG_MODE  = "LIVE";
    /**
     * Each user-defined field holds its own label as its value; for example, PG_UDF3 is udf3.
     */
    public static final String PG_UDF1  = "udf1";
    public static final String PG_UDF2  = "udf2";
    public static final String PG_UDF3  = "udf3";
    public static final String PG_UDF4  = "udf4";
    public static final String PG_UDF5  = "udf5";



}
