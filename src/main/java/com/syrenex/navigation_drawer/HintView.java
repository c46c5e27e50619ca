package com.syrenex.navigation_drawer;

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

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.ui.UIHelper;
import com.syrenex.ui.animation.HeightAnimation;
import com.syrenex.ui.helpers.AnimationEndListener;

public class HintView extends LinearLayout{
	private String[] mHints;
	private int mCurrentHint;
	private TextView mTextViewCounter;
	
	AlphaAnimation mFadeOutAnimation, mFadeInAnimation;
	AnimationSet mMoveInLeftAnimation, mMoveInRightAnimation , mMoveOutLeftAnimation, mMoveOutRightAnimation;
	
	// The Hint textview
	private TextView mTextViewHint;
	
	// The second Hint textview, useful for animation
	private TextView mTextViewHint2;
	
	// The view containing the hint
	ScrollView mScrollViewHint;

	// State of the hint views.
	int mCurrentHintView = 0;
	
	// The duration of the animation
	int mAnimationDuration = 0;
	
	/**
	 * Constructor
	 * @param context
	 */
	public HintView(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Initialise the view with a line and hint textviews
	 */
	private void init() {
		setOrientation(VERTICAL);
		
		// Separator line
		
		// Get the line height
        int heightLine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics());
		
        View line = new View(getContext());
        line.setBackgroundColor(0xff434343);
		addView(line,new LayoutParams(LayoutParams.MATCH_PARENT, heightLine));
		
		// Textview
		mTextViewHint = new TextView(getContext());
		mTextViewHint2 = new TextView(getContext());

		// Get all hints
		mHints = getContext().getResources().getStringArray(R.array.hints);
		
		// Get the current hint id
		mCurrentHint = SyreNex.getSettings().getInt("currentHint", 0);
		
		// Go to the next hint
		mCurrentHint = (mCurrentHint + 1) % mHints.length;
		
		// Save the hint id
		SharedPreferences.Editor editor = SyreNex.getSettings().edit();
		// The index was advanced with % length before saving, so each new view shows the next
		// hint: a saved 4 with 5 hints shows index 0. The hints array must not be empty, or that
		// modulo divides by zero.
		editor.putInt("currentHint", mCurrentHint);
		editor.commit();
		
		mScrollViewHint = new HintScrollView(getContext());
		FrameLayout frameLayout = new FrameLayout(getContext());
		
		// Update the hint text, translated
		mTextViewHint.setText(
				UIHelper.insertUrls(
				String.format(getContext().getString(R.string.hint), mCurrentHint + 1, mHints.length, mHints[mCurrentHint])));
		
		// Set the parameters of the hint textview
		mTextViewHint.setTextColor(Color.WHITE);
		mTextViewHint.setTypeface(SyreNex.getLightTypeface());
		// Lets links in the hint text respond to taps.
		mTextViewHint.setMovementMethod(LinkMovementMethod.getInstance());
		
		mTextViewHint2.setTextColor(Color.WHITE);
		mTextViewHint2.setTypeface(SyreNex.getLightTypeface());
		mTextViewHint2.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Paddings	
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int paddingMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
		layoutParams.setMargins(paddingMargin, paddingMargin, paddingMargin, paddingMargin);
		
		
		// Add the hint textview to our scroll view hint
		frameLayout.addView(mTextViewHint,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Both hint views share one FrameLayout and overlap, so the outgoing and incoming hints
		// can animate at the same time. The second view starts empty.
		frameLayout.addView(mTextViewHint2,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Add the scrollview and layout to theview
		addView(mScrollViewHint, layoutParams);
		mScrollViewHint.addView(frameLayout, layoutParams);
		
		// Init the buttons (hint interface)
		initControls();
	}
	
	/**
	 * The slide distance is a fifth of the width, so the animations need the first real size. At
	 * 1000 px wide, hints slide 200 px. They are built only once, so later size changes keep that
	 * first distance.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// mAnimationDuration is already set here, because initControls runs from the constructor
		// before any size change.
		if (mMoveInLeftAnimation == null)
		{
			mMoveInLeftAnimation = new AnimationSet(true);	
			mMoveInLeftAnimation.addAnimation(new TranslateAnimation(-w/5,0,0,0));	
			mMoveInLeftAnimation.addAnimation(new AlphaAnimation(0,1));
		
			
			mMoveOutLeftAnimation = new AnimationSet(true);	
			mMoveOutLeftAnimation.addAnimation(new TranslateAnimation(0,-w/5,0,0));
			mMoveOutLeftAnimation.addAnimation(new AlphaAnimation(1,0));
			
			mMoveInRightAnimation = new AnimationSet(true);	
			mMoveInRightAnimation.addAnimation(new TranslateAnimation(w/5,0,0,0));
			mMoveInRightAnimation.addAnimation(new AlphaAnimation(0,1));
			
			mMoveOutRightAnimation = new AnimationSet(true);	
			mMoveOutRightAnimation.addAnimation(new TranslateAnimation(0,w/5,0,0));
			mMoveOutRightAnimation.addAnimation(new AlphaAnimation(1,0));
			
			// Set the duration of the animations
			mMoveInLeftAnimation.setDuration(mAnimationDuration);
			mMoveOutLeftAnimation.setDuration(mAnimationDuration);
			mMoveInRightAnimation.setDuration(mAnimationDuration);
			mMoveOutRightAnimation.setDuration(mAnimationDuration);
			
			// Keep the new position
			mMoveInLeftAnimation.setFillBefore(true);
			// fillAfter keeps the end state, so the outgoing view stays transparent and shifted
			// after its animation. fillBefore applies the start state before the animation runs.
			mMoveInLeftAnimation.setFillAfter(true);
			mMoveOutLeftAnimation.setFillBefore(true);
			mMoveOutLeftAnimation.setFillAfter(true);
			mMoveInRightAnimation.setFillBefore(true);
			mMoveInRightAnimation.setFillAfter(true);
			mMoveOutRightAnimation.setFillBefore(true);
			mMoveOutRightAnimation.setFillAfter(true);
			
			// Delay the entering hint animation
			mMoveInLeftAnimation.setStartOffset(mAnimationDuration);
			// Because of fillBefore, the incoming hint stays invisible and offset during this
			// delay. It then enters after the outgoing one has left, so the whole swap takes twice
			// the duration.
			mMoveInRightAnimation.setStartOffset(mAnimationDuration);
			
		}
	
		super.onSizeChanged(w, h, oldw, oldh);
	}

	
	/**
	 * Initialise the buttons for the navigating between the hints
	 */
	protected void initControls() {
		// This is added after the scroll view, so the buttons sit below the hints.
		LinearLayout linearLayoutButtons = new LinearLayout(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutButtons.setBackgroundColor(0xff434343);
		
		// Add the layout buttons to the hint view
		addView(linearLayoutButtons, layoutParams);
		
        // Get the button height
        int heightButton = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());

        // Define the button layout parameters
        LayoutParams layoutButtonParams = new LayoutParams(0, heightButton, 1);
		// These margins are raw pixels, not dp. They leave a 2 px gap above each cell and to the
		// right of the first two. The Next button gets no right margin.
		layoutButtonParams.setMargins(0, 2, 2, 0);

		// Prepare the previous button textview
		TextView buttonPrevious = new TextView(getContext());
		
		// Set the text and colors
		buttonPrevious.setText("Previous");
		buttonPrevious.setBackgroundResource(R.drawable.hint_button);
		buttonPrevious.setGravity(Gravity.CENTER);
		buttonPrevious.setClickable(true);
		
		// Add the button
		linearLayoutButtons.addView(buttonPrevious,layoutButtonParams);
		
		// Center button, containing the counter
		FrameLayout frameLayout = new FrameLayout(getContext());
		frameLayout.setBackgroundColor(0xff222222);
		
		mTextViewCounter = new TextView(getContext());
		
		// Set the text and colors
		mTextViewCounter.setText(String.format("%s/%s", mCurrentHint+1, mHints.length));
		mTextViewCounter.setTypeface(SyreNex.getLightTypeface());
		mTextViewCounter.setGravity(Gravity.CENTER);
		mTextViewCounter.setClickable(true);
		
		// Add the button
		frameLayout.addView(mTextViewCounter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayoutButtons.addView(frameLayout,layoutButtonParams);
		
		
		// Define the button layout parameters
		layoutButtonParams = new LayoutParams(0, heightButton, 1);	
		layoutButtonParams.setMargins(0, 2, 0, 0);
		// Right button, which triggers the next hint
		TextView buttonNext = new TextView(getContext());

		// Set the text and colors
		buttonNext.setText("Next");
		buttonNext.setBackgroundResource(R.drawable.hint_button);
		buttonNext.setGravity(Gravity.CENTER);
		buttonNext.setClickable(true);

		// Add the button
		linearLayoutButtons.addView(buttonNext,layoutButtonParams);	
		
		// Retrieve and cache the system's default "short" animation time
		mAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
		mFadeOutAnimation = new AlphaAnimation(1, 0);
		mFadeInAnimation = new AlphaAnimation(0, 1);
		
		// Same duration for counter fade in/out
		mFadeOutAnimation.setDuration(mAnimationDuration);
		mFadeInAnimation.setDuration(mAnimationDuration);
		
		// The counter text changes only once it has faded out, so the new number is never seen
		// mid-fade. Counting is 1-based: index 0 of 5 shows "1/5".
		mFadeOutAnimation.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mTextViewCounter.setText(String.format("%s/%s", mCurrentHint+1, mHints.length));
				mTextViewCounter.startAnimation(mFadeInAnimation);
			}
			
		});
		// Adding the length before subtracting keeps the index non-negative. With 5 hints, 0
		// becomes (0+5-1)%5 = 4, whereas (0-1)%5 is -1 in Java.
		buttonPrevious.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		    	// Overflow trick in order to process negatives (try with mCurrentHint - 1)
		    	mCurrentHint = (mCurrentHint + mHints.length - 1) % mHints.length;

				// Going back, the new hint enters from the left and the old one leaves to the
				// right.
				animateHint(mMoveInLeftAnimation, mMoveOutRightAnimation);
			}
		});;
		buttonNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		    	
		    	// Go to the next hint, wrapping around
		    	mCurrentHint = (mCurrentHint + 1) % mHints.length;

		    	// Going forward, the new hint enters from the right and the old one leaves to the
		    	// left.
		    	animateHint(mMoveInRightAnimation, mMoveOutLeftAnimation);
			}
		});;
	}
	
	/**
	 * Swaps the two overlapping text views. mCurrentHintView (0 or 1) records which one is
	 * showing. The index is saved on every change, so the next HintView continues from here.
	 */
	private void animateHint(Animation inAnimation, Animation outAnimation)
	{

		 // Update the user preferences, and save it
    	SharedPreferences.Editor editor = SyreNex.getSettings().edit();
    	editor.putInt("currentHint", mCurrentHint);
    	editor.commit();

    	TextView hiddenTextView;
    	TextView visibleTextView;

    	hiddenTextView = (mCurrentHintView == 0) ? mTextViewHint2 : mTextViewHint;
    	visibleTextView = (mCurrentHintView == 0) ? mTextViewHint : mTextViewHint2;
    	mCurrentHintView = (mCurrentHintView + 1) % 2;
    	
    	// Only the raw hint is set here, not the "hint" format string used for the first hint.
    	hiddenTextView.setText(UIHelper.insertUrls(mHints[mCurrentHint]));
    	
    	hiddenTextView.requestLayout();

	 	final TextView finalHiddenTextView = hiddenTextView;
	 	final TextView finalVisibleTextView = visibleTextView;
    	// The new text's height is known only after layout, so the animations start from a
    	// one-shot layout listener.
    	finalHiddenTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
    	    @Override
    	    public void onGlobalLayout() {
    	    	HeightAnimation foldAnim = new HeightAnimation(mScrollViewHint, finalHiddenTextView.getMeasuredHeight());
    	    	// Twice the duration covers the fade-out plus the delayed entry.
    	    	foldAnim.setDuration(mAnimationDuration*2);
    	    	mScrollViewHint.startAnimation(foldAnim);
    			
    	    	// inAnimation carries the start offset, so it plays after outAnimation finishes.
    	    	finalHiddenTextView.startAnimation(inAnimation);
    	    	finalVisibleTextView.startAnimation(outAnimation);
    			
    			mTextViewCounter.startAnimation(mFadeOutAnimation);
    			// Removing the listener on its first call stops later layouts from replaying the
    			// animations.
    			finalHiddenTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	    }
    	});
	}
}
