/*
 * Animates a view's layout width from its width at construction time to a target over 300 ms,
 * updating the LayoutParams width on each frame and requesting layout.
 */
package com.syrenex.graphing.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation {

    private final View view;
    private final int startWidth;
    private final int targetWidth;

    public WidthAnimation(View view, int targetWidth) {
        this.view = view;
        // Read once here, so the view should be laid out first; an unlaid-out view reports 0 and
        // the animation then grows from zero.
        this.startWidth = view.getWidth();
        this.targetWidth = targetWidth;

        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        view.getLayoutParams().width = startWidth + (int) ((targetWidth - startWidth)
                * interpolatedTime);

        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
