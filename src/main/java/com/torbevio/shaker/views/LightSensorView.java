/*
 * Shows a single reading with " lx" appended, plus its running minimum and maximum, in a layout
 * inflated into this view. Only updateValue(float) changes the text. The three-value and long
 * overloads just log their input at debug level, and updateValues(float[]) only hands the array to
 * SensorDisplayView.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class LightSensorView extends SensorDisplayView {

	private TextView textViewValue;
	
	private TextView textViewMin;
	private TextView textViewMax;

	public LightSensorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LightSensorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LightSensorView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		// Height wraps the content, unlike the views that fill the parent, and the null-root
		// inflate below needs these explicit params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		View view = inflate(getContext(), R.layout.view_light_sensor, null);
		addView(view, params);

		textViewValue = view.findViewById(R.id.textViewValue);

		textViewMax = view.findViewById(R.id.textViewMax);
		textViewMin = view.findViewById(R.id.textViewMin);
	}

	@Override
	public void updateValue(float value) {
		// Every reading is logged at debug level before it is shown.
		Log.d(this.getClass().getName(), "Update Value(1): " + value);
		
		textViewValue.setText(getValue(value) + " lx");
		
		// Extremes are read after calculateMinMax receives this value, and only the first slot is
		// used, through getMax1 and getMin1.
		calculateMinMax(value);
		
		textViewMax.setText(getValue(getMax1()) + " lx");
		textViewMin.setText(getValue(getMin1()) + " lx");
	}

	@Override
	public void updateValues(float value1, float value2, float value3) {
		Log.d(this.getClass().getName(), "Update Value(2): " + value1 + ", " + value2 + ", " + value3);
	}

	@Override
	public void updateValue(long value) {
		Log.d(this.getClass().getName(), "Update Value(3): " + value);
	}

	@Override
	public void updateValues(float[] values) {
		// Unlike the three-value views, this method does not forward any array entry to
		// updateValue(float) itself.
		super.updateValues(values);
	}

}
