/*
 * Shows one temperature reading in degrees C, with the lowest and highest readings seen so far.
 * init inflates the layout and binds the three text views. updateValue(float) formats the reading
 * with getValue, passes it to calculateMinMax, then shows getMax1 and getMin1. Timestamp and
 * three-value updates are ignored, and the float-array update only reaches the superclass.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class TemperatureSensorView extends SensorDisplayView
{
    /**
     * No initializers: init() fills these from the superclass constructor, before field
     * initializers would run.
     */
    private TextView textViewValue;
    private TextView textViewMax;
    private  TextView textViewMin;

    public TemperatureSensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public TemperatureSensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TemperatureSensorView(Context context)
    {
        super(context);
    }

    @Override
    public void updateValue(float value)
    {
        textViewValue.setText(getValue(value) + " C");
        // Runs before getMax1 and getMin1 are read, so the new reading already counts in the
        // extremes shown; on the first reading all three fields show the same value.
        calculateMinMax(value);
        textViewMax.setText(getValue(getMax1()) + " C");
        textViewMin.setText(getValue(getMin1()) + " C");
    }

    @Override
    public void updateValues(float v1, float v2, float v3) { }

    @Override
    public void updateValue(long timestamp) { }

    @Override
    public void updateValues(float[] values)
    {
        // Logging only. Display updates come through updateValue(float).
        super.updateValues(values);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.view_temperature_sensor, null);
        // The layout is inflated without a parent and added here with params that fill this view
        // in both directions.
        addView(view, params);

        textViewValue = view.findViewById(R.id.textViewValue);
        textViewMax = view.findViewById(R.id.textViewMax);
        textViewMin = view.findViewById(R.id.textViewMin);
    }
}
