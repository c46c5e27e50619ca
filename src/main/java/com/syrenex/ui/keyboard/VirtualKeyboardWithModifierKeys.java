/*
 * Adds Shift and Alpha modifier toggles on top of a virtual keyboard. After the base class sets up
 * its handlers, the two modifier buttons are looked up and given touch listeners that, on finger
 * down, play click feedback and flip the matching flag. Shift and Alpha exclude each other:
 * turning one on clears the other and unchecks its button. Each change tells every button in
 * mutableButtonArrayList which label to animate into view, passing the previous modifier so the
 * button knows where its main text currently sits.
 */
package com.syrenex.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.R;
import com.syrenex.core.VibrationSoundManager;
import com.syrenex.ui.keyboard.button.CalculatorButton;
import com.syrenex.ui.keyboard.button.ModifierCalculatorButton;

public abstract class VirtualKeyboardWithModifierKeys extends VirtualKeyboard
{
    ModifierCalculatorButton buttonShift;
    ModifierCalculatorButton buttonAlpha;
    protected Context context;
	
	private boolean shiftPressed = false;
	private boolean alphaPressed = false;

    public VirtualKeyboardWithModifierKeys(Context context, AttributeSet attrs){
        super(context, attrs);
	}

    public VirtualKeyboardWithModifierKeys(Context context) {
        super(context);
    }


    @Override
    protected void addEventHandlers() {
        super.addEventHandlers();
        // The casts expect these ids to resolve to ModifierCalculatorButton views in the inflated
        // layout; if an id is not found, findViewById returns null and the following
        // setOnTouchListener throws.
        this.buttonShift = (ModifierCalculatorButton)findViewById(R.id.ButtonShift);
        this.buttonShift.setOnTouchListener(mShiftListener);
        this.buttonAlpha = (ModifierCalculatorButton)findViewById(R.id.ButtonAlpha);
        this.buttonAlpha.setOnTouchListener(mAlphaListener);
    }

    public boolean isShiftPressed() {
		return shiftPressed;
	}

	public boolean isAlphaPressed() {
		return alphaPressed;
	}

    private final View.OnTouchListener mShiftListener =new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event)
        {
            if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                VibrationSoundManager.clickButton(v);
                shiftActionPerformed();
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs after the toggle.
            return false;
        }
    };

    private final View.OnTouchListener mAlphaListener=new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event)
        {
            if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                VibrationSoundManager.clickButton(v);
                alphaActionPerformed();
            }
            return false;
        }
    };

	/**
	 * When turning Alpha on, switchToAlphaText gets the old shiftPressed value before it is
	 * cleared, so buttons move their main text from the left slot if Shift was active and from the
	 * centre otherwise. Turning Alpha off passes false so the text returns from the right slot.
	 */
	public void alphaActionPerformed() {
		alphaPressed = !alphaPressed;
		if (alphaPressed) {
			buttonAlpha.setChecked(true);
			for(CalculatorButton element : mutableButtonArrayList) {
				element.switchToAlphaText(shiftPressed);
			}
			if (shiftPressed)
				buttonShift.setChecked(false);
			shiftPressed = false;
		} else {
			buttonAlpha.setChecked(false);
			for(CalculatorButton element : mutableButtonArrayList) {
				element.switchToNormalText(false);
			}
		}
	}
	
	/**
	 * Mirror of alphaActionPerformed: switchToShiftText receives the old alphaPressed value before
	 * it is reset, and turning Shift off passes true so the main text returns from the left slot.
	 */
	public void shiftActionPerformed() {
		shiftPressed = !shiftPressed;
		if (shiftPressed) {
			buttonShift.setChecked(true);
			for(CalculatorButton element : mutableButtonArrayList) {
				element.switchToShiftText(alphaPressed);
			}
            if (alphaPressed)
                buttonAlpha.setChecked(false);
			alphaPressed = false;
		} else {
			buttonShift.setChecked(false);
			for(CalculatorButton element : mutableButtonArrayList) {
				element.switchToNormalText(true);
			}
		}
	}
}
