package com.fendatra.airworld.retrofit_provider;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Response;

/**
 * Hands a finished call to its WebResponse: onResponseSuccess only for a successful response with a
 * body, onResponseFailed otherwise, and also when the success handler fails to read the body.
 */
public class WebServiceResponse
{
    public static void handleResponse(Response<?> response, WebResponse webResponse)
    {
        try {
            // A 2xx reply with no body also goes to onResponseFailed, with the HTTP message.
            if (response.isSuccessful() && response.body() != null) {
                webResponse.onResponseSuccess(response);
            } else {
                webResponse.onResponseFailed(response.message());
            }
        } catch (JSONException e) {
            webResponse.onResponseFailed(e.getMessage());
        } catch (IOException e) {
            webResponse.onResponseFailed(e.getMessage());
        }
    }
}
