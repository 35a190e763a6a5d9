/*
 * Declares the Retrofit API: one synchronous POST that sends sensor data as a JSON body.
 */
package com.torbevio.shaker.api;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ToolsService {

    @POST("/api/v1/sensor/submit.json")
    ApiCallbackResponse submitSensors(@Body SubmitSensorsRequest submitSensorsRequest);
}
