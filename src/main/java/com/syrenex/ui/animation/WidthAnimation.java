/*
 * Animates a view's width through its layout params, from the width it has at construction to a
 * target width, over 300 ms.
 */
package com.syrenex.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation {
	
	private int targetWidth;
	private int startWidth;
    private View view;
    
    public WidthAnimation(View view, int targetWidth) {
    	this.view = view;
        this.startWidth = view.getWidth();
        this.targetWidth = targetWidth;
        
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	// Going from 200 to 50, at 0.3 the width is 200 + (int)(-45) = 155.
    	int newWidth = startWidth + (int)((targetWidth - startWidth) * interpolatedTime);
        view.getLayoutParams().width = newWidth;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
