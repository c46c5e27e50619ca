package com.syrenex.graphing.navigation_drawer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The HintScrollView is used instead of the regular ScrollView
 * to deactivate scrolling by touch.
 */
public class HintScrollView extends ScrollView {

    public HintScrollView(Context context){
        super(context);
    }

    /**
     * Returning false leaves touches unhandled, so the user cannot drag-scroll; only code changes
     * the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
