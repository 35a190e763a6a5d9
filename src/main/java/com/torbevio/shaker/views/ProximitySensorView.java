/*
 * Shows one distance reading in cm, with the smallest and largest reading so far, each to two
 * decimals. The scalar overload drives the display and stores its bounds in the base class's first
 * slot. The array overload only logs, and the other overloads are empty.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class ProximitySensorView extends SensorDisplayView
{
    /**
     * Bound in init() during the superclass constructor, so they must stay without initializers.
     */
    private TextView textViewValue;
    private TextView textViewMin;
    private TextView textViewMax;

    public ProximitySensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ProximitySensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProximitySensorView(Context context)
    {
        super(context);
    }

    @Override
    public void updateValue(float value)
    {
        textViewValue.setText(getValue(value) + " cm");
        // A first reading of 5 sets both bounds to 5, and a later 0 moves only the minimum to 0.00
        // cm.
        calculateMinMax(value);
        textViewMax.setText(getValue(getMax1()) + " cm");
        textViewMin.setText(getValue(getMin1()) + " cm");
    }

    @Override
    public void updateValues(float v1, float v2, float v3) { }

    @Override
    public void updateValue(long timestamp) { }

    @Override
    public void updateValues(float[] values)
    {
        // Logs the entries only; the text changes only through updateValue(float).
        super.updateValues(values);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.view_proximity_sensor, null);
        addView(view, params);

        textViewValue = view.findViewById(R.id.textViewValue);
        textViewMin = view.findViewById(R.id.textViewMin);
        textViewMax = view.findViewById(R.id.textViewMax);
    }
}
