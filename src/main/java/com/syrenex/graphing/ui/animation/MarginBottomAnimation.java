/*
 * Animates the bottom margin of a view whose parent is a FrameLayout, since its LayoutParams are
 * cast to that type, writing the margin on each frame and requesting layout; no duration is set
 * here, so it comes from the caller.
 */
package com.syrenex.graphing.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class MarginBottomAnimation extends Animation {

    private final View view;
    private final int startMargin;
    private final int targetMargin;

    public MarginBottomAnimation(View view, int startMargin, int targetMargin) {
        this.view = view;
        this.startMargin = startMargin;
        this.targetMargin = targetMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Start 0, target 40 at interpolatedTime 0.25 gives 10; the int cast truncates any
        // fraction.
        int margin = startMargin + (int) ((targetMargin - startMargin)
                * interpolatedTime);
        ((FrameLayout.LayoutParams)view.getLayoutParams()).bottomMargin = margin;

        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
