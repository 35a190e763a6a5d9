/*
 * Integer sensor type constants numbered from 33171000 to 33171010, with 33171004 and 33171005
 * unused. As interface fields they are implicitly public static final.
 */
package com.torbevio.shaker.entity;

public interface JungleSensorTypes {

    int COM_QTI_SENSOR_BASIC_GESTURES = 33171000;
    int COM_QTI_SENSOR_TAP = 33171001;
    int COM_QTI_SENSOR_FACING = 33171002;
    int COM_QTI_SENSOR_TILT = 33171003;
    int COM_QTI_SENSOR_AMD = 33171006;
    int COM_QTI_SENSOR_RMD = 33171007;
    int COM_QTI_SENSOR_VMD = 33171008;
    int COM_QTI_SENSOR_PEDOMETER = 33171009;
    int COM_QTI_SENSOR_PAM = 33171010;
}
