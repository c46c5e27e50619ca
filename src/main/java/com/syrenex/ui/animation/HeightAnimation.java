/*
 * Animates a view's height by rewriting its layout params height on each frame and requesting
 * layout. The height moves linearly in interpolated time from a start value to a target value over
 * 300 ms.
 */
package com.syrenex.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    private int targetHeight;
    private int startHeight;
    private View view;

    public HeightAnimation(View view, int targetHeight) {
    	// The start height is read at construction, so the view should already be laid out; before
    	// layout getHeight() returns 0.
    	this(view, view.getHeight(), targetHeight);
    }

    public HeightAnimation(View view, int startHeight, int targetHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;
        
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	super.applyTransformation(interpolatedTime, t);
    	// Going from 100 to 300, at 0.5 the height is 200; the int cast truncates toward zero.
    	int newHeight = startHeight + (int)((targetHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
    
}
