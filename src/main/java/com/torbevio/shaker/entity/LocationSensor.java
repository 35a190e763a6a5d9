package com.torbevio.shaker.entity;

/**
 * A location provider as the home list shows it: its name and its Criteria accuracy.
 */
public class LocationSensor {

    private String name;
    private int accuracy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }
}
