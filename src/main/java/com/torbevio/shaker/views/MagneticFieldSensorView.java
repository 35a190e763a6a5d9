/*
 * Shows a three-axis sensor reading, with the lowest and highest value seen so far on each axis,
 * each number to two decimals. The base class constructor calls init(), which inflates the layout
 * and finds the nine text views before any update can arrive. Array updates are logged by the base
 * class and are then passed on axis by axis when they hold at least three entries. The running
 * bounds live in the base class and last for the life of the view.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class MagneticFieldSensorView extends SensorDisplayView
{
    /**
     * Assigned in init() while the superclass constructor runs, so these fields must keep no
     * initializer, or Java would reset them to null after that constructor returns.
     */
    private TextView textViewValue1;
    private TextView textViewValue2;
    private TextView textViewValue3;
    private TextView textViewMin1;
    private TextView textViewMin2;
    private TextView textViewMin3;
    private TextView textViewMax1;
    private TextView textViewMax2;
    private TextView textViewMax3;

    public MagneticFieldSensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public MagneticFieldSensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MagneticFieldSensorView(Context context) {super(context);}

    /**
     * Scalar and long updates are ignored, so this view changes only on three-axis data.
     */
    @Override
    public void updateValue(float value) { }

    @Override
    public void updateValue(long timestamp) { }

    @Override
    public void updateValues(float v1, float v2, float v3)
    {
        textViewValue1.setText(getValue(v1));
        textViewValue2.setText(getValue(v2));
        textViewValue3.setText(getValue(v3));

        // Bounds are updated before they are read, so a first call with v1 = 42.5 shows 42.50 as
        // value, minimum and maximum of axis one.
        calculateMinMax(v1, v2, v3);
        textViewMin1.setText(getValue(getMin1()));
        textViewMax1.setText(getValue(getMax1()));
        textViewMin2.setText(getValue(getMin2()));
        textViewMax2.setText(getValue(getMax2()));
        textViewMin3.setText(getValue(getMin3()));
        textViewMax3.setText(getValue(getMax3()));
    }

    @Override
    public void updateValues(float[] values)
    {
        super.updateValues(values);
        // Arrays with fewer than three entries are only logged and leave the shown text as it was.
        if (values.length >= 3)
        {
            updateValues(values[0], values[1], values[2]);
        }
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.view_magnetic_field_sensor, null);
        addView(view, params);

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
}
