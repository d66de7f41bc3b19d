/*
 * Collects server addresses for the app. mainUrl is the base, and most endpoint URLs are built at
 * compile time by appending a PHP script name to it. imageUrl, glideUrl, countryList and
 * sateteList are complete addresses of their own and do not derive from mainUrl.
 */
package com.fendatra.airworld.helper;

public class Constants {

    /**
     * Must keep its trailing slash, since each derived URL is a plain concatenation; for example,
     * login becomes mainUrl followed by login.php.
     */
    public static final String mainUrl = "https://shopapi.example/shine/API/";
    public static final String imageUrl = "http://shopapi.example/shine/upload/";
    public static final String glideUrl = "https://api.androidhive.info/json/glide.json";
    public static final String sliderList = mainUrl + "get_slider.php";
    public static final String login = mainUrl + "login.php";
    public static final String signUp = mainUrl + "user_register.php";
    public static final String forgotPassword = mainUrl + "forgot_password.php";
    public static final String changePassword = mainUrl + "change_password.php";
    public static final String get_content = mainUrl + "get_content.php";
    public static final String category_list = mainUrl + "category_list.php";
    public static final String sub_category_list = mainUrl + "sub_category_list.php";
    public static final String update_profile = mainUrl + "update_profile.php";
    public static final String get_profile = mainUrl + "get_profile.php";
    public static final String get_aboutus = mainUrl + "get_aboutus.php";
    public static final String result_list = mainUrl + "get_result.php";
    public static final String countryList = "http://services.groupkt.com/country/get/all";
    public static final String sateteList = "http://203.0.113.10/api/statelist.php";
}
