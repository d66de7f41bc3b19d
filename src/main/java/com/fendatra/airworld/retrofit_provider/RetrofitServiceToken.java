/*
 * Creates Retrofit API proxies and runs enqueued calls with an optional progress dialog. The
 * constructor builds Retrofit on an OkHttpClient whose interceptor adds basic credentials. It
 * stores the proxy in the static client field, which getRetrofit fills lazily. The two enqueue
 * helpers hide the dialog when a call ends and pass either the Retrofit response or the failure
 * message to a WebResponse.
 */
package com.fendatra.airworld.retrofit_provider;

import android.app.Dialog;

import com.fendatra.airworld.model.change_password_responce.ChangePasswordModel;
import com.fendatra.airworld.utils.AppProgressDialog;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceToken{

    public static RetrofitApiClient client;
    /**
     * The interceptor rewrites each request with a basic Authorization header; header() replaces
     * any value the request already had.
     */
    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
           .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    request = request.newBuilder()
                            .header("Authorization", Credentials.basic("API_USERNAME","API_PASSWORD"))
                            .build();
                    return chain.proceed(request);
                }
            })
            .build();

    public RetrofitServiceToken() {

        // The base URL comes from the airworld.base_url system property, falling back to a fixed
        // default when it is unset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("airworld.base_url", "https://www.flights.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        client = retrofit.create(RetrofitApiClient.class);

    }
    /**
     * Builds a new proxy on every call with RxJava call adapters and Retrofit's default client, so
     * its requests lack the Authorization header added above.
     */
    public static RetrofitApiClient getRxClient() {
        Retrofit retrofit = new Retrofit.Builder()

                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("airworld.base_url", "https://www.flights.example/"))
                .build();
        RetrofitApiClient retrofitApiClient = retrofit.create(RetrofitApiClient.class);
        return retrofitApiClient;
    }

    public static RetrofitApiClient getRetrofit() {
        // The new instance is discarded; it is created only so its constructor assigns client.
        if (client == null) {
            new RetrofitServiceToken();
        }
        return client;
    }


    /**
     * Only hides the dialog, in both callbacks, so it closes whether the server answered or the
     * call failed; showing it is left to the caller.
     */
    public static void getResponce(final Dialog dialog, Call<ResponseBody> Call, final WebResponse webResponse) {

        Call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call,final retrofit2.Response<ResponseBody> response) {


                if (dialog != null)
                    AppProgressDialog.hide(dialog);
                WebServiceResponse.handleResponse(response, webResponse);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null)
                    AppProgressDialog.hide(dialog);
               // Throwable.getMessage can be null, and that null is passed on unchanged.
               webResponse.onResponseFailed(t.getMessage());

            }



        });
    }

    public static void changePassword(final Dialog dialog, Call<ChangePasswordModel> Call, final WebResponse webResponse) {

        // Unlike getResponce, this helper shows the dialog before enqueueing.
        if (dialog != null)
            AppProgressDialog.show(dialog);
        Call.enqueue(new Callback<ChangePasswordModel>() {

            @Override
            public void onResponse(Call<ChangePasswordModel> call,final retrofit2.Response<ChangePasswordModel> response) {


                if (dialog != null)
                    AppProgressDialog.hide(dialog);
                WebServiceResponse.handleResponse(response, webResponse);
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                if (dialog != null)
                    AppProgressDialog.hide(dialog);
                webResponse.onResponseFailed(t.getMessage());

            }



        });
    }

}
