package com.torbevio.shaker.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

import java.util.Calendar;

public class StepDetectorSensorView extends SensorDisplayView
{
    private static final String TAG = "StepDetectorSensorView";
    
    /**
     * Without initializers, so the values set by init() during the superclass constructor are
     * kept.
     */
    private TextView textViewValue;
    private Handler handler;
    /**
     * The newest refresh thread. An older one ends when it sees that it has been replaced.
     */
    private volatile Thread thread;
    /**
     * These initializers run after the superclass constructor, so after init() has already started
     * the refresh thread.
     */
    private long timestamp = 0;
    private volatile boolean isThreadRunning = true;

    public StepDetectorSensorView(Context context) { super(context); }

    public StepDetectorSensorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StepDetectorSensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init()
    {
        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflate(getContext(), R.layout.view_step_detector_sensor, null);
        addView(view, params);
        textViewValue = view.findViewById(R.id.textViewValue);
        // Starts the refresh loop as soon as the layout exists; the flag is set here because its
        // initializer has not run yet. resume() starts another loop that replaces this one.
        isThreadRunning = true;
        startThread();
    }

    @Override
    public void updateValue(float value) { }

    @Override
    public void updateValues(float v1, float v2, float v3) {
        Log.i(TAG, "Something happened");
    }

    @Override
    public void updateValue(long timestamp) { }


    // Refreshes the relative time text every five seconds until paused
    private void startThread()
    {
        // The no-argument Handler uses the calling thread's looper. The text is therefore set on
        // that thread while the worker only posts.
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
                // Checked once per pass: after pause(), or once a newer thread replaced this one,
                // the loop exits within five seconds. Interrupts are printed and ignored.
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
        startThread();
    }

    private void updateTextValue()
    {
        // A zero timestamp means no step yet, so the layout's text is left unchanged.
        if (timestamp > 0)
        {
            textViewValue.setText(DateUtils.getRelativeTimeSpanString(timestamp));
        }
    }

    @Override
    public void updateValues(float[] values)
    {
        // Only logs. This view shows time since the last event, not sensor values.
        super.updateValues(values);
    }

    @Override
    public void updateTimestamp(long timestamp)
    {
        super.updateTimestamp(timestamp);
        // The event time is only logged. Wall-clock milliseconds are stored because the
        // relative-time text compares against now.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
    }
}
