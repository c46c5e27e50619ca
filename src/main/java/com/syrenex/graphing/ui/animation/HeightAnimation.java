/*
 * Animates a view's layout height from a start value to a target over 300 ms, rewriting its
 * LayoutParams height on each frame and requesting layout; the two-argument constructor reads the
 * start from getHeight(), which is 0 before the view is laid out.
 */
package com.syrenex.graphing.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    private final View view;
    private final int startHeight;
    private final int targetHeight;

    public HeightAnimation(View view, int targetHeight) {
        this(view, view.getHeight(), targetHeight);
    }

    public HeightAnimation(View view, int startHeight, int targetHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;

        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear blend truncated to int: start 100, target 300 at interpolatedTime 0.5 gives 100 +
        // 200 * 0.5 = 200.
        view.getLayoutParams().height = startHeight + (int) ((targetHeight - startHeight)
                * interpolatedTime);

        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
