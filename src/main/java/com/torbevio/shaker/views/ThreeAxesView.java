/*
 * Shows a three-axis sensor sample as text, with a current, minimum and maximum value for each
 * axis. init inflates a layout and binds nine text views, and updateValues rewrites them for each
 * sample, formatting every number through getValue. The array overload passes the sample to the
 * superclass first, then forwards its first three elements to the per-axis overload. init must run
 * before any update, because the text view fields stay null until then.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class ThreeAxesView extends SensorDisplayView {

    private TextView textViewValueX;
    private TextView textViewValueY;
    private TextView textViewValueZ;

    private TextView textViewMinX;
    private TextView textViewMinY;
    private TextView textViewMinZ;

    private TextView textViewMaxX;
    private TextView textViewMaxY;
    private TextView textViewMaxZ;

    public ThreeAxesView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ThreeAxesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ThreeAxesView(Context context)
    {
        super(context);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

        // Inflating with a null root leaves the layout unattached, so addView with the
        // MATCH_PARENT params attaches it and lets it fill this view.
        View view = inflate(getContext(), R.layout.view_gyroscope_sensor, null);
        addView(view, params);

        // Layout ids ending in 1, 2 and 3 map to X, Y and Z, and the min and max views below use
        // the same order.
        textViewValueX = view.findViewById(R.id.textViewValue1);
        textViewValueY = view.findViewById(R.id.textViewValue2);
        textViewValueZ = view.findViewById(R.id.textViewValue3);

        textViewMinX = view.findViewById(R.id.textViewMin1);
        textViewMinY = view.findViewById(R.id.textViewMin2);
        textViewMinZ = view.findViewById(R.id.textViewMin3);

        textViewMaxX = view.findViewById(R.id.textViewMax1);
        textViewMaxY = view.findViewById(R.id.textViewMax2);
        textViewMaxZ = view.findViewById(R.id.textViewMax3);
    }

    @Override
    public void updateValue(float value)
    {

    }

    @Override
    public void updateValues(float x, float y, float z)
    {
        textViewValueX.setText(getValue(x));
        textViewValueY.setText(getValue(y));
        textViewValueZ.setText(getValue(z));

        // Runs before the getMin/getMax reads below, so those reads see any state it updates from
        // this sample.
        calculateMinMax(x, y, z);

        textViewMinX.setText(getValue(getMin1()));
        textViewMaxX.setText(getValue(getMax1()));

        textViewMinY.setText(getValue(getMin2()));
        textViewMaxY.setText(getValue(getMax2()));

        textViewMinZ.setText(getValue(getMin3()));
        textViewMaxZ.setText(getValue(getMax3()));
    }

    @Override
    public void updateValue(long value)
    {

    }

    @Override
    public void updateValues(float[] values)
    {
        super.updateValues(values);

        // Arrays shorter than three reach only the superclass, and longer arrays contribute just
        // indices 0 to 2.
        if(values.length>=3)
        {
            updateValues(values[0], values[1], values[2]);
        }

    }
}
