package com.torbevio.shaker.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

import java.util.Calendar;

public class SignificantMotionSensorView extends SensorDisplayView
{
    /**
     * pause() sets this false to end the refresh loop. resume() sets it true again before starting
     * a new thread.
     */
    private volatile boolean isThreadRunning = true;
    /**
     * The newest refresh thread. An older one ends when it sees that it has been replaced.
     */
    private volatile Thread thread;
    private TextView textViewValue;
    private Handler handler;
    private long timestamp;

    public SignificantMotionSensorView(Context context) { super(context); }

    public SignificantMotionSensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SignificantMotionSensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.view_significant_motion_sensor, null);
        addView(view, params);
        textViewValue = view.findViewById(R.id.textViewValue);
    }

    @Override
    public void updateValue(float value) { }

    @Override
    public void updateValues(float v1, float v2, float v3) { }

    @Override
    public void updateValue(long timestamp) {
        // Divides by 1,000,000, e.g. 5,000,000,000 becomes 5000.
        this.timestamp = timestamp / 1000000;
    }

    // Refreshes the relative time text every five seconds until paused
    private void startThread()
    {
        // Handler() binds to the looper of the calling thread, so updateTextValue runs there. The
        // worker thread only posts empty messages.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                updateTextValue();
            }
        };
        thread = new Thread()
        {
            @Override
            public void run()
            {
                // The flag is read once per pass, so the loop ends up to five seconds after
                // pause() or after a newer thread replaced this one. An interrupt is only printed
                // and the loop goes on.
                while (isThreadRunning && thread == this)
                {
                    handler.sendEmptyMessage(0);
                    try
                    {
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    public void pause()
    {
        super.pause();
        isThreadRunning = false;
    }

    @Override
    public void resume()
    {
        super.resume();
        isThreadRunning = true;
        // Every resume starts a new thread, which replaces the previous one.
        startThread();
    }

    private void updateTextValue()
    {
        // Zero means no event has arrived yet, so the layout's own text stays.
        if (timestamp > 0)
        {
            textViewValue.setText(DateUtils.getRelativeTimeSpanString(timestamp));
        }
    }

    @Override
    public void updateValues(float[] values)
    {
        super.updateValues(values);
        if (values.length > 0)
        {
            // values[0] is a float, so this calls updateValue(float), not the long overload.
            updateValue(values[0]);
        }
    }

    @Override
    public void updateTimestamp(long timestamp)
    {
        super.updateTimestamp(timestamp);
        // The argument is only logged. The stored value is wall-clock milliseconds, which
        // getRelativeTimeSpanString measures against the current time.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
    }
}
