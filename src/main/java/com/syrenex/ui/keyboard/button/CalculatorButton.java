/*
 * A FrameLayout key that shows a main label plus optional shift and alpha labels read from styled
 * attributes, and animates them between three slots: centre at full size, top-left small for
 * shift, and top-right small for alpha. The constructor creates the TextViews. Whenever the size
 * changes, or a label is replaced and the next layout completes, centerText measures the labels
 * and prebuilds fill-after alpha, scale and translate sets for every move. The keyboard calls the
 * switchTo methods, which record the active slot and start those prebuilt animations. Until
 * textCentered is true they only record the slot, and centerText later applies start animations
 * matching it.
 */
package com.syrenex.ui.keyboard.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.ui.UIHelper;

public class CalculatorButton extends FrameLayout {

	TextView mainTextView = null;
	TextView shiftTextView = null;
	TextView alphaTextView = null;

	private enum Position {
		LEFT,
		RIGHT,
		MAIN
	}
	
	/**
	 * Position of the current active text
	 */
	private Position currentPosition = Position.MAIN;
	
	// animations
	private Animation animationLeftToMainMain;
	private Animation animationLeftToMainShift;
	private Animation animationMainToLeftMain;
	private Animation animationMainToLeftShift;
	private Animation shiftStartAnimation;
	
	private Animation animationRightToMainMain;
	private Animation animationRightToMainAlpha;
	private Animation animationMainToRightMain;
	private Animation animationMainToRightAlpha;
	private Animation alphaStartAnimation;
	
	/**
	 * Move the main text straight between the shift and alpha slots when one modifier replaces the
	 * other without passing through normal.
	 */
	private Animation animationLeftToRightMain;
	private Animation animationRightToLeftMain;
	
	/**
	 * Duration in milliseconds, applied by reinitializeAnimations; it is replaced with 0 when
	 * animations are disabled in the settings.
	 */
	private final int ANIMATION_DURATION = 200;
	
	static final float BUTTON_BIGTEXT_SCALE = 1.f;
	static final float BUTTON_BIGTEXT_ALPHA = 1.f;
	/**
	 * Scale and opacity used for the small LEFT and RIGHT slots; the BIGTEXT values apply in the
	 * centre.
	 */
	static final float BUTTON_SMALLTEXT_SCALE = 0.7f;
	static final float BUTTON_SMALLTEXT_ALPHA = 0.8f;
	static final float BUTTON_SMALLTEXT_DISABLED_ALPHA = 0.8f;
	static final int BUTTON_MARGIN_LEFTRIGHT_DP = 3;	
	static final int BUTTON_MARGIN_TOP = -1;	
	/**
	 * Shared by all buttons and computed once, by the first constructor that finds it 0, from 3
	 * dp; for example, at a display density of 2 it becomes 6 px.
	 */
	private static int buttonMarginLeftRight = 0;
	
	int mainTextWidth = 0;
	int shiftTextWidth = 0;
	int alphaTextWidth = 0;
	/**
	 * When true, the RIGHT/MAIN alpha-text animations are built at half opacity.
	 */
	boolean alphaDisabled = false;
	/**
	 * True only after centerText has built the animations. The text setters reset it so that
	 * switch calls do not run animations sized for the old text.
	 */
	boolean textCentered = false;
    /**
     * Top offset in pixels used for both small slots.
     */
    private int buttonMarginTop = -1;

	/**
	 * Fraction of the inner button height at which the centred main text's top edge sits.
	 */
	float textOffsetTop;

    private CalculatorOnTouchListener onTouchListener = null;
	
	Context context;

    public CalculatorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// In the layout editor the constructor stops here, so no TextViews exist; onSizeChanged
		// skips centerText for the same reason.
		if (this.isInEditMode()) return;
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalculatorButton);

        // Attributes are read by their position in the CalculatorButton styleable: 0 to 2 are the
        // texts, 3 to 5 the colours, 6 the relative size and 7 the top offset.
        String mainText = a.getString(0);
		String shiftText = a.getString(1);
		String alphaText = a.getString(2);
		
		// default size is 1;
		double relTextSize = a.getFloat(6, 1f);

		textOffsetTop = a.getFloat(7, 0.25f);
		
		// Only the main view is guaranteed. The shift and alpha views are created only when their
		// attribute is present, so either can stay null.
		if (mainText == null) mainText = "empty";
		
		int mainTextColor  = a.getColor(3, 0);
        // shiftTextColor and alphaTextColor default to the mainTextColor if not specified
		int shiftTextColor = a.getColor(4, mainTextColor);
        int alphaTextColor = a.getColor(5, mainTextColor);
		a.recycle();
		
		WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		double width = (double)d.getWidth();
		double height = (double)d.getHeight();
		// text size relative to the screen width, smaller in landscape
		int textSize;
		// Examples: a portrait display 1080 px wide with relative size 1 gives round(1080/25) = 43
		// px; a landscape display 1920 px wide gives round(1920/40) = 48 px.
		if (width>height) textSize = (int)Math.round(width*relTextSize/40.);
		else textSize = (int)Math.round(width*relTextSize/25.);
	
	    mainTextView = new TextView(context);
	    mainTextView.setText(UIHelper.FormatHTMLString(mainText));
		mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	    mainTextView.setTypeface(SyreNex.getTypeface());
	    mainTextView.setLineSpacing(6, 1);
		mainTextView.setTextColor(mainTextColor);
		// shadow for non-black text
		if (mainTextColor != Color.BLACK)
			mainTextView.setShadowLayer(0.01f, 1, 1, 0x99000000);
		
	    // Every label is placed at the top-left with wrapped size. Its visible position comes
	    // entirely from the fill-after translate animations built in centerText.
	    LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
	    		LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);	    
	    addView(mainTextView, params);
	    
	    if (shiftText != null) {
	    	shiftTextView = new TextView(context);
			shiftTextView.setText(UIHelper.FormatHTMLString(shiftText));
			shiftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			shiftTextView.setTypeface(SyreNex.getTypeface());
	    	shiftTextView.setLineSpacing(6, 1);
			shiftTextView.setTextColor(shiftTextColor);
			// shadow for non-black text
			if (mainTextColor != Color.BLACK)
				shiftTextView.setShadowLayer(0.01f, 1, 1, 0x99000000);
	    	
		    FrameLayout.LayoutParams shiftparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
		    		LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		    addView(shiftTextView, shiftparams);
	    }
	    
	    if (alphaText != null) {
	    	alphaTextView = new TextView(context);
			alphaTextView.setText(UIHelper.FormatHTMLString(alphaText));
			alphaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			alphaTextView.setTypeface(SyreNex.getTypeface());
	    	alphaTextView.setLineSpacing(6, 1);
			alphaTextView.setTextColor(alphaTextColor);
			// shadow for non-black text
			if (mainTextColor != Color.BLACK)
				alphaTextView.setShadowLayer(0.01f, 1, 1, 0x99000000);
	    	
		    FrameLayout.LayoutParams alphaparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
		    		LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		    addView(alphaTextView, alphaparams);
	    }
	    
	    if (buttonMarginLeftRight==0) {
	    	buttonMarginLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUTTON_MARGIN_LEFTRIGHT_DP, getResources().getDisplayMetrics());
	    }
	}

    /**
     * Returns early before the first centerText, because the animation fields are still null then.
     * With the enableAnimations setting off (it defaults to on), each move gets duration 0, so the
     * text jumps to its end slot and fill-after keeps it there.
     */
    public void reinitializeAnimations() {
        if (!textCentered) {
            return;
        }
        if (SyreNex.getSettings().getBoolean("enableAnimations", true)) {
            animationLeftToMainShift.setDuration(ANIMATION_DURATION);
            animationLeftToMainMain.setDuration(ANIMATION_DURATION);
            animationMainToLeftShift.setDuration(ANIMATION_DURATION);
            animationMainToLeftMain.setDuration(ANIMATION_DURATION);
            animationRightToMainAlpha.setDuration(ANIMATION_DURATION);
            animationRightToMainMain.setDuration(ANIMATION_DURATION);
            animationMainToRightAlpha.setDuration(ANIMATION_DURATION);
            animationMainToRightMain.setDuration(ANIMATION_DURATION);
            animationLeftToRightMain.setDuration(ANIMATION_DURATION);
            animationRightToLeftMain.setDuration(ANIMATION_DURATION);
        } else {
            animationLeftToMainShift.setDuration(0);
            animationLeftToMainMain.setDuration(0);
            animationMainToLeftShift.setDuration(0);
            animationMainToLeftMain.setDuration(0);
            animationRightToMainAlpha.setDuration(0);
            animationRightToMainMain.setDuration(0);
            animationMainToRightAlpha.setDuration(0);
            animationMainToRightMain.setDuration(0);
            animationLeftToRightMain.setDuration(0);
            animationRightToLeftMain.setDuration(0);
        }
    }

	
	/**
	 * Centres the text once the next layout pass has measured the new text, since the measured
	 * widths are stale right after setText.
	 */
	private void centerTextAfterLayout(View view) {
		final ViewTreeObserver observer = view.getViewTreeObserver();
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					centerText();
					// The listener removes itself after one call, so each text change triggers a
					// single recentring; later resizes are handled by onSizeChanged.
					if (observer.isAlive())
						observer.removeGlobalOnLayoutListener(this);
				}
			});
		}
	}
	
	private void centerText() {
		// Works in the padded inner area. For example, an inner height of 100 with textOffsetTop
		// 0.25 puts the main text top at 25, or at 23 when the button has no shift or alpha label.
		float buttonWidth = getMeasuredWidth()-getPaddingLeft()-getPaddingRight();
        float buttonHeight = getMeasuredHeight()-getPaddingTop()-getPaddingBottom();
        float topMainText = buttonHeight *textOffsetTop;
        // lift the main text slightly when it is the only text on the button
        if (shiftTextView == null && alphaTextView == null) topMainText -= 2;

		// Measured at full scale; the small-slot positions scale this width by 0.7 themselves.
		mainTextWidth = mainTextView.getMeasuredWidth();
		
		// animations for the main text
		animationLeftToMainMain = createAnimation(Position.LEFT, Position.MAIN, mainTextWidth, buttonWidth, topMainText);
		animationMainToLeftMain = createAnimation(Position.MAIN, Position.LEFT, mainTextWidth, buttonWidth, topMainText);
		animationRightToMainMain = createAnimation(Position.RIGHT, Position.MAIN, mainTextWidth, buttonWidth, topMainText);
		animationMainToRightMain = createAnimation(Position.MAIN, Position.RIGHT, mainTextWidth, buttonWidth, topMainText);
		
		animationLeftToRightMain = createAnimation(Position.LEFT, Position.RIGHT, mainTextWidth, buttonWidth, topMainText);
		animationRightToLeftMain = createAnimation(Position.RIGHT, Position.LEFT, mainTextWidth, buttonWidth, topMainText);
		
		// create a start animation for the custom state
		Animation mainStartAnimation;
		// A same-slot start animation places the main text directly where currentPosition says it
		// should be, which covers switches recorded before the labels were measured.
		if (currentPosition == Position.LEFT)
			mainStartAnimation = createAnimation(Position.LEFT, Position.LEFT, mainTextWidth, buttonWidth, topMainText);
		else if (currentPosition == Position.RIGHT)
			mainStartAnimation = createAnimation(Position.RIGHT, Position.RIGHT, mainTextWidth, buttonWidth, topMainText);
		else
			mainStartAnimation = createAnimation(Position.MAIN, Position.MAIN, mainTextWidth, buttonWidth, topMainText);
		
		
		// set the start animation as default animation
		mainTextView.setAnimation(mainStartAnimation);
		
		// positions of the smaller text
		if (shiftTextView != null) shiftTextWidth = shiftTextView.getMeasuredWidth();
		
		// animation for the shift text
		animationLeftToMainShift = createAnimation(Position.LEFT, Position.MAIN, shiftTextWidth, buttonWidth, topMainText);
		// These are built even when there is no shift view, using a width of 0 or the last
		// measured one; the switch methods never start them without a shift view.
		animationMainToLeftShift = createAnimation(Position.MAIN, Position.LEFT, shiftTextWidth, buttonWidth, topMainText);
		
		// create a start animation for the custom state
		if (shiftTextView != null) {
			// shift text stays in the center while shift is active
			if (currentPosition == Position.LEFT)
				shiftStartAnimation = createAnimation(Position.MAIN, Position.MAIN, shiftTextWidth, buttonWidth, topMainText);
			else
				shiftStartAnimation = createAnimation(Position.LEFT, Position.LEFT, shiftTextWidth, buttonWidth, topMainText);
			
			// set the start animation as default animation
			shiftTextView.setAnimation(shiftStartAnimation);
		}
		
		// positions of the smaller text
		if (alphaTextView != null) alphaTextWidth = alphaTextView.getMeasuredWidth();
		
		// animation for the alpha text
		animationRightToMainAlpha = createAnimation(Position.RIGHT, Position.MAIN, alphaTextWidth, buttonWidth, topMainText, (alphaDisabled?0.5f:1f));
		// With alphaDisabled the opacities halve, for example 0.8*0.5 = 0.4 in the right slot and
		// 1*0.5 = 0.5 in the centre.
		animationMainToRightAlpha = createAnimation(Position.MAIN, Position.RIGHT, alphaTextWidth, buttonWidth, topMainText, (alphaDisabled?0.5f:1f));
		
		// create a start animation for the custom state
		if (alphaTextView != null) {
			// alpha text moves from right to center when switching to alpha
			if (currentPosition == Position.RIGHT)
				alphaStartAnimation = createAnimation(Position.RIGHT, Position.MAIN, alphaTextWidth, buttonWidth, topMainText);
			else
				alphaStartAnimation = createAnimation(Position.MAIN, Position.RIGHT, alphaTextWidth, buttonWidth, topMainText);
			
			// set the start animation as default animation
			alphaTextView.setAnimation(alphaStartAnimation);
		}
		
		// Set before reinitializeAnimations, which would otherwise return without applying the
		// durations.
		textCentered = true;

        reinitializeAnimations();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Positions depend on the button width, so every size change rebuilds all animations from
		// the current slot.
		if (!this.isInEditMode()) centerText();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * fromShift must say which modifier was active: true brings the main text in from the left
	 * slot and sends the shift label back there, while false uses the right slot and the alpha
	 * label. The slot is recorded before the textCentered check so a later centerText still
	 * honours it.
	 */
	public void switchToNormalText(boolean fromShift) {
		currentPosition = Position.MAIN;
		if (!textCentered) return;
		if (fromShift) {
			mainTextView.startAnimation(animationLeftToMainMain);
            if (shiftTextView != null) {
                shiftTextView.startAnimation(animationMainToLeftShift);
            }

		} else {
			mainTextView.startAnimation(animationRightToMainMain);
			if (alphaTextView != null) alphaTextView.startAnimation(animationMainToRightAlpha);
		}
	}
	
	/**
	 * When alpha is true, the main text starts in the right slot and the alpha label in the
	 * centre, so the main text crosses to the left and the alpha label returns right while the
	 * shift label comes to the centre.
	 */
	public void switchToShiftText(boolean alpha) {
		currentPosition = Position.LEFT;
		if (!textCentered) return;
		if (alpha) {
			mainTextView.startAnimation(animationRightToLeftMain);
			if (shiftTextView != null) shiftTextView.startAnimation(animationLeftToMainShift);
            if (alphaTextView != null) {
                alphaTextView.startAnimation(animationMainToRightAlpha);
            }
		} else {
			mainTextView.startAnimation(animationMainToLeftMain);
			if (shiftTextView != null) shiftTextView.startAnimation(animationLeftToMainShift);
		}
	}

	/**
	 * When shift is true, the main text crosses from the left slot to the right and the shift
	 * label goes back left while the alpha label comes to the centre.
	 */
	public void switchToAlphaText(boolean shift) {
		currentPosition = Position.RIGHT;
		if (!textCentered) return;
		if (shift) {
			mainTextView.startAnimation(animationLeftToRightMain);
			if (shiftTextView != null) shiftTextView.startAnimation(animationMainToLeftShift);
			if (alphaTextView != null) alphaTextView.startAnimation(animationRightToMainAlpha);
		} else {
			mainTextView.startAnimation(animationMainToRightMain);
			if (alphaTextView != null) alphaTextView.startAnimation(animationRightToMainAlpha);
		}
	}
	
	public void setMainText(String text) {
		textCentered = false; //to prevent the animation before the new text is set
		mainTextView.setText(UIHelper.FormatHTMLString(text));
		// Recentring waits for the next global layout of mainTextView, since its measured width
		// still belongs to the old text; switch calls made meanwhile only record the slot.
		centerTextAfterLayout(mainTextView);
	}

	public void setMainText(int resource) {
		textCentered = false; //to prevent the animation before the new text is set
		mainTextView.setText(UIHelper.FormatHTMLString(context.getString(resource)));
		centerTextAfterLayout(mainTextView);
	}
	
	public void clearMainText() {
		textCentered = false; //to prevent the animation before the new text is set
		mainTextView.setText("");
		centerTextAfterLayout(mainTextView);
	}
	
	public void setShiftText(int resource) {
		textCentered = false; //to prevent the animation before the new text is set
		shiftTextView.setText(UIHelper.FormatHTMLString(context.getString(resource)));
		centerTextAfterLayout(shiftTextView);
	}
	
	/**
	 * Unlike the other setters, this leaves textCentered and the built animations unchanged.
	 */
	public void clearShiftText() {
		shiftTextView.setText("");
	}
	
	public void setAlphaText(String text, boolean disabled) {
		textCentered = false; //to prevent the animation before the new text is set
		// Stored before recentring so the rebuilt alpha animations pick up the halved opacity.
		this.alphaDisabled = disabled;
		alphaTextView.setText(UIHelper.FormatHTMLString(text));
		centerTextAfterLayout(alphaTextView);
	}
	
	private Animation createAnimation(Position from, Position to, int textWidth, float buttonWidth, float topMainText) {
		return createAnimation(from, to, textWidth, buttonWidth, topMainText, 1);
	}
	
	/**
	 * Each slot is turned into an opacity, scale and top-left offset. For example, with
	 * buttonWidth 100, textWidth 40 and a 6 px side margin, LEFT starts at x 6, RIGHT at
	 * 100-6-round(40*0.7) = 66, and MAIN at (100-40)/2 = 30. The scale pivots at the view's
	 * top-left corner.
	 */
	private Animation createAnimation(Position from, Position to, int textWidth, float buttonWidth, float topMainText, float alphaScale) {
		float startAlpha;
		float startScale;
		float startLeft;
		float startTop;
		float endAlpha;
		float endScale;
		float endLeft;
		float endTop;
		
		if (from == Position.LEFT) {
			startAlpha = BUTTON_SMALLTEXT_ALPHA*alphaScale;
			startScale = BUTTON_SMALLTEXT_SCALE;
			startLeft = buttonMarginLeftRight;
			startTop = buttonMarginTop;
		} else if (from == Position.RIGHT) {
			startAlpha = BUTTON_SMALLTEXT_ALPHA*alphaScale;
			startScale = BUTTON_SMALLTEXT_SCALE;
			startLeft = buttonWidth-buttonMarginLeftRight - Math.round(textWidth*BUTTON_SMALLTEXT_SCALE);
			startTop = buttonMarginTop;
		} else {
			startAlpha = BUTTON_BIGTEXT_ALPHA*alphaScale;
			startScale = BUTTON_BIGTEXT_SCALE;
			startLeft = (buttonWidth-textWidth)/2.f;
			startTop = topMainText;
		}
		
		if (to == Position.LEFT) {
			endAlpha = BUTTON_SMALLTEXT_ALPHA*alphaScale;
			endScale = BUTTON_SMALLTEXT_SCALE;
			endLeft = buttonMarginLeftRight;
			endTop = buttonMarginTop;
		} else if (to == Position.RIGHT) {
			endAlpha = BUTTON_SMALLTEXT_ALPHA*alphaScale;
			endScale = BUTTON_SMALLTEXT_SCALE;
			endLeft = buttonWidth-buttonMarginLeftRight - Math.round(textWidth*BUTTON_SMALLTEXT_SCALE);
			endTop = buttonMarginTop;
		} else {
			endAlpha = BUTTON_BIGTEXT_ALPHA*alphaScale;
			endScale = BUTTON_BIGTEXT_SCALE;
			endLeft = (buttonWidth-textWidth)/2.f;
			endTop = topMainText;
		}
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
		ScaleAnimation scaleTextAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale);
		TranslateAnimation translateTextAnimation = new TranslateAnimation(startLeft, endLeft, startTop, endTop);
		
		// Passing true shares the linear interpolator across all three parts. Fill-after keeps the
		// label at its end slot, since the view itself never leaves the top-left.
		AnimationSet buttonAnimation = new AnimationSet(true);
		buttonAnimation.addAnimation(alphaAnimation);
		buttonAnimation.addAnimation(scaleTextAnimation);
		buttonAnimation.addAnimation(translateTextAnimation);
		buttonAnimation.setFillAfter(true);
		buttonAnimation.setInterpolator(new LinearInterpolator());
		
		return buttonAnimation;
	}
	
	/**
	 * Keeps the listener so getOnTouchListener can return it, and also registers it with the view
	 * as its touch listener.
	 */
	public void setOnTouchListener(CalculatorOnTouchListener listener) {
		this.onTouchListener = listener;
	    super.setOnTouchListener(listener);
	}

    public CalculatorOnTouchListener getOnTouchListener() {
        return onTouchListener;
    }
}
