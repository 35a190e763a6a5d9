/*
 * Shows a single percentage reading with its running minimum and maximum, formatted with the
 * device locale to two decimals. Only updateValue(float) changes the text, with its bounds in the
 * base class's first slot. The array overload logs, and the three-axis and long overloads are
 * empty.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class RLHumiditySensorView extends SensorDisplayView
{
    /**
     * Assigned by init() from the superclass constructor, so no field initializer may be added.
     */
    private TextView textViewValue;
    private TextView textViewMin;
    private TextView textViewMax;

    public RLHumiditySensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public RLHumiditySensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RLHumiditySensorView(Context context)
    {
        super(context);
    }

    @Override
    public void updateValue(float value)
    {
        textViewValue.setText(getValue(value) + " %");
        // The minimum and maximum are refreshed first. Readings of 40 and then 55 show 40.00 % as
        // the minimum and 55.00 % as the maximum.
        calculateMinMax(value);
        textViewMax.setText(getValue(getMax1()) + " %");
        textViewMin.setText(getValue(getMin1()) + " %");
    }

    @Override
    public void updateValues(float v1, float v2, float v3) { }

    @Override
    public void updateValue(long timestamp) { }

    @Override
    public void updateValues(float[] values)
    {
        // Logging only; array events never reach updateValue(float).
        super.updateValues(values);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.view_rl_humidity_sensor, null);
        addView(view, params);

        textViewValue = view.findViewById(R.id.textViewValue);
        textViewMax = view.findViewById(R.id.textViewMax);
        textViewMin = view.findViewById(R.id.textViewMin);
    }
}
