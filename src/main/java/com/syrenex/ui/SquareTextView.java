/*
 * Makes a text view square by letting its height drive its width. An exact height spec is
 * remembered in a field. When the width is only bounded, that height is reported for both sides;
 * otherwise the height spec is passed for both dimensions to normal text measuring.
 */
package com.syrenex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SquareTextView extends TextView {
	/**
	 * Last exact height seen, kept across measure passes; it stays 0 until a pass arrives with an
	 * EXACTLY height spec.
	 */
	int height = 0;

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
    	int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        
        // The height is used as the width so that the view stays square
        if (widthMode == View.MeasureSpec.AT_MOST) {

            setMeasuredDimension(height, height);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
    
}
