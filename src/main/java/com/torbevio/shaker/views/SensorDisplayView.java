/*
 * Base of the sensor panels. Each constructor calls the subclass's init() to build its layout, and
 * subclasses then push readings into the update methods and format them with getValue(). Running
 * minimums and maximums for up to three axes are kept here: calculateMinMax(float) feeds only the
 * first pair, and the three-argument form feeds all three. Bounds are never reset. Array,
 * timestamp, sensor and accuracy updates are only logged unless a subclass overrides them.
 */
package com.torbevio.shaker.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.Locale;

public abstract class SensorDisplayView extends LinearLayout
{
    // NaN marks a minimum or maximum that has not been set yet, so any reading can be a bound
    private float max1 = Float.NaN;
    private float min1 = Float.NaN;
    private float max2 = Float.NaN;
    private float min2 = Float.NaN;
    private float max3 = Float.NaN;
    private float min3 = Float.NaN;


    /**
     * init() runs here before subclass field initializers, so subclass fields assigned in init()
     * must not have initializers.
     */
    public SensorDisplayView(Context context)
    {
        super(context);
        init();
    }

    public SensorDisplayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public SensorDisplayView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public void updateValues(float[] values)
    {
        Log.d(getClass().getName(), "Values");
        for (float value : values)
        {
            Log.d(getClass().getName(), "" + value);
        }
    }

    public void updateTimestamp(long timestamp)
    {
        Log.i(getClass().getName(), "Time stamp: " + timestamp);
    }


    public void updateSensor(Sensor sensor)
    {
        // Expects a non-null sensor, since its name is read directly.
        Log.i(getClass().getName(), "Sensor: " + sensor.getName());
    }

    public void updateAccuracy(int accuracy)
    {
        Log.i(getClass().getName(), "Accuracy: " + accuracy);
    }

    protected abstract void init();

    public abstract void updateValue(float value);

    public abstract void updateValues(float v1, float v2, float v3);

    public abstract void updateValue(long timestamp);

    protected String getValue(float value)
    {
        // Uses the device locale, so 3.14159 becomes "3.14" or "3,14". An unset NaN bound prints
        // as NaN.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    protected void calculateMinMax(float value)
    {
        if (Float.isNaN(min1))
        {
            min1 = value;
        }
        if (Float.isNaN(max1))
        {
            max1 = value;
        }
        // Once bounds are set, a NaN reading fails both comparisons and is skipped. Readings 3, 1,
        // 5 leave min1 at 1 and max1 at 5.
        if (value < min1)
        {
            min1 = value;
        }
        if (value > max1)
        {
            max1 = value;
        }
    }

    protected float getMax1()
    {
        return max1;
    }

    protected float getMin1()
    {
        return min1;
    }

    protected float getMax2()
    {
        return max2;
    }

    protected float getMin2()
    {
        return min2;
    }

    protected float getMax3()
    {
        return max3;
    }

    protected float getMin3()
    {
        return min3;
    }

    protected void calculateMinMax(float v1, float v2, float v3)
    {
        // Axis one goes through the single-value path, so it shares min1 and max1 with
        // calculateMinMax(float).
        calculateMinMax(v1);
        if (Float.isNaN(min2))
        {
            min2 = v2;
        }
        if (Float.isNaN(max2))
        {
            max2 = v2;
        }
        if (v2 < min2)
        {
            min2 = v2;
        }
        if (v2 > max2)
        {
            max2 = v2;
        }
        if (Float.isNaN(min3))
        {
            min3 = v3;
        }
        if (Float.isNaN(max3))
        {
            max3 = v3;
        }
        if (v3 < min3)
        {
            min3 = v3;
        }
        if (v3 > max3)
        {
            max3 = v3;
        }
    }

    /**
     * No-ops here, so that subclasses can start or stop work when the host pauses or resumes.
     */
    public void resume() { }

    public void pause() { }
}
