package com.syrenex.navigation_drawer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scrollview containing the hints
 * in order that it is not touchable
 *
 */
public class HintScrollView extends ScrollView {
	public HintScrollView(Context context) {
		super(context);
	}
	
	/**
	 * Returning false ignores every touch, so the hints cannot be scrolled by hand.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
