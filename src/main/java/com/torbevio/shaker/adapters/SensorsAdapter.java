/*
 * Builds a sectioned list of the device's sensors for a ListView. There are three groups: sensors
 * from SensorManager, providers from LocationManager, and resource strings that appear only when
 * Google Play services is available. Each group is preceded by one header row. The constructor and
 * reload fill the three lists, and every position method maps a flat position onto a header or a
 * list index using only the list sizes. getView asks getItemViewType which layout to inflate and
 * which text to bind, and fetches the item through getItem.
 */
package com.torbevio.shaker.adapters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.shaker.R;
import com.torbevio.shaker.entity.LocationSensor;
import com.torbevio.shaker.entity.MiscSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SensorsAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType; header and content are the only two ever produced.
     */
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_CONTENT = 2;
    /**
     * Section ids returned by getSensorCategoryType for the three header positions, with -1 for
     * any other position.
     */
    private final static int TYPE_SENSOR_HARDWARE = 1;
    private final static int TYPE_SENSOR_LOCATION = 2;
    private final static int TYPE_SENSOR_MISC = 3;
    /**
     * Returned as the view type count and also added in getCount as the number of header rows, one
     * per section.
     */
    private final static int VIEW_TYPE_COUNT = 3;

    private Context context;
    private List<Sensor> hardwareSensors;
    private List<LocationSensor> locationSensors;
    private List<MiscSensor> miscSensors;

    public SensorsAdapter(Context context) {
        this.context = context;
        initHardwareSensors();
        initLocationSensors();
        initMiscSensors();
    }

    @Override
    public int getCount() {
        // Each section adds its items plus one header: with 4 hardware, 2 location and 0 misc
        // sensors the count is 4+2+0+3 = 9, and the empty misc section still shows its header.
        return hardwareSensors.size() + locationSensors.size() + miscSensors.size() + VIEW_TYPE_COUNT;
    }

    @Override
    public Object getItem(int position) {

        // Subtracting the headers before each section turns a flat position into a list index.
        // With 4 hardware and 2 location sensors, position 6 is location index 6-2-4 = 0 and
        // position 9 is misc index 9-3-4-2 = 0. Header positions fall through to null.
        if (isHardwareSensor(position))
            return hardwareSensors.get(position - 1);

        else if (isLocationSensor(position))
            return locationSensors.get(position - 2 - hardwareSensors.size());
        else if (isMiscSensor(position))
            return miscSensors.get(position - 3 - hardwareSensors.size() - locationSensors.size());
        else
            return null;
    }

    private boolean isHeader(int position) {
        // Headers sit at 0, after the H hardware rows at H+1, and after the L location rows at
        // H+L+2.
        return position == 0 || position == hardwareSensors.size() + 1 || position == hardwareSensors.size() + locationSensors.size() + 2;
    }

    private boolean isHardwareSensor(int position) {
        return position > 0 && position < hardwareSensors.size() + 1;

    }

    private boolean isLocationSensor(int position) {
        return position >= hardwareSensors.size() + 2 && position < hardwareSensors.size() + locationSensors.size() + 2;
    }

    private boolean isMiscSensor(int position) {
        // Has no upper bound, so positions must stay below getCount.
        return position > hardwareSensors.size() + locationSensors.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever reload changes a list size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A recycled view is reused as is, because ListView hands back a convertView of the same
        // getItemViewType; only its text is rebound below.
        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (getItemViewType(position) == TYPE_HEADER) {
                view = inflater.inflate(R.layout.adapter_sensors_header, null);
            } else if (getItemViewType(position) == TYPE_CONTENT) {
                view = inflater.inflate(R.layout.adapter_sensors, null);
            }
        }

        // Both layouts must contain textViewSensorName, the only view bound here.
        if (getItemViewType(position) == TYPE_CONTENT) {

            TextView textViewSensorName = view.findViewById(R.id.textViewSensorName);

            String name = null;

            // Depending on the section this is a Sensor, LocationSensor or MiscSensor; misc rows
            // show their type string rather than a name.
            Object sensor = getItem(position);

            if (sensor instanceof Sensor) {
                name = ((Sensor) sensor).getName();
            }
            else if (sensor instanceof LocationSensor) {
                name = ((LocationSensor) sensor).getName();
            }
            else if (sensor instanceof MiscSensor) {
                name = ((MiscSensor) sensor).getType();
            }

            textViewSensorName.setText(name);

        } else if (getItemViewType(position) == TYPE_HEADER) {

            TextView textViewSensorName = view.findViewById(R.id.textViewSensorName);

            if (getSensorCategoryType(position) == TYPE_SENSOR_HARDWARE) {
                textViewSensorName.setText(R.string.lab_hardware_sensors);
            } else if (getSensorCategoryType(position) == TYPE_SENSOR_LOCATION) {
                textViewSensorName.setText(R.string.lab_location_sensors);
            } else if (getSensorCategoryType(position) == TYPE_SENSOR_MISC) {
                textViewSensorName.setText(R.string.lab_misc_sensors);
            }
        }

        return view;
    }

    private void initHardwareSensors() {

        hardwareSensors = new ArrayList<>();

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // TYPE_ALL returns every sensor the manager reports, kept in the manager's order.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

        for (Sensor sensor : sensors) {
            hardwareSensors.add(sensor);
        }
    }

    private void initLocationSensors() {

        // Each init method replaces its list rather than clearing it, so reload starts from empty
        // lists.
        locationSensors = new ArrayList<>();

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = manager.getAllProviders();

        for (String provider : providers) {

            // On Android M and later, skip location providers when the location permission is missing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER) || provider.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER) || provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))) {
                // Only fine location permission is checked for all three named providers; any
                // other provider is listed without a check.
                if (!isPermissionAvailable(Manifest.permission.ACCESS_FINE_LOCATION)) {
                  continue;
                }
            }

            LocationProvider lProvider = manager.getProvider(provider);

            LocationSensor sensor = new LocationSensor();
            // Names are upper-cased with the default locale for display; accuracy is copied as the
            // provider reports it.
            sensor.setName(lProvider.getName().toUpperCase(Locale.getDefault()));
            sensor.setAccuracy(lProvider.getAccuracy());

            locationSensors.add(sensor);
        }
    }

    private void initMiscSensors() {

        // Assigned before the try, so a failure still leaves an empty, non-null list for getCount
        // and the position checks.
        miscSensors = new ArrayList<>();

        try {
            GoogleUtils googleUtils = new GoogleUtils(context);

            if (googleUtils.isActivityRecognitionAvailable()) {
                // One MiscSensor is created per entry of the misc_sensors resource array, in array
                // order.
                final String[] miscSensorsItems = context.getResources().getStringArray(R.array.misc_sensors);

                for (String item : miscSensorsItems) {

                    MiscSensor sensor = new MiscSensor();
                    sensor.setType(item);

                    miscSensors.add(sensor);
                }
            }
        } catch (Exception e) {
            // Play Services problems leave the misc sensor list empty
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {

        return isHeader(position) ? TYPE_HEADER : TYPE_CONTENT;
    }

    private int getSensorCategoryType(int position) {

        // Uses the same boundaries as isHeader and means something only for positions where
        // isHeader is true.
        if (position == 0)
            return TYPE_SENSOR_HARDWARE;
        else if (position == hardwareSensors.size() + 1)
            return TYPE_SENSOR_LOCATION;
        else if (position == hardwareSensors.size() + locationSensors.size() + 2)
            return TYPE_SENSOR_MISC;
        else
            return -1;
    }

    private boolean isPermissionAvailable(String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                permission);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds all three lists from the system services, which picks up newly granted permissions.
     * It then notifies the list so counts and positions are recomputed.
     */
    public void reload() {
        initHardwareSensors();
        initLocationSensors();
        initMiscSensors();
        notifyDataSetChanged();
    }
}
