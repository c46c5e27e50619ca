/*
 * Calculator button whose height is derived from its width at a ratio of 0.6 while it is being
 * measured.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.content.Context;
import android.util.AttributeSet;

public class AspectRatioCalculatorButton extends CalculatorButton
{  
	private int width = 0;
	
	public  AspectRatioCalculatorButton(Context context, AttributeSet attrs)
    {
		super(context, attrs);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(widthMeasureSpec);
		
		// heightSize holds the size of the width spec, so an exact width is remembered across
		// measure passes.
		if(widthMode == MeasureSpec.EXACTLY)
		{
			width = heightSize;
		}
		
		// Under an AT_MOST height, the remembered width is reused: 200 px wide gives 120 px tall.
		// Before any exact width has been seen, width is still 0.
		if(heightMode == MeasureSpec.AT_MOST)
		{
			setMeasuredDimension(width, (int)((double) width * 0.6));
		}
		else
		{
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec((int)((double) heightSize * 0.6), widthMode));
		}
	}
}
