/*
 * Animates a view's bottom margin by rewriting its layout params on each frame and requesting
 * layout. No duration is set here, so the caller must set one.
 */
package com.syrenex.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class MarginBottomAnimation extends Animation {

	private int targetMargin;
	private int startMargin;
	private View view;
    
    public MarginBottomAnimation(View view, int startMargin, int targetMargin) {
    	this.view = view;
        this.startMargin = startMargin;
        this.targetMargin = targetMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	int newMargin = startMargin + (int)((targetMargin - startMargin) * interpolatedTime);
    	// The cast requires the view to sit in a FrameLayout; other layout params throw
    	// ClassCastException.
    	FrameLayout.LayoutParams params  = (FrameLayout.LayoutParams)view.getLayoutParams();
    	params.bottomMargin = newMargin;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
    
}
