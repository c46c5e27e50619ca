/*
 * Decides at launch whether to play the logo animation. On the first run, or when
 * showStartupAnimation is set and the activity is not being restored, it shows the logo layout and
 * runs a timed sequence of animations. Otherwise it opens MainActivity right away. The end
 * callback of the final fade-out opens MainActivity, and a touch during the sequence cuts the
 * remaining animations short so that callback comes sooner.
 */
package com.syrenex.graphing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * True from the start of animateLogo until the fade-out ends, and a touch skips ahead only
     * while it is true.
     */
    private boolean animatingLogo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = SyreNex.getSettings();
        boolean firstRun = settings.getBoolean("firstRun", true);
        // Skips the logo when the activity is recreated with saved state, for example after a
        // rotation.
        boolean showLogo = settings.getBoolean("showStartupAnimation", false) && (savedInstanceState == null);

        if (firstRun || showLogo) {
            if (firstRun) {
                // mark not first run anymore in settings
                SharedPreferences.Editor editor = settings.edit();
                // Cleared and committed at once, so only one launch counts as the first, even if
                // this one is cut short.
                editor.putBoolean("firstRun", false);
                editor.commit();
            }

            setContentView(R.layout.logo);
            animateLogo();
        } else {
            // start to main activity
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private void animateLogo() {
        animatingLogo = true;

        // move top view (integer dp to px conversion)
        int width_from_dp = 0 - 33;
        // Uses integer math: at 480 dpi, -33 × 480 / 160 gives -99 px. At densities that don't
        // divide evenly, the division truncates toward zero.
        float dps_from = width_from_dp * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        int width_to_dp = 200 + 33;
        float dps_to = width_to_dp * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        TranslateAnimation translateAnimation = new TranslateAnimation(dps_from, dps_to, 0f, 0f);
        // Timeline: the slide runs from 1 s to 3 s, the glow fades in from 4 s to 5.5 s, and the
        // whole logo fades out from 7.5 s to 8 s.
        translateAnimation.setStartOffset(1000);
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // Filling before and after holds the view at its start offset during the delay and at its
        // end offset once the slide is done.
        translateAnimation.setFillBefore(true);
        translateAnimation.setFillAfter(true);
        findViewById(R.id.ImageViewFade).startAnimation(translateAnimation);

        // show second layer
        View imageViewGraph = findViewById(R.id.ImageViewGraph);
        imageViewGraph.setVisibility(View.VISIBLE);

        // animate second view
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.6f);
        alphaAnimation.setStartOffset(4000);
        alphaAnimation.setDuration(1500);
        // The overshoot interpolator pushes the alpha past 0.6 before it settles, which gives a
        // brief flare.
        alphaAnimation.setInterpolator(new OvershootInterpolator(5f));
        alphaAnimation.setFillAfter(true);
        findViewById(R.id.ImageViewGlow).startAnimation(alphaAnimation);

        // hide logo
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setStartOffset(7500);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setInterpolator(new LinearInterpolator());
        alphaAnimation2.setFillAfter(true);
        findViewById(R.id.FrameLayoutContainer).startAnimation(alphaAnimation2);

        // to main
        final SplashActivity activity = this;
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends the skip window, then opens MainActivity through the activity reference
                // captured above.
                animatingLogo = false;
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // on touch or tap .. go straight to menu, not wait anymore
        if (animatingLogo) {
            // These views exist only when the logo layout was set. A zero duration makes each
            // running animation finish on its next frame, so the fade-out ends and its listener
            // opens MainActivity without waiting.
            if (findViewById(R.id.ImageViewFade) != null) {
                Animation translate = findViewById(R.id.ImageViewFade).getAnimation();
                if (translate != null)
                    translate.setDuration(0);
            }

            if (findViewById(R.id.ImageViewGlow) != null) {
                Animation alpha = findViewById(R.id.ImageViewGlow).getAnimation();
                if (alpha != null)
                    alpha.setDuration(0);
            }

            if (findViewById(R.id.FrameLayoutContainer) != null) {
                Animation alpha2 = findViewById(R.id.FrameLayoutContainer).getAnimation();
                if (alpha2 != null)
                    alpha2.setDuration(0);
            }
        }
        // The touch is still passed on to the default handling.
        return super.onTouchEvent(event);
    }
}
