/*
 * Builds one horizontal row that shows an integer result in the output list. A right-aligned value
 * text takes the spare width. When the number_base setting is not 10, a smaller suffix naming the
 * base follows it, aligned to the bottom.
 */
package com.syrenex.graphing.ui.output;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.UIHelper;

public class LongOutputView extends LinearLayout {
	public LongOutputView(Context context) {
		super(context);
	}

	public LongOutputView(Context context, Value outcome) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.BOTTOM);
		
		DisplayMetrics tempMetrics = getResources().getDisplayMetrics();
		// Converts 5 dp into pixels for the current screen density and uses it as bottom padding
		// under the value text.
		int bottom5dpValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, tempMetrics);
		
		TextView textViewValue = new TextView(context);
		textViewValue.setText(UIHelper.FormatHTMLString(outcome.toString()));
		textViewValue.setTypeface(SyreNex.getTypeface());
		textViewValue.setGravity(Gravity.RIGHT);
		textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getOutputTextSize());
		textViewValue.setPadding(0, 0, 0, bottom5dpValue);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		this.addView(textViewValue, layoutParams);

		
		// The setting defaults to 16 when absent. Base 10 shows no suffix, 2 and 8 get their own
		// strings, and any other base falls back to the hex suffix.
		int numberBase = SyreNex.getSettings().getInt("number_base", 16);
		if(numberBase != 10) {
			TextView textViewBase = new TextView(context);
			if(numberBase == 2) {
				textViewBase.setText(UIHelper.FormatHTMLString(context.getString(R.string.long_postfix_bin)));
			} else if(numberBase == 8) {
				textViewBase.setText(UIHelper.FormatHTMLString(context.getString(R.string.long_postfix_oct)));
			} else {
				textViewBase.setText(UIHelper.FormatHTMLString(context.getString(R.string.long_postfix_hex)));
			}
			
			textViewBase.setTypeface(SyreNex.getTypeface());
			// The suffix is drawn at 70% of the output text size, so a 40 px output gives a 28 px
			// suffix.
			textViewBase.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getOutputTextSize() * 0.7f);
			
			textViewBase.setLineSpacing(0, 1.1f);
			textViewBase.setGravity(Gravity.BOTTOM);
			LayoutParams layoutParamsBase =  new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.addView(textViewBase, layoutParamsBase);
		}
	}
}
