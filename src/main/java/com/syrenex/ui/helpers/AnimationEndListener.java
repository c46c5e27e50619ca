/*
 * Adapter that leaves only onAnimationEnd for subclasses, ignoring start and repeat events.
 */
package com.syrenex.ui.helpers;

import android.view.animation.Animation;

public abstract class AnimationEndListener implements Animation.AnimationListener {
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
