/*
 * Callback contract for API calls: success receives the raw Retrofit response, failure a message
 * string.
 */
package com.fendatra.airworld.retrofit_provider;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Response;

public interface WebResponse
{
    void onResponseSuccess(Response<?> response) throws JSONException, IOException;

    void onResponseFailed(String message);
}
