/*
 * Write-only holder of the phone's hardware and build identifiers and its SDK level. It has
 * setters but no getters, so its values leave it only when the enclosing request is serialized.
 */
package com.torbevio.shaker.entity;

/**
 * Sent inside SubmitSensorsRequest, so each field name becomes a snake-case JSON key, for example
 * sdkInt becomes sdk_int.
 */
public class Device {

    private String board;
    private String brand;
    private String device;
    private String manufacturer;
    private String model;
    private String product;
    /**
     * Stays 0 if setSdkInt is never called, and 0 is then what gets sent.
     */
    private int sdkInt;

    public void setBoard(String board) {
        this.board = board;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }
}
