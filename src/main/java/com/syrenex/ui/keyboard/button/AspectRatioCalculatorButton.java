/*
 * Derives the button's height from its width. An exact width is remembered. Under an AT_MOST
 * height, the view reports width 0 and a height of 0.6 times the remembered width. Otherwise the
 * superclass measures with a height spec of 0.6 times the offered width, reusing the width's mode.
 */
package com.syrenex.ui.keyboard.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A calculator button that is 0.6 times as high as it is as wide.
 */
public class AspectRatioCalculatorButton extends CalculatorButton {
    /**
     * Kept across measure passes, so an AT_MOST pass uses the last exact width, or 0 if none has
     * arrived yet.
     */
    private int width = 0;

    public AspectRatioCalculatorButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if( widthMode==MeasureSpec.EXACTLY ) {
            width = widthSize;
        }
        if( heightMode==MeasureSpec.AT_MOST ) {
            // Example: an earlier exact width of 200 gives a measured height of (int)(200*0.6) =
            // 120.
            setMeasuredDimension(0, (int)(width*0.6));
        }
        else {
            super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int)(widthSize*0.6), widthMode));
        }
    }
}
