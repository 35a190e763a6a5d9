/*
 * Displays one scalar reading in hPa beside its running minimum and maximum, tracked in the first
 * bound slot of the base class. Values reach the text only through updateValue(float). The array
 * overload only logs through the base class, and the three-axis and long overloads do nothing.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class PressureSensorView extends SensorDisplayView
{
    /**
     * Filled by init() while the superclass constructor runs, so these fields must not get
     * initializers.
     */
    private TextView textViewValue;
    private TextView textViewMin;
    private TextView textViewMax;

    public PressureSensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public PressureSensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PressureSensorView(Context context)
    {
        super(context);
    }

    @Override
    public void updateValue(float value)
    {
        textViewValue.setText(getValue(value) + " hPa");
        // Bounds are updated before they are read, so a first reading of 1013.25 shows 1013.25 hPa
        // in all three fields.
        calculateMinMax(value);
        textViewMax.setText(getValue(getMax1()) + " hPa");
        textViewMin.setText(getValue(getMin1()) + " hPa");
    }

    @Override
    public void updateValues(float v1, float v2, float v3) { }

    @Override
    public void updateValue(long timestamp) { }

    @Override
    public void updateValues(float[] values)
    {
        // Only logs the entries; it does not forward them to updateValue(float).
        super.updateValues(values);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.view_pressure_sensor, null);
        addView(view, params);

        textViewValue = view.findViewById(R.id.textViewValue);
        textViewMax = view.findViewById(R.id.textViewMax);
        textViewMin = view.findViewById(R.id.textViewMin);
    }
}
