/*
 * Shows a rotating tip panel below a divider. Each time the view is built it advances the saved
 * tip index by one, and the Previous and Next buttons step through the tip array, wrapping at both
 * ends. Two overlapping TextViews inside a touch-disabled scroll view take turns: the hidden one
 * gets the new tip, then the scroll view's height animates to fit it while one view slides in and
 * the other slides out. The counter between the buttons fades out, takes the new number and fades
 * back in. The index is written to the shared settings on every change, so the next build resumes
 * after it.
 */
package com.syrenex.graphing.navigation_drawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.animation.HeightAnimation;
import com.syrenex.graphing.ui.helpers.AnimationEndListener;

public class HintView  extends LinearLayout{

    private TextView mTextViewHint;
    private TextView mTextViewHint2;
    private TextView mTextViewCounter;

    /**
     * Slide animations are built in onSizeChanged because their horizontal offsets depend on the
     * view width, so they stay null until the first size change.
     */
    AnimationSet mMoveInLeftAnimation;
    AnimationSet mMoveOutLeftAnimation;

    AnimationSet mMoveInRightAnimation;
    AnimationSet mMoveOutRightAnimation;

    AlphaAnimation mFadeInAnimation;
    AlphaAnimation mFadeOutAnimation;

    ScrollView mScrollViewHint;

    private int mCurrentHint;
    private String[] mHints;

    /**
     * Tells animateHint which TextView is on show: 0 means mTextViewHint and 1 means
     * mTextViewHint2. It flips on each switch.
     */
    int mCurrentHintView = 0; //0 is 1 1 is 2

    /**
     * Set from the platform's short animation time in initControls. init runs that before any size
     * change, so onSizeChanged builds the animations with the real duration.
     */
    int mAnimationDuration = 0;

    public HintView(Context context) {
        super(context);
        init();
    }

    public HintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);

        //ADD DIVIDER

        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getContext().getResources().getDisplayMetrics());

        View divider = new View(getContext());
        divider.setBackgroundColor(0xFF434343);
        this.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));

        // ADD HINT CONTENT
        mTextViewHint = new TextView(getContext());
        mTextViewHint2 = new TextView(getContext());

        mHints = getContext().getResources().getStringArray(R.array.hints);
        SharedPreferences settings = SyreNex.getSettings();

        // The saved index (0 if none) is advanced by one, so each new HintView shows the next tip.
        // With 5 tips, a stored 4 becomes 0 and the counter reads 1/5. The modulo also keeps an
        // out-of-range stored value inside the array.
        mCurrentHint = settings.getInt("currentHint", 0);

        mCurrentHint = (mCurrentHint+1) % mHints.length;

        // Saved at once, so the next construction continues after this tip instead of repeating
        // it.
        SharedPreferences.Editor editor = SyreNex.getSettings().edit();
        editor.putInt("currentHint", mCurrentHint);
        editor.commit();

        // HintScrollView ignores touch events, so the tip area can't be scrolled by hand. Its
        // height changes only through the animation in animateHint.
        mScrollViewHint = new HintScrollView(getContext());

        FrameLayout layoutHint = new FrameLayout(getContext());

        // Only the first tip goes through the R.string.hint format, filled with its 1-based
        // position, the total count and the tip text. Tips shown later by animateHint use the bare
        // tip text.
        mTextViewHint.setText(UIHelper.insertUrls(String.format(getContext().getString(R.string.hint), mCurrentHint+1, mHints.length, mHints[mCurrentHint])));
        mTextViewHint.setTextColor(Color.WHITE);
        mTextViewHint.setTypeface(SyreNex.getLightTypeface());
        mTextViewHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTextViewHint2.setTextColor(Color.WHITE);
        mTextViewHint2.setTypeface(SyreNex.getLightTypeface());
        mTextViewHint2.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This 5dp margin on each side is the same amount that animateHint doubles when it sizes
        // the scroll view to new text.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getContext().getResources().getDisplayMetrics());
        layoutParams.setMargins(margin, margin, margin, margin);

        // Both TextViews sit in one FrameLayout, so they overlap at the same spot and one can
        // slide out while the other slides in.
        layoutHint.addView(mTextViewHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutHint.addView(mTextViewHint2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.addView(mScrollViewHint, layoutParams);
        mScrollViewHint.addView(layoutHint, layoutParams);

        initControls();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Built only once, so later size changes keep the offsets from the first width. The offset
        // is a fifth of the width: a width of 500px gives -100px for the left pair and +100px for
        // the right pair.
        if (mMoveInLeftAnimation == null){
            int translateOffsetX = -w/5;
            mMoveInLeftAnimation = new AnimationSet(true);
            mMoveInLeftAnimation.addAnimation(new TranslateAnimation(translateOffsetX, 0, 0, 0));
            mMoveInLeftAnimation.addAnimation(new AlphaAnimation(0, 1));

            mMoveOutLeftAnimation = new AnimationSet(true);
            mMoveOutLeftAnimation.addAnimation(new TranslateAnimation(0, translateOffsetX, 0, 0));
            mMoveOutLeftAnimation.addAnimation(new AlphaAnimation(1, 0));

            translateOffsetX = w/5;

            mMoveInRightAnimation = new AnimationSet(true);
            mMoveInRightAnimation.addAnimation(new TranslateAnimation(translateOffsetX, 0, 0, 0));
            mMoveInRightAnimation.addAnimation(new AlphaAnimation(0, 1));

            mMoveOutRightAnimation = new AnimationSet(true);
            mMoveOutRightAnimation.addAnimation(new TranslateAnimation(0, translateOffsetX, 0, 0));
            mMoveOutRightAnimation.addAnimation(new AlphaAnimation(1, 0));

            mMoveInLeftAnimation.setDuration(mAnimationDuration);
            mMoveOutLeftAnimation.setDuration(mAnimationDuration);
            mMoveInRightAnimation.setDuration(mAnimationDuration);
            mMoveOutRightAnimation.setDuration(mAnimationDuration);

            // Fill before and after hold each view at the start state until its animation runs and
            // at the end state afterwards. A view that slid out therefore stays transparent
            // instead of showing again over the new tip.
            mMoveInLeftAnimation.setFillBefore(true);
            mMoveInLeftAnimation.setFillAfter(true);
            mMoveOutLeftAnimation.setFillBefore(true);
            mMoveOutLeftAnimation.setFillAfter(true);
            mMoveInRightAnimation.setFillBefore(true);
            mMoveInRightAnimation.setFillAfter(true);
            mMoveOutRightAnimation.setFillBefore(true);
            mMoveOutRightAnimation.setFillAfter(true);

            // Only the incoming animations wait one duration, so the old tip has left before the
            // new one enters.
            mMoveInLeftAnimation.setStartOffset(mAnimationDuration);
            mMoveInRightAnimation.setStartOffset(mAnimationDuration);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected void initControls(){
        LinearLayout layoutHintClick = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutHintClick.setBackgroundColor(0xFF434343);

        this.addView(layoutHintClick, layoutParams);

        int heightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getContext().getResources().getDisplayMetrics());

        // Zero width with weight 1, shared by both buttons and the counter, splits the bar into
        // three equal cells 30dp high.
        LinearLayout.LayoutParams layoutParamsButtons = new LinearLayout.LayoutParams(0, heightPadding, 1);
        layoutParamsButtons.setMargins(0, 2, 2, 0);

        TextView text = new TextView(getContext());
        text.setText("Previous");
        text.setBackgroundResource(R.drawable.hint_button);

        text.setGravity(Gravity.CENTER);
        text.setClickable(true);

        layoutHintClick.addView(text, layoutParamsButtons);

        FrameLayout layoutCounter = new FrameLayout(getContext());
        layoutCounter.setBackgroundColor(0xFF222222);

        mTextViewCounter = new TextView(getContext());
        mTextViewCounter.setText(String.format("%s/%s", mCurrentHint+1, mHints.length));
        mTextViewCounter.setTypeface(SyreNex.getLightTypeface());
        mTextViewCounter.setGravity(Gravity.CENTER);
        mTextViewCounter.setClickable(true);
        layoutCounter.addView(mTextViewCounter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layoutHintClick.addView(layoutCounter, layoutParamsButtons);

        LinearLayout.LayoutParams layoutParamsButtons2 = new LinearLayout.LayoutParams(0, heightPadding, 1);
        layoutParamsButtons2.setMargins(0, 2, 0, 0);

        TextView text2 = new TextView(getContext());
        text2.setText("Next");
        text2.setBackgroundResource(R.drawable.hint_button);
        text2.setGravity(Gravity.CENTER);
        text2.setClickable(true);
        layoutHintClick.addView(text2, layoutParamsButtons2);

        mAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mFadeOutAnimation = new AlphaAnimation(1, 0);
        mFadeInAnimation = new AlphaAnimation(0, 1);

        mFadeOutAnimation.setDuration(mAnimationDuration);
        mFadeInAnimation.setDuration(mAnimationDuration);

        // Once the counter has faded out it takes the already-updated index, for example "3/5",
        // and fades back in, so the number changes while it is invisible.
        mFadeOutAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mTextViewCounter.setText(String.format("%s/%s", mCurrentHint+1, mHints.length));
                mTextViewCounter.startAnimation(mFadeInAnimation);
            }
        });

        text.setOnClickListener( v -> {
            // Adding the length before the modulo keeps the result non-negative, since Java's %
            // keeps the sign of the left operand. With 5 tips, index 0 becomes (0+5-1)%5 = 4.
            mCurrentHint = (mCurrentHint+mHints.length-1) % mHints.length;
            // Going back, the new tip enters from the left and the old one leaves to the right.
            // Next uses the mirrored pair.
            animateHint(mMoveInLeftAnimation, mMoveOutRightAnimation);
        });

        text2.setOnClickListener( v -> {
            mCurrentHint = (mCurrentHint+1) % mHints.length;
            animateHint(mMoveInRightAnimation, mMoveOutLeftAnimation);
        });

    }

    /**
     * a1 brings the hidden view in and a2 takes the view on show out. The new index is saved
     * first, then the animations wait for a layout pass so the hidden view's measured height
     * matches the new text.
     */
    private void animateHint(Animation a1, Animation a2){
        SharedPreferences.Editor editor = SyreNex.getSettings().edit();
        editor.putInt("currentHint", mCurrentHint);
        editor.commit();

        TextView hiddenTextView = mCurrentHintView == 0 ? mTextViewHint2 : mTextViewHint;
        TextView otherTextView = mCurrentHintView == 0 ? mTextViewHint : mTextViewHint2;

        // Flipped now, so the view about to appear counts as on show for the next switch.
        mCurrentHintView = (mCurrentHintView+1) % 2;

        hiddenTextView.setText(UIHelper.insertUrls(mHints[mCurrentHint]));

        // requestLayout causes the layout pass that the listener below waits for before it
        // measures.
        hiddenTextView.requestLayout();
        final TextView textView = otherTextView;
        hiddenTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Twice the 5dp margin set in init, covering top and bottom. At density 2 this
                // adds 20px to the text height.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getContext().getResources().getDisplayMetrics()) * 2;

                int newHeight = hiddenTextView.getMeasuredHeight() + padding;

                HeightAnimation heightAnimation = new HeightAnimation(mScrollViewHint, newHeight);
                // Double length spans both the slide-out and the delayed slide-in.
                heightAnimation.setDuration(mAnimationDuration*2);

                mScrollViewHint.startAnimation(heightAnimation);

                hiddenTextView.startAnimation(a1);
                textView.startAnimation(a2);

                mTextViewCounter.startAnimation(mFadeOutAnimation);

                // Removed after the first call, so later layout passes do not restart the
                // animations.
                hiddenTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
