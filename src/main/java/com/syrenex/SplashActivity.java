/*
 * Decides at startup whether to play the logo animation or go straight to MainActivity, using two
 * flags from the shared settings. On first run it clears firstRun and always animates; later it
 * animates only when showStartupAnimation is set and the activity is being created fresh rather
 * than restored. The animation chains a delayed slide, a glow fade-in and a container fade-out
 * whose end listener opens MainActivity. animatingLogo is true during this sequence so that a
 * touch can shrink the remaining animations to zero duration.
 */
package com.syrenex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class SplashActivity extends Activity {

	/**
	 * True from animateLogo until the container fade-out ends; onTouchEvent reads it to decide
	 * whether to cut the animations short.
	 */
	private boolean animatingLogo = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = SyreNex.getSettings();
		boolean firstRun = settings.getBoolean("firstRun", true);
		boolean showStartupAnimation = settings.getBoolean("showStartupAnimation", false);
		// A restored activity (non-null savedInstanceState) skips the optional animation; only the
		// first-run case ignores that check.
		if (firstRun || (showStartupAnimation && savedInstanceState == null)) {
			if (firstRun) {
				SharedPreferences.Editor editor = settings.edit();
				// The flag is cleared before animating, so the next launch does not count as a
				// first run even if this one is left mid-animation.
				editor.putBoolean("firstRun", false);
				editor.commit();
			}
			setContentView(R.layout.logo);
			animateLogo();
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	private void animateLogo() {
		animatingLogo = true;
		
		// Converts a density-independent offset to pixels, with 160 dpi as the base; the math is
		// integer, so at 240 dpi -33 * 240 / 160 truncates to -49 before becoming a float.
		float xFrom =-33 * getResources().getDisplayMetrics().densityDpi / 160;
		float xTo = 233 * getResources().getDisplayMetrics().densityDpi / 160;

		final TranslateAnimation translateAnimation = new TranslateAnimation(xFrom, xTo, 0.0f, 0.0f);
		translateAnimation.setStartOffset(1000);
		translateAnimation.setDuration(2000);
		translateAnimation.setInterpolator(new LinearInterpolator());
		// Fill-before holds the image at xFrom during the 1000 ms start offset, and fill-after
		// keeps it at xTo once the slide ends.
		translateAnimation.setFillBefore(true);
		translateAnimation.setFillAfter(true);
		findViewById(R.id.ImageViewFade).startAnimation(translateAnimation);
		
		findViewById(R.id.ImageViewGraph).setVisibility(View.VISIBLE);

		// All three animations start together, so their offsets form one timeline: slide 1000–3000
		// ms, glow 4000–5500 ms, fade-out 7500–8000 ms.
		AlphaAnimation glowAnimation = new AlphaAnimation(0.0f, 0.6f);
		glowAnimation.setStartOffset(4000);
		glowAnimation.setDuration(1500);
		// Tension 5 makes the alpha overshoot past 0.6 briefly before settling.
		glowAnimation.setInterpolator(new OvershootInterpolator(5));
		glowAnimation.setFillAfter(true);
		findViewById(R.id.ImageViewGlow).startAnimation(glowAnimation);

		final AlphaAnimation containerFadeOutAnimation = new AlphaAnimation(1.0f,0.0f);
		containerFadeOutAnimation.setStartOffset(7500);
		containerFadeOutAnimation.setDuration(500);
		containerFadeOutAnimation.setInterpolator(new LinearInterpolator());
		containerFadeOutAnimation.setFillAfter(true);
		findViewById(R.id.FrameLayoutContainer).startAnimation(containerFadeOutAnimation);
		
		// Inside the anonymous listener, this refers to the listener, so the activity is captured
		// here for the Intent.
		final SplashActivity activity = this;
		
		containerFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			public void onAnimationEnd(Animation animation) {
				animatingLogo = false;
				startActivity(new Intent(activity, MainActivity.class));
			}
		});
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// A zero duration makes each running animation jump to its end value once its start offset
		// has passed; the end of the fade-out then still triggers MainActivity through the
		// listener.
		if (animatingLogo) {
			View view = findViewById(R.id.ImageViewFade);
			if (view != null) {
				Animation animation = view.getAnimation();
				if (animation != null) {
					animation.setDuration(0);
				}
			}
			view = findViewById(R.id.ImageViewGlow);
			if (view != null) {
				Animation animation = view.getAnimation();
				if (animation != null) {
					animation.setDuration(0);
				}
			}
			view = findViewById(R.id.FrameLayoutContainer);
			if (view != null) {
				Animation animation = view.getAnimation();
				if (animation != null) {
					animation.setDuration(0);
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
