/*
 * Shows the step count from the first entry of each sensor event as a whole number followed by
 * "steps", after logging every entry with its index. Only the array overload is wired up; the
 * scalar, three-axis and long overloads do nothing.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class StepCounterSensorView extends SensorDisplayView
{
    /**
     * Assigned by init() during the superclass constructor, so it must have no initializer.
     */
    private TextView textViewValue;

    public StepCounterSensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public StepCounterSensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StepCounterSensorView(Context context)
    {
        super(context);
    }

    @Override
    public void updateValue(float value) { }

    @Override
    public void updateValues(float v1, float v2, float v3) { }

    @Override
    public void updateValue(long timestamp) { }

    @Override
    public void updateValues(float[] values)
    {
        super.updateValues(values);
        for (int i = 0; i < values.length; i++)
        {
            Log.d(getClass().getName(), "Value(" + i + ") = " + values[i]);
        }
        // Needs at least one entry, since index 0 is read without a check. The cast truncates, so
        // 1234.9 shows as 1234 steps.
        textViewValue.setText((int)values[0] + " steps");
    }

    @Override
    protected void init()
    {
        // Unlike the panels that fill their parent, this one takes only the height of its content.
        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflate(getContext(), R.layout.view_step_counter_sensor, null);
        addView(view, params);
        textViewValue = view.findViewById(R.id.textViewValue);
    }
}
