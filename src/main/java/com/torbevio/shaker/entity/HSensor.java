/*
 * Plain data holder for one sensor's description, sent to the API inside SubmitSensorsRequest.
 * Gson reads the fields directly, so the field names rather than the getters define the JSON keys,
 * such as reporting_mode.
 */
package com.torbevio.shaker.entity;

public class HSensor {

    private String name;
    /**
     * Kept as text, like sensorType, rather than as a numeric code.
     */
    private String reportingMode;
    private String sensorType;
    private String sensorTypeString;
    private String vendor;
    /**
     * Serialized as wake_up_sensor under the snake_case naming policy, and false unless set.
     */
    private boolean wakeUpSensor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReportingMode() {
        return reportingMode;
    }

    public void setReportingMode(String reportingMode) {
        this.reportingMode = reportingMode;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public String getSensorTypeString() {
        return sensorTypeString;
    }

    public void setSensorTypeString(String sensorTypeString) {
        this.sensorTypeString = sensorTypeString;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public boolean isWakeUpSensor() {
        return wakeUpSensor;
    }

    public void setWakeUpSensor(boolean wakeUpSensor) {
        this.wakeUpSensor = wakeUpSensor;
    }
}
