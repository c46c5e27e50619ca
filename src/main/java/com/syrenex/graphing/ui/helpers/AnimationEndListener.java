package com.syrenex.graphing.ui.helpers;

import android.view.animation.Animation;

/** An animation listener to detect when an animation has finished.
 * Subclasses only need to implement onAnimationEnd(Animation).
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

	/**
	 * Start and repeat do nothing here, so subclasses only supply onAnimationEnd.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
