package com.torbevio.shaker.entity;

/**
 * A sensor that is not hardware, such as activity recognition. Its type string is also its name.
 */
public class MiscSensor {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
