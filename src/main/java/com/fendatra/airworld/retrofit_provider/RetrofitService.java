/*
 * Builds the Retrofit implementation of RetrofitApiClient and wraps its calls. A screen can fire a
 * request, show and hide a progress dialog, and receive the outcome through a WebResponse
 * listener. getRetrofit lazily constructs an instance whose constructor stores the generated
 * client in a static field, and every request from that client passes through an OkHttp
 * interceptor that adds a basic-auth header. getRxClient builds a separate client without that
 * OkHttp setup. Each wrapper shows the dialog, enqueues the call, and hides the dialog in
 * whichever callback runs. It then passes the Retrofit response to
 * WebServiceResponse.handleResponse, or the failure message to onResponseFailed.
 */
package com.fendatra.airworld.retrofit_provider;

import android.app.Dialog;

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
import com.fendatra.airworld.model.ticket_generate_responce.TicketGenerateModel;
import com.fendatra.airworld.model.today_responce.TodaysModel;
import com.fendatra.airworld.model.wallet_responce.WalletModel;
import com.fendatra.airworld.utils.AppProgressDialog;
import com.fendatra.airworld.utils.NullOnEmptyConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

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

/**
 * All wrappers and accessors are static. An instance exists only so its constructor can rebuild
 * the static client.
 */
public class RetrofitService
{
    /**
     * This is the shared generated client. It stays null until the first RetrofitService is
     * constructed and is replaced each time another one is constructed.
     */
    public static RetrofitApiClient client;

    /**
     * Because this is an instance field, each construction builds a new OkHttp client. Read and
     * connect timeouts are 100 minutes (6,000 seconds). A peer that accepts the connection but
     * never answers therefore keeps the call, and any progress dialog, open that long before
     * onFailure runs.
     */
    OkHttpClient okHttpClient = new OkHttpClient().newBuilder().
            readTimeout(100, TimeUnit.MINUTES).
            connectTimeout(100, TimeUnit.MINUTES).
            addInterceptor(new Interceptor() {
                // Adds HTTP basic auth to every request
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // header() replaces any Authorization header already on the request rather
                    // than adding a second one. Credentials.basic joins the two values with a
                    // colon, Base64-encodes them and prefixes Basic.
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization",
                                    Credentials.basic("API_USERNAME","API_PASSWORD"));
                    Request request  = requestBuilder.build();
                    // The rebuilt request must be passed on, not the original; passing the
                    // original would lose the added header.
                    return chain.proceed(request);
                }
            }).build();

    public RetrofitService()
    {
        // The base URL comes from the airworld.base_url system property, read at each
        // construction, with a built-in default. Retrofit rejects a base URL whose path does not
        // end in a slash, so an override must keep it. Retrofit's built-in converters come first,
        // then the added factories in the order added, so NullOnEmptyConverterFactory is consulted
        // before Gson. The RxJava adapter allows RxJava return types, although every method shown
        // returns Call.
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("airworld.base_url", "https://travel-portal.example/"))
                .client(okHttpClient)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Writing the static field means every later getRetrofit caller receives this newest
        // client.
        client = adapter.create(RetrofitApiClient.class);
    }

    /**
     * A fresh Retrofit is built on each call, using Retrofit's own default OkHttp client. It has
     * no basic-auth interceptor, uses OkHttp's default timeouts and has no
     * NullOnEmptyConverterFactory, so its requests and conversions differ from those made through
     * getRetrofit.
     */
    public static RetrofitApiClient getRxClient()
    {
        Retrofit retrofitRx = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("airworld.base_url", "https://travel-portal.example/"))
                .build();

        return retrofitRx.create(RetrofitApiClient.class);
    }

    /**
     * The constructor's side effect fills client, and the new instance itself is discarded. The
     * first call pays the build cost, and later calls return the same client until RetrofitService
     * is constructed again.
     */
    public static RetrofitApiClient getRetrofit()
    {
        if(client == null)
        {
            new RetrofitService();
        }

        return client;
    }

    /**
     * This wrapper handles calls that return the raw ResponseBody, such as ratingBar,
     * forgotPassword or getPrimiumPayment. A Call runs only once, so passing one that was already
     * executed or enqueued makes enqueue throw IllegalStateException; use call.clone() to retry. A
     * null dialog skips both the show and the hide.
     */
    public static void getResponce(final Dialog dialog, Call <ResponseBody> call, final WebResponse response)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        // enqueue returns at once. On Android, Retrofit delivers both callbacks on the main
        // thread, so the dialog and the listener are touched from the UI thread.
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> rawResponse) {
                // The dialog is hidden before the listener runs, so work the listener starts sees
                // it already dismissed. onResponse fires for any HTTP reply, including error
                // status codes, and this method makes no status check before handleResponse.
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                // This runs for network errors, timeouts and exceptions thrown while converting
                // the body. getMessage() can be null, and the listener receives it as is.
                response.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * This is the typed counterpart of getResponce, with identical show, enqueue, hide and
     * dispatch steps; only the body type differs.
     */
    public static void signUp(final Dialog dialog, Call <SignUpModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<SignUpModel>()
        {
            @Override
            public void onResponse(Call<SignUpModel> call, retrofit2.Response<SignUpModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                // The whole Retrofit Response is passed rather than just body(), so the status
                // code and error body stay available to the handler.
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.login or updateProfile, since both return Call of LoginModel.
     */
    public static void login(final Dialog dialog, Call <LoginModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<LoginModel>()
        {
            @Override
            public void onResponse(Call<LoginModel> call, retrofit2.Response<LoginModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                // The dialog is hidden before the failure is reported, matching the success path,
                // so neither outcome leaves it showing.
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.changePassword; the token header is already inside the Call
     * built by the caller.
     */
    public static void changePassword(final Dialog dialog, Call <ChangePasswordModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<ChangePasswordModel>()
        {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, retrofit2.Response<ChangePasswordModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.getFilghts. Under the long timeouts set above, a slow search
     * keeps the dialog up until the reply or failure arrives.
     */
    public static void getFlights(final Dialog dialog, Call <FlightListModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<FlightListModel>()
        {
            @Override
            public void onResponse(Call<FlightListModel> call, retrofit2.Response<FlightListModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<FlightListModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.allTrancation.
     */
    public static void allTransaction(final Dialog dialog, Call <MyTransactionModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<MyTransactionModel>()
        {
            @Override
            public void onResponse(Call<MyTransactionModel> call, retrofit2.Response<MyTransactionModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<MyTransactionModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.todaysTransaction.
     */
    public static void todaysTransaction(final Dialog dialog, Call <TodaysModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<TodaysModel>()
        {
            @Override
            public void onResponse(Call<TodaysModel> call, retrofit2.Response<TodaysModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<TodaysModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.plainData, the GET call typed as PlainsModel.
     */
    public static void getPlain(final Dialog dialog, Call <PlainsModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<PlainsModel>()
        {
            @Override
            public void onResponse(Call<PlainsModel> call, retrofit2.Response<PlainsModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<PlainsModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.myPlain.
     */
    public static void myPlain(final Dialog dialog, Call <SinglePlainsModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<SinglePlainsModel>()
        {
            @Override
            public void onResponse(Call<SinglePlainsModel> call, retrofit2.Response<SinglePlainsModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<SinglePlainsModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.walletData, which sends no token header.
     */
    public static void walletData(final Dialog dialog, Call <WalletModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<WalletModel>()
        {
            @Override
            public void onResponse(Call<WalletModel> call, retrofit2.Response<WalletModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<WalletModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Accepts a Call of TicketGenerateModel and runs the same steps as the other wrappers.
     * ticketGenerate in the interface returns a raw ResponseBody call, which getResponce accepts.
     */
    public static void getTicket(final Dialog dialog, Call <TicketGenerateModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<TicketGenerateModel>()
        {
            @Override
            public void onResponse(Call<TicketGenerateModel> call, retrofit2.Response<TicketGenerateModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<TicketGenerateModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.getFlightConfirm.
     */
    public static void getFlightConfirm(final Dialog dialog, Call <FlightConfirmModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<FlightConfirmModel>()
        {
            @Override
            public void onResponse(Call<FlightConfirmModel> call, retrofit2.Response<FlightConfirmModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<FlightConfirmModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.getServices, a GET call.
     */
    public static void getServices(final Dialog dialog, Call <ServiceChanrgeModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<ServiceChanrgeModel>()
        {
            @Override
            public void onResponse(Call<ServiceChanrgeModel> call, retrofit2.Response<ServiceChanrgeModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<ServiceChanrgeModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                response1.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Pairs with RetrofitApiClient.getPrimium. The follow-up getPrimiumPayment returns a raw body
     * and goes through getResponce instead.
     */
    public static void getPrimium(final Dialog dialog, Call <PrimiumModel> call, final WebResponse response1)
    {
        if(dialog != null)
        {
            AppProgressDialog.show(dialog);
        }
        call.enqueue(new Callback<PrimiumModel>()
        {
            @Override
            public void onResponse(Call<PrimiumModel> call, retrofit2.Response<PrimiumModel> rawResponse) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                // As in every wrapper, handleResponse receives the response only after the dialog
                // is hidden, whatever the HTTP status.
                WebServiceResponse.handleResponse(rawResponse, response1);
            }

            @Override
            public void onFailure(Call<PrimiumModel> call, Throwable t) {
                if(dialog != null)
                {
                    AppProgressDialog.hide(dialog);
                }
                // The throwable itself is not passed on, only its message, so the listener cannot
                // tell a timeout from a conversion error except by that text.
                response1.onResponseFailed(t.getMessage());
            }
        });
    }
}
