/*
 * Runs off the main thread to report this device's build identifiers and the details of every
 * sensor it exposes to the tools API, skipping the work while the last successful submit is under
 * five days old. doInBackground checks AppPreferences first. submitAllSensors then builds the
 * device record and sensor list, sends both in one request, and stores the submit time only when
 * the response status is true, so a failed attempt is tried again the next time the task runs.
 * Nothing is returned to the main thread.
 */
package com.torbevio.shaker.tasks;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;

import com.torbevio.shaker.api.ApiCallbackResponse;
import com.torbevio.shaker.api.SubmitSensorsRequest;
import com.torbevio.shaker.api.ToolsApiAdapter;
import com.torbevio.shaker.api.ToolsService;
import com.torbevio.shaker.entity.Device;
import com.torbevio.shaker.entity.HSensor;
import com.torbevio.shaker.storage.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SubmitSensorsTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Used for the preferences lookup and for the SensorManager lookup.
	 */
	private Context context;

	public SubmitSensorsTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		AppPreferences preferences = new AppPreferences(context);
		if(preferences.shouldSubmitAgain()){
			submitAllSensors();
		}
		
		return null;
	}

	/**
	 * Any exception, such as a failed call or a null response, is printed and swallowed, so the
	 * task ends quietly and no submit time is stored.
	 */
	private void submitAllSensors() {
		try {
			List<HSensor> sensors = getSensorDetails();
			Device device = getDeviceDetails();

			SubmitSensorsRequest request = new SubmitSensorsRequest(device,
					sensors);

			ToolsService service = ToolsApiAdapter.getInstance();
			ApiCallbackResponse response = service.submitSensors(request);
			if(response.isStatus()){
				AppPreferences preferences = new AppPreferences(context);
				preferences.setSuccessfulSubmit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Labels the four reporting modes. Any other code keeps the initial text, so 9 becomes "NA -
	 * 9".
	 */
	private String getReportingMode(int type) {
		String mode = "NA - " + type;

		switch (type) {
		case Sensor.REPORTING_MODE_CONTINUOUS:
			mode = "CONTINUOUS";
			break;
		case Sensor.REPORTING_MODE_ON_CHANGE:
			mode = "ON CHANGE";
			break;
		case Sensor.REPORTING_MODE_ONE_SHOT:
			mode = "ONE SHOT";
			break;
		case Sensor.REPORTING_MODE_SPECIAL_TRIGGER:
			mode = "SPECIAL TRIGGER";
			break;
		}

		return mode;
	}

	/**
	 * Copies the android.os.Build identification fields and the SDK level into the request's
	 * device record.
	 */
	private Device getDeviceDetails() {
		Device device = new Device();

		device.setBoard(Build.BOARD);
		device.setBrand(Build.BRAND);
		device.setDevice(Build.DEVICE);
		device.setManufacturer(Build.MANUFACTURER);
		device.setModel(Build.MODEL);
		device.setProduct(Build.PRODUCT);
		device.setSdkInt(Build.VERSION.SDK_INT);

		return device;
	}

	private List<HSensor> getSensorDetails() {
		List<HSensor> hSensors = new ArrayList<HSensor>();

		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		
		// TYPE_ALL returns every sensor the device exposes, and each one becomes one HSensor.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : sensors) {
			HSensor hSensor = new HSensor();

			hSensor.setName(sensor.getName());

			// Reporting mode and the wake-up flag exist only from API 21, so on older devices
			// these HSensor fields are left unset.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				hSensor.setReportingMode(getReportingMode(sensor
						.getReportingMode()));

				hSensor.setWakeUpSensor(sensor.isWakeUpSensor());
			}

			// The numeric type is always sent as a decimal string, while getStringType needs API
			// 20 (KITKAT_WATCH).
			hSensor.setSensorType(sensor.getType() + "");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
				hSensor.setSensorTypeString(sensor.getStringType());
			}

			// Vendor and version are merged into one string, so vendor "X" with version 3 gives "X
			// - 3".
			hSensor.setVendor(sensor.getVendor() + " - " + sensor.getVersion());

			hSensors.add(hSensor);
		}

		return hSensors;
	}

}
