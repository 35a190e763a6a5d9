package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

/**
 * Custom view to display values for the Gravity Sensor.
 */
public class GravitySensorView extends SensorDisplayView {

    /**
     * TextView to display the values for x-axis.
     */
    private TextView textViewValue1;
    /**
     * TextView to display the values for y-axis.
     */
    private TextView textViewValue2;
    /**
     * TextView to display the values for z-axis.
     */
    private TextView textViewValue3;
    /**
     * TextView to display the min values for x-axis.
     */
    private TextView textViewMin1;
    /**
     * TextView to display the min values for y-axis.
     */
    private TextView textViewMin2;
    /**
     * TextView to display the min values for z-axis.
     */
    private TextView textViewMin3;
    /**
     * TextView to display the max values for x-axis.
     */
    private TextView textViewMax1;
    /**
     * TextView to display the max values for y-axis.
     */
    private TextView textViewMax2;
    /**
     * TextView to display the max values for z-axis.
     */
    private TextView textViewMax3;

    public GravitySensorView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public GravitySensorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GravitySensorView(final Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Perform layout inflating.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Inflated with a null root so it can be added below with explicit MATCH_PARENT params.
        final View view = inflate(getContext(), R.layout.view_gyroscope_sensor, null);

        // Add view to self.
        addView(view, layoutParams);

        // These fields stay null until init runs, and updateValues dereferences them without
        // checks.
        textViewValue1 = view.findViewById(R.id.textViewValue1);
        textViewValue2 = view.findViewById(R.id.textViewValue2);
        textViewValue3 = view.findViewById(R.id.textViewValue3);
        textViewMin1 = view.findViewById(R.id.textViewMin1);
        textViewMin2 = view.findViewById(R.id.textViewMin2);
        textViewMin3 = view.findViewById(R.id.textViewMin3);
        textViewMax1 = view.findViewById(R.id.textViewMax1);
        textViewMax2 = view.findViewById(R.id.textViewMax2);
        textViewMax3 = view.findViewById(R.id.textViewMax3);
    }

    /**
     * Single-value updates are ignored; this view shows three axes only through updateValues.
     */
    @Override
    public void updateValue(final float value) {
        // Do nothing, its a multi value display.
    }

    @Override
    public void updateValue(final long value) {
        // Do nothing, its a multi value display.
    }

    /**
     * Each call shows the current x, y and z readings and then the running per-axis min and max.
     */
    @Override
    public void updateValues(final float v1, final float v2, final float v3) {
        // Update the value.
        textViewValue1.setText(getValue(v1));
        textViewValue2.setText(getValue(v2));
        textViewValue3.setText(getValue(v3));

        // Calculate Min and Max.
        calculateMinMax(v1, v2, v3);

        // Bounds are read after calculateMinMax so they already include this reading; the first
        // reading shows equal min, value and max if the bounds start from it.
        textViewMin1.setText(getValue(getMin1()));
        textViewMax1.setText(getValue(getMax1()));
        textViewMin2.setText(getValue(getMin2()));
        textViewMax2.setText(getValue(getMax2()));
        textViewMin3.setText(getValue(getMin3()));
        textViewMax3.setText(getValue(getMax3()));
    }
}
