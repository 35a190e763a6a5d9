/*
 * Turns every Retrofit failure into a plain Exception whose message is the HTTP reason phrase, or
 * a fixed text when no response was received.
 */
package com.torbevio.shaker.api;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiErrorHandler implements ErrorHandler {

    private static final String TAG = ApiErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError cause) {

        String errorMessage;
        Response response = cause.getResponse();

        // Failures before any HTTP response, such as network errors, carry no Response.
        if (response != null) {
            errorMessage = response.getReason();
        } else
            errorMessage = "Null Response";

        return new Exception(errorMessage);
    }
}
