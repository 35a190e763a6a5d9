/*
 * Request body for the sensor submit call; Gson serializes the device and its sensor list as the
 * keys device and sensors of the POSTed JSON.
 */
package com.torbevio.shaker.api;

import com.torbevio.shaker.entity.Device;
import com.torbevio.shaker.entity.HSensor;

import java.util.List;

public class SubmitSensorsRequest {

    private Device device;
    private List<HSensor> sensors;

    public SubmitSensorsRequest(Device device, List<HSensor> sensors) {
        this.device = device;
        this.sensors = sensors;
    }

    public Device getDevice() {
        return device;
    }

    public List<HSensor> getSensors() {
        return sensors;
    }
}
