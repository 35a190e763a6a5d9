package com.torbevio.shaker.api;

/**
 * The server's answer; the JSON key status tells whether the submit was stored.
 */
public class ApiCallbackResponse {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
