/*
 * Holds the shared intent action and extra keys. Interface fields are implicitly public static
 * final, and the activity service uses the action together with the name and confidence keys.
 */
package com.torbevio.shaker.utils;

public interface IntentConstants {

	static final String ACTION_ACTIVITY_UPDATES = "com.torbevio.shaker.ACTION_ACTIVITY_UPDATES";
	
	static final String KEY_ACTIVITY_NAME = "key_activity_name";
	static final String KEY_ACTIVITY_CONFIDENCE = "key_activity_confidence";
	static final String KEY_SENSOR_TYPE = "key_sensor_type";
	static final String KEY_SENSOR_NAME = "key_sensor_name";

}
