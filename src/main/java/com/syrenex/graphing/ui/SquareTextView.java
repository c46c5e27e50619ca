package com.syrenex.graphing.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that takes its width from its height, so it comes out square.
 */
public class SquareTextView extends AppCompatTextView {

    /**
     * Last height received with an EXACTLY spec. It is kept across measure passes and stays 0
     * until such a pass happens.
     */
    int height = 0;

    public SquareTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // Get the height of the container
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Remember the container height if it is specified exactly
        if (hMode == MeasureSpec.EXACTLY)
        {
            this.height = height;
        }

        // With an upper bound on the width, use the remembered height as width
        if (wMode == MeasureSpec.AT_MOST)
        {
            // Before any exact-height pass, this reports a width of 0.
            setMeasuredDimension(this.height, this.height);
        }
        else
        {
            // Otherwise use the height spec for both width and
            // height to create an aspect ratio 1:1 square
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
