package com.torbevio.shaker.utils;

/**
 * Track name enum for all the trackers used in the App.
 */
public enum BTrackers {
    /**
     * The only constant, so every tracker lookup through this enum resolves to it.
     */
    APP_TRACKER
}
