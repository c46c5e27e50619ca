/*
 * A frame layout that shows up to three labels for one calculator key: a main label, and optional
 * shift and alpha labels. It animates them between a big centred slot and small top-left and
 * top-right slots as the keyboard mode changes. The constructor reads labels, colours and sizing
 * factors from XML attributes and adds one TextView per label. On each size change, centerText
 * measures the labels, builds every transition and places each label for the current mode. The
 * switchTo methods then only replay the prebuilt animations, and until centering has happened they
 * only record the mode. Changing a label re-centers after the next layout pass.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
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

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.UIHelper;

public class CalculatorButton extends FrameLayout
{

    /**
     * Horizontal inset of the small labels in dp; it is converted to pixels once into
     * buttonMarginLeftRight.
     */
    static final int BUTTON_MARGIN_LEFTRIGHT_DP = 3;
    static final int BUTTON_MARGIN_TOP = -1;
    /**
     * Scale and opacity of a label in the big centred slot versus the small corner slots.
     * createAnimation multiplies the alphas by maxAlpha.
     */
    static final float BUTTON_BIGTEXT_SCALE = 1.0f;
    static final float BUTTON_SMALLTEXT_SCALE = 0.7f;
    static final float BUTTON_BIGTEXT_ALPHA = 1.0f;
    static final float BUTTON_SMALLTEXT_ALPHA = 0.8f;
    static final float BUTTON_SMALLTEXT_DISABLED_ALPHA = 0.8f;
    
    /**
     * Shared by all buttons. 0 means not yet converted, and the first button constructed fills it
     * from the display metrics.
     */
    private static int buttonMarginLeftRight = 0;
    /**
     * Vertical position of the small corner labels, in pixels.
     */
    private static final int buttonMarginTop = -1;
    
	/**
	 * Transition length in milliseconds, used while the enableAnimations setting is on.
	 */
	private static final int ANIMATION_DURATION = 200;
    
    /**
     * Prebuilt transitions, named by from-slot, to-slot and the label they move. centerText
     * creates them, and they are null until it first runs.
     */
    private Animation animationLeftToMainShift;
    private Animation animationLeftToMainMain;
    private Animation animationMainToLeftShift;
    private Animation animationMainToLeftMain;
    private Animation animationRightToMainAlpha;
    private Animation animationRightToMainMain;
    private Animation animationMainToRightAlpha;
    private Animation animationMainToRightMain;
    private Animation animationLeftToRightMain;
    private Animation animationRightToLeftMain;
    
    /**
     * The shift and alpha labels stay null when the matching XML attribute is absent.
     */
    TextView mainTextView = null;
    TextView shiftTextView = null;
    TextView alphaTextView = null;
    /**
     * Slot the main label occupies: MAIN in normal mode, LEFT in shift mode, RIGHT in alpha mode.
     */
    private Position currentPosition = Position.MAIN;
    
    /**
     * Measured label widths, taken in centerText. They stay 0 for a missing label.
     */
    int mainTextWidth = 0;
    int shiftTextWidth = 0;
    int alphaTextWidth = 0;
    /**
     * When set, the alpha label's animations run at half opacity.
     */
    boolean alphaDisabled = false;
    /**
     * True once centerText has built the animations for the current labels. The switch methods and
     * reinitializeAnimations skip their animation work while it is false.
     */
    boolean textCentered = false;
    
    final Context context;
    
    /**
     * Fraction of the inner height at which the big centred label sits; it defaults to 0.25.
     */
    float textOffsetTop;
    
    /**
     * Kept so that getOnTouchListener can return it with its own type.
     */
    private CalculatorOnTouchListener onTouchListener = null;
    
    /**
     * LEFT and RIGHT are the small top corners; MAIN is the big centred slot.
     */
    private enum Position
    {LEFT, RIGHT, MAIN};

    public CalculatorButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        
        // In the layout editor preview the frame stays empty: no attributes are read and no labels
        // are added.
        if(isInEditMode())
        	return;
        
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalculatorButton);
        String mainBlackText = a.getString(R.styleable.CalculatorButton_mainText);
        String shiftGoldText = a.getString(R.styleable.CalculatorButton_shiftText);
        String alphaBlueText = a.getString(R.styleable.CalculatorButton_alphaText);
        // Scale factor for the label size; 1.0 when the attribute is absent.
        double textSizePortrait = a.getFloat(R.styleable.CalculatorButton_textSizePortrait, 1.0f);
        textOffsetTop = a.getFloat(R.styleable.CalculatorButton_textOffsetTop, 0.25f);
        if(mainBlackText == null)
        	mainBlackText = "empty";
        // The shift and alpha colours fall back to the main colour. The main colour defaults to
        // fully transparent.
        int mainColor = a.getColor(R.styleable.CalculatorButton_mainTextColor, 0x00000000);
        int shiftColor = a.getColor(R.styleable.CalculatorButton_shiftTextColor, mainColor);
        int alphaColor = a.getColor(R.styleable.CalculatorButton_alphaTextColor, mainColor);
        a.recycle();
        
        //get measures
        Display screen = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        
        int textSize;
        // Text size in pixels follows the screen width: width / 40 in landscape, width / 25 in
        // portrait, times the factor. For example, a 1080 px portrait screen with factor 1.0 gives
        // round(43.2) = 43 px.
        if(screen.getWidth() > screen.getHeight())
        	//landscape
        	textSize =  (int)(Math.round(screen.getWidth()  * textSizePortrait / 40f));
        else
        	//portrait
        	textSize =  (int)(Math.round(screen.getWidth()  * textSizePortrait / 25f));
        	
        //init main text view
        mainTextView = new TextView(context);
        mainTextView.setText(UIHelper.FormatHTMLString(mainBlackText), TextView.BufferType.SPANNABLE);
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // font size
        mainTextView.setTypeface(SyreNex.getTypeface());
        mainTextView.setLineSpacing(6, 1); // line spacing
        mainTextView.setTextColor(mainColor);
        // Any main colour other than opaque black gives a faint dark shadow. The shift and alpha
        // labels apply the same test to the main colour.
        if(mainColor != 0xFF000000)
            //shadow anhauen
            mainTextView.setShadowLayer(0.01f, 1, 1, 0x99000000);
        
        // Every label is pinned top-left. Its visible place comes from the fill-after translate
        // animation built in centerText.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        this.addView(mainTextView, lp);
        
        //add shift text view if available
        
        if(shiftGoldText != null)
        {
        	shiftTextView = new TextView(context);
	        shiftTextView.setText(UIHelper.FormatHTMLString(shiftGoldText));
	        shiftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // font size
	        shiftTextView.setTypeface(SyreNex.getTypeface());
	        shiftTextView.setLineSpacing(6, 1); // line spacing
	        shiftTextView.setTextColor(shiftColor);
	        if(mainColor != 0xFF000000)
	            //shadow anhauen
	        	shiftTextView.setShadowLayer(0.01f, 1, 1, 0x99000000);
	        
	        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
	        addView(shiftTextView, lp);
        }
        
        //add alpha text view if available
        if(alphaBlueText != null)
        {
        	alphaTextView = new TextView(context);
        	alphaTextView.setText(UIHelper.FormatHTMLString(alphaBlueText));
        	alphaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	alphaTextView.setTypeface(SyreNex.getTypeface());
        	alphaTextView.setLineSpacing(6, 1);
        	alphaTextView.setTextColor(alphaColor);
        	 if(mainColor != 0xFF000000)
        		 alphaTextView.setShadowLayer(0.01f, 1, 1, 0x99000000);
        	 
        	 lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        	 addView(alphaTextView, lp);
        }
        
        // Only the first button constructed performs the dp-to-pixel conversion.
        if(buttonMarginLeftRight == 0)
        	buttonMarginLeftRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUTTON_MARGIN_LEFTRIGHT_DP, getResources().getDisplayMetrics());
    }
    
    /**
     * Applies the enableAnimations setting to all ten transitions by setting their duration to
     * ANIMATION_DURATION or to 0. With 0, each switch jumps straight to its end state. It returns
     * early while textCentered is false, since the animation fields may not exist yet.
     */
    public void reinitializeAnimations()
    {
    	if(!textCentered)
    		return;
    	
    	boolean animationsEnabled = SyreNex.getSettings().getBoolean("enableAnimations", true);
    	
    	if(animationsEnabled)
    	{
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
    	}
    	else
    	{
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
        
    
    /*
     * if the tree observer is alive, centers the text once
     * the next layout pass is done
     */
    private void centerTextAfterLayout(View view)
    {
    	
    	// If the observer is not alive, nothing is scheduled, and textCentered stays false until
    	// the next onSizeChanged.
    	ViewTreeObserver vto = view.getViewTreeObserver();
    	if(vto.isAlive())
    	{
    		// The listener removes itself after its first call, so later layout passes do not
    		// rebuild the animations again. Below JELLY_BEAN the older removal method name is
    		// used.
    		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                   centerText();
                   if(vto.isAlive())
                   {
	                   //remove that again :)
	                   if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                           vto.removeGlobalOnLayoutListener(this);
                       else
                           vto.removeOnGlobalLayoutListener(this);
                   }
                }
            });
    	}
    }
    
    /**
     * Reads measured sizes, so it must run after measuring. It rebuilds all transitions, attaches
     * to each label an animation that leaves it where the current mode wants it, then marks the
     * button centred and applies the durations.
     */
    private void centerText()
    {
        // Inner sizes exclude padding. A 100 px high button with no padding and textOffsetTop 0.25
        // puts the big label 25 px down, or 23 px when the key has only a main label.
        float maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float yOffset = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) * this.textOffsetTop;
        if(this.shiftTextView == null && this.alphaTextView == null)
            //we don't have text blow up,
            //move above to avoid collisions
            //with the arrows
        	yOffset -= 2;
        mainTextWidth = mainTextView.getMeasuredWidth();
        animationLeftToMainMain = createAnimation(Position.LEFT, Position.MAIN, mainTextWidth, maxWidth, yOffset);
        animationMainToLeftMain = createAnimation(Position.MAIN, Position.LEFT, mainTextWidth, maxWidth, yOffset);
        animationRightToMainMain = createAnimation(Position.RIGHT, Position.MAIN, mainTextWidth, maxWidth, yOffset);
        animationMainToRightMain = createAnimation(Position.MAIN, Position.RIGHT, mainTextWidth, maxWidth, yOffset);
        animationLeftToRightMain = createAnimation(Position.LEFT, Position.RIGHT, mainTextWidth, maxWidth, yOffset);
        animationRightToLeftMain = createAnimation(Position.RIGHT, Position.LEFT, mainTextWidth, maxWidth, yOffset);
        
        // The main label's placement starts and ends at currentPosition, so a re-layout keeps it
        // where the last switch left it.
        Animation animation;
        if(currentPosition == Position.LEFT)
        	animation = createAnimation(Position.LEFT, Position.LEFT, mainTextWidth, maxWidth, yOffset);
        else if(currentPosition == Position.RIGHT)
        	animation = createAnimation(Position.RIGHT, Position.RIGHT, mainTextWidth, maxWidth, yOffset);
        else
        	animation = createAnimation(Position.MAIN, Position.MAIN, mainTextWidth, maxWidth, yOffset);
        
        mainTextView.setAnimation(animation);
        
        //now same procedure for shift text view if existant
        if(shiftTextView != null)
        //make sure to re-position the text
        {
        	shiftTextWidth = shiftTextView.getMeasuredWidth();
        }
        
        // Shift transitions are built even without a shift label, using width 0; they are only
        // started when the label exists.
        animationLeftToMainShift = createAnimation(Position.LEFT, Position.MAIN, shiftTextWidth, maxWidth, yOffset);
        animationMainToLeftShift = createAnimation(Position.MAIN, Position.LEFT, shiftTextWidth, maxWidth, yOffset);
        if(shiftTextView != null)
        {
	        // In shift mode the shift label holds the big slot; otherwise it sits small at the top
	        // left.
	        if(currentPosition == Position.LEFT)
	        	animation = createAnimation(Position.MAIN, Position.MAIN, shiftTextWidth, maxWidth, yOffset);
	        else
	        	animation = createAnimation(Position.LEFT, Position.LEFT, shiftTextWidth, maxWidth, yOffset);
	        
	        shiftTextView.setAnimation(animation);
        }
        
        //now same procedure for alpha
        if(alphaTextView != null)
        //make sure to re-position the text
        {
        	alphaTextWidth = alphaTextView.getMeasuredWidth();
        }
        
        // Alpha transitions run at half opacity when alphaDisabled is set.
        animationRightToMainAlpha = createAnimation(Position.RIGHT, Position.MAIN, alphaTextWidth, maxWidth, yOffset, alphaDisabled? 0.5f : 1f);
        animationMainToRightAlpha = createAnimation(Position.MAIN, Position.RIGHT, alphaTextWidth, maxWidth, yOffset, alphaDisabled? 0.5f : 1f);
        
        if(alphaTextView != null)
        {
	        // In alpha mode the alpha label ends in the big slot, otherwise in the top-right
	        // corner. Unlike the others, this placement plays as a transition.
	        if(currentPosition == Position.RIGHT)
	        	animation = createAnimation(Position.RIGHT, Position.MAIN, alphaTextWidth, maxWidth, yOffset, alphaDisabled? 0.5f : 1f);
	        else
	        	animation = createAnimation(Position.MAIN, Position.RIGHT, alphaTextWidth, maxWidth, yOffset, alphaDisabled? 0.5f : 1f);
	        
	        alphaTextView.setAnimation(animation);
        }
        
        // reinitializeAnimations returns early unless textCentered is true, so the flag must be
        // set first.
        textCentered = true;
        reinitializeAnimations(); //now activated if necessary
    }
    
    /**
     * A new size moves every slot, so the animations are rebuilt before the superclass handles the
     * change. The edit-mode check matches the constructor, which adds no labels in the editor.
     */
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
    {
    	if(!isInEditMode())
    		centerText();
    	
    	super.onSizeChanged(xNew, yNew, xOld, yOld);
    }
    
    /**
     * The mode is recorded even before centering, so a later centerText places the labels
     * correctly. fromShift decides whether the main label returns from the left corner, sending
     * the shift label back there, or from the right corner, sending the alpha label back.
     */
    public void switchToNormalText(boolean fromShift)
    {
    	currentPosition = Position.MAIN;
    	
    	if(!textCentered)
    		return;
    	
    	if(fromShift)
    	{
    		mainTextView.startAnimation(animationLeftToMainMain);
    		if(shiftTextView != null)
    			shiftTextView.startAnimation(animationMainToLeftShift);
    	}
    	else
    	{
    		mainTextView.startAnimation(animationRightToMainMain);
    		if(alphaTextView != null)
    			alphaTextView.startAnimation(animationMainToRightAlpha);
    	}
    }
    
    /**
     * Moves the main label to the top-left corner and the shift label to the centre. Coming from
     * alpha mode, the main label crosses from right to left and the alpha label returns to its
     * corner.
     */
    public void switchToShiftText(boolean fromAlpha)
    {
    	currentPosition = Position.LEFT;
    	
    	if(!textCentered)
    		return;
    	
    	if(fromAlpha)
    	{
    		mainTextView.startAnimation(animationRightToLeftMain);
    		
    		if(shiftTextView != null)
    			shiftTextView.startAnimation(animationLeftToMainShift);
    		
    		if(alphaTextView != null)
    			alphaTextView.startAnimation(animationMainToRightAlpha);
    	}
    	else
    	{
    		mainTextView.startAnimation(animationMainToLeftMain);
    		if(shiftTextView != null)
    			shiftTextView.startAnimation(animationLeftToMainShift);
    	}
    }
    
    /**
     * Mirrors switchToShiftText. The main label goes to the top-right corner, starting from the
     * left corner if fromShift. The alpha label, when present, always moves to the centre.
     */
    public void switchToAlphaText(boolean fromShift)
    {
    	currentPosition = Position.RIGHT;
    	
    	if(!textCentered)
    		return;
    	
    	if(fromShift)
    	{
    		mainTextView.startAnimation(animationLeftToRightMain);
    		
    		if(shiftTextView != null)
    			shiftTextView.startAnimation(animationMainToLeftShift);
    	}
    	else
    		mainTextView.startAnimation(animationMainToRightMain);
    	
        if(alphaTextView != null)
            alphaTextView.startAnimation(animationRightToMainAlpha);
    }
    
    /**
     * Clears textCentered, so switches made in between skip their animations. The button is
     * re-centered once the new text has been laid out and measured.
     */
    public void setMainText(String formula)
    {
    	textCentered = false;
    	mainTextView.setText(UIHelper.FormatHTMLString(formula));
    	centerTextAfterLayout(mainTextView);
    }
    
    /**
     * Same as the String overload, with the text loaded from a string resource.
     */
    public void setMainText(int stringResourceId)
    {
    	textCentered = false;
    	mainTextView.setText(UIHelper.FormatHTMLString(context.getString(stringResourceId)));
    	this.centerTextAfterLayout(mainTextView);
    }
    
    /**
     * Empties the label. The centred slot is then computed from the new measured width.
     */
    public void clearMainText()
    {
    	textCentered = false;
    	mainTextView.setText("");
    	centerTextAfterLayout(mainTextView);
    }
    
    /**
     * Requires a shift label, which exists only if the shiftText attribute was set.
     */
    public void setShiftText(int stringResourceId)
    {
    	textCentered = false;
    	shiftTextView.setText(UIHelper.FormatHTMLString(context.getString(stringResourceId)));
    	centerTextAfterLayout(shiftTextView);
    }
    
    /**
     * Leaves textCentered as it is, so switches keep using the current animations until the next
     * layout pass rebuilds them.
     */
    public void clearShiftText()
    {
    	shiftTextView.setText("");
    	centerTextAfterLayout(shiftTextView);
    }
    
    /**
     * disabled is stored before re-centering, so the rebuilt alpha animations pick up the half
     * opacity. Requires an alpha label.
     */
    public void setAlphaText(String alphaText, boolean disabled)
    {
    	textCentered = false;
    	alphaDisabled = disabled;
    	alphaTextView.setText(UIHelper.FormatHTMLString(alphaText));
    	centerTextAfterLayout(alphaTextView);
    }
    
    /**
     * Same as the six-argument overload, with full opacity.
     */
    private Animation createAnimation(Position fromPos, Position toPos,
    											int smallTextWidth, float totalWidth, float yOffset)
    {
        return createAnimation(fromPos, toPos, smallTextWidth, totalWidth, yOffset, 1.0f);
    }
    
    /**
     * Builds a combined alpha, scale and translate animation from one slot to another for a label
     * of the given width. LEFT puts the small label at the margin, RIGHT right-aligns its scaled
     * width, and MAIN centres the unscaled width at yOffset.
     */
    private Animation createAnimation(Position fromPos, Position toPos,
    											int smallTextWidth, float totalWidth, float yOffset, float maxAlpha)
    {
    	float alphaStart, alphaEnd, scaleStart, scaleEnd;
    	float xOffsetStart, xOffsetEnd, yOffsetStart, yOffsetEnd;
    	
    	if(fromPos == Position.LEFT)
    	{
    		alphaStart = BUTTON_SMALLTEXT_ALPHA * maxAlpha;
    		scaleStart = BUTTON_SMALLTEXT_SCALE;
    		xOffsetStart = buttonMarginLeftRight;
    		yOffsetStart = buttonMarginTop;
    	}
    	else if(fromPos == Position.RIGHT)
    	{
    		alphaStart = BUTTON_SMALLTEXT_ALPHA * maxAlpha;
    		scaleStart = BUTTON_SMALLTEXT_SCALE;
    		// For the right corner: total width 100, margin 8 and a 40 px label scaled to 28 give
    		// x = 100 - 8 - 28 = 64.
    		xOffsetStart = totalWidth - buttonMarginLeftRight -
    			Math.round(smallTextWidth * BUTTON_SMALLTEXT_SCALE);
    		yOffsetStart = buttonMarginTop;
    	}
    	else
    	{
    		alphaStart = BUTTON_BIGTEXT_ALPHA * maxAlpha;
    		scaleStart = BUTTON_BIGTEXT_SCALE;
    		// For the centred slot: (100 - 40) / 2 = 30.
    		xOffsetStart = (totalWidth - smallTextWidth) / 2f;
    		yOffsetStart = yOffset;
    	}
    	
    	if(toPos == Position.LEFT)
    	{
            alphaEnd = BUTTON_SMALLTEXT_ALPHA * maxAlpha;
    		scaleEnd = BUTTON_SMALLTEXT_SCALE;
            xOffsetEnd = buttonMarginLeftRight;
            yOffsetEnd = buttonMarginTop;
    	}
    	else if(toPos == Position.RIGHT)
    	{
            alphaEnd = BUTTON_SMALLTEXT_ALPHA * maxAlpha;
    		scaleEnd = BUTTON_SMALLTEXT_SCALE;
    		xOffsetEnd =  totalWidth - buttonMarginLeftRight -
    			Math.round(smallTextWidth * BUTTON_SMALLTEXT_SCALE);
    		yOffsetEnd = buttonMarginTop;
    	}
    	else
    	{
            alphaEnd = BUTTON_BIGTEXT_ALPHA * maxAlpha;
    		scaleEnd = BUTTON_BIGTEXT_SCALE;
    		xOffsetEnd = (totalWidth - smallTextWidth) / 2f;
    		yOffsetEnd = yOffset;
    	}
    	
    	AlphaAnimation alpha = new AlphaAnimation(alphaStart, alphaEnd);
        
        // With no pivot given, scaling is about the view's top-left, where the labels are pinned.
        // The translate offsets therefore address the label's top-left corner.
        ScaleAnimation scale = new ScaleAnimation(scaleStart, scaleEnd, scaleStart, scaleEnd);
        
        
        TranslateAnimation translation = new TranslateAnimation(xOffsetStart, xOffsetEnd, yOffsetStart, yOffsetEnd);
        
        
        // The set shares one interpolator (linear) and keeps its end state after finishing, which
        // is what holds a label in its slot.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.addAnimation(translation);
        set.setFillAfter(true);
        set.setInterpolator(new LinearInterpolator());
        
        return set;
        
    }
    
    /**
     * Stores the listener so getOnTouchListener can return it typed, then registers it with the
     * view.
     */
    public void setOnTouchListener(CalculatorOnTouchListener listener)
    {
    	onTouchListener = listener;
    	super.setOnTouchListener(listener);
    }

    public CalculatorOnTouchListener getOnTouchListener() {
        return onTouchListener;
    }
}
