/*
 * Shows the first three readings of each event, each alongside a running minimum and maximum, in a
 * layout inflated into this view. updateValues(float[]) calls SensorDisplayView with the whole
 * array, then forwards entries 0 to 2 to the three-value overload if present. That overload writes
 * the readings, updates the extremes through calculateMinMax, and writes each min and max. Both
 * single-value overloads are empty, so single readings never reach the screen through this view.
 */
package com.torbevio.shaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.R;

public class GenericSensorView extends SensorDisplayView {

	/**
	 * Numbers 1, 2 and 3 map to array entries 0, 1 and 2, and the fields hold null until init
	 * assigns them.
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

	public GenericSensorView(Context context) {
		super(context);
	}

	public GenericSensorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GenericSensorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// With a null root the inflated layout loses its root params, so MATCH_PARENT params are
		// supplied here.
		View view = inflate(getContext(), R.layout.view_generic, null);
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

	@Override
	public void updateValue(long value) {

	}

	@Override
	public void updateValue(float value) {
	}

	@Override
	public void updateValues(float value1, float value2, float value3) {
		textViewValue1.setText(getValue(value1));
		textViewValue2.setText(getValue(value2));
		textViewValue3.setText(getValue(value3));
		
		// The min and max texts below depend on calculateMinMax having seen this sample first.
		calculateMinMax(value1, value2, value3);
		
		textViewMin1.setText(getValue(getMin1()));
		textViewMax1.setText(getValue(getMax1()));

		textViewMin2.setText(getValue(getMin2()));
		textViewMax2.setText(getValue(getMax2()));

		textViewMin3.setText(getValue(getMin3()));
		textViewMax3.setText(getValue(getMax3()));
	}

	@Override
	public void updateValues(float[] values) {
		super.updateValues(values);
		
		// Fewer than three entries means no text is written here.
		if (values.length >= 3) {
			updateValues(values[0], values[1], values[2]);
		}
	}

}
