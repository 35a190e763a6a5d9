/*
 * Provides the single Retrofit ToolsService used for the app's HTTP API. getInstance creates it on
 * first call by running the private constructor, which stores the service and RestAdapter in
 * static fields as a side effect. The constructor sets Gson to snake_case field names and UTC
 * timestamps, adds an APIKEY header to every request, and routes failures through ApiErrorHandler.
 * It takes the endpoint from getBaseUrl.
 */
package com.torbevio.shaker.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ToolsApiAdapter {

    private static ToolsService service;
    private static RestAdapter restAdapter;

    public static ToolsService getInstance() {
        // The new instance is discarded; only the static service it sets is kept, so later calls
        // reuse it.
        if (service == null)
            new ToolsApiAdapter();
        return service;
    }

    private ToolsApiAdapter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        final String datePattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        // Used when parsing dates from responses; the serializer below controls how dates are
        // written.
        gsonBuilder.setDateFormat(datePattern);
        // Dates are sent in UTC, which the 'Z' suffix declares.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {

            @Override
            public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
                // A new formatter is built on each call because SimpleDateFormat is not
                // thread-safe.
                SimpleDateFormat format = new SimpleDateFormat(datePattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return new JsonPrimitive(format.format(date));
            }
        });
        // Java camelCase fields become snake_case keys, so sensorTypeString is sent as
        // sensor_type_string.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        // Skips no field or class, so it leaves Gson's default output unchanged.
        gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        });

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getBaseUrl())
                .setRequestInterceptor(new RequestInterceptor() {

                    @Override
                    public void intercept(RequestFacade requestFacade) {
                        // Every request carries the key in the APIKEY header.
                        requestFacade.addHeader("APIKEY", "YOUR_API_KEY");
                    }
                })
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new ApiErrorHandler())
                .setConverter(new GsonConverter(gsonBuilder.create()))
                .build();

        service = restAdapter.create(ToolsService.class);
    }

    private String getBaseUrl() {
        // Fallback endpoint used when the shaker.api.url system property is not set.
        String BASE_URL = "http://api.example";
        // The system property shaker.api.url points the app at another server, e.g. a local one.
        return System.getProperty("shaker.api.url", BASE_URL);
    }
}
