/*
 * Adds shift and alpha modifier keys to VirtualKeyboard. addEventHandlers binds both after the
 * enter button, and their touch listeners toggle two flags. The flags are kept mutually exclusive:
 * turning one on clears the other, unchecks its button and relabels every button in
 * mutableButtonArrayList for the new mode. Turning one off returns those buttons to normal text.
 * isShiftPressed and isAlphaPressed report the current mode.
 */
package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.VibrationSoundManager;
import com.syrenex.graphing.ui.keyboard.button.CalculatorButton;
import com.syrenex.graphing.ui.keyboard.button.ModifierCalculatorButton;

public abstract class VirtualKeyboardWithModifierKeys extends VirtualKeyboard {
    ModifierCalculatorButton buttonShift;
    ModifierCalculatorButton buttonAlpha;

    private boolean shiftPressed = false;
    private boolean alphaPressed = false;

    protected Context context;

    public VirtualKeyboardWithModifierKeys(Context context) {
        super(context);
    }

    public VirtualKeyboardWithModifierKeys(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addEventHandlers() {
        super.addEventHandlers();

        buttonShift = findViewById(R.id.ButtonShift);
        buttonShift.setOnTouchListener(mShiftListener);

        buttonAlpha = findViewById(R.id.ButtonAlpha);
        buttonAlpha.setOnTouchListener(mAlphaListener);
    }

    public boolean isShiftPressed() {
        return shiftPressed;
    }

    public boolean isAlphaPressed() {
        return alphaPressed;
    }

    /**
     * Trace with shift on: alpha becomes true and the buttons switch to alpha text with true
     * passed for shift. Shift is then unchecked and cleared, leaving alpha on and shift off.
     */
    public void alphaActionPerformed()
    {
        alphaPressed = !alphaPressed;
        if(alphaPressed) {
            buttonAlpha.setChecked(true);
            // The relabel reads shiftPressed before it is cleared below, so the buttons learn
            // whether shift was active. Moving the clearing above this loop would always pass
            // false.
            for(CalculatorButton button : mutableButtonArrayList){
                button.switchToAlphaText(shiftPressed);
            }

            if(shiftPressed)
            {
                buttonShift.setChecked(false);
            }
            shiftPressed = false;
        }
        else
        {
            buttonAlpha.setChecked(false);
            // Leaving alpha passes false here, while leaving shift passes true.
            for(CalculatorButton button : mutableButtonArrayList){
                button.switchToNormalText(false);
            }
        }
    }

    public void shiftActionPerformed()
    {
        // Same scheme as alphaActionPerformed with the roles swapped: the relabel loop reads
        // alphaPressed before it is cleared.
        shiftPressed = !shiftPressed;
        if(shiftPressed)
        {
            buttonShift.setChecked(true);
            for(CalculatorButton button : mutableButtonArrayList){
                button.switchToShiftText(alphaPressed);
            }

            if(alphaPressed)
            {
                buttonAlpha.setChecked(false);
            }
            alphaPressed = false;
        }
        else
        {
            buttonShift.setChecked(false);
            for(CalculatorButton button : mutableButtonArrayList){
                button.switchToNormalText(true);
            }
        }
    }

    /**
     * Reacts to ACTION_DOWN only, calling VibrationSoundManager.clickButton before the toggle.
     * Returning false leaves the event unconsumed.
     */
    private final View.OnTouchListener mShiftListener = (v, event) -> {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            VibrationSoundManager.clickButton(v);
            shiftActionPerformed();
        }
        return false;
    };

    /**
     * Same handling as the shift listener, but it toggles alpha.
     */
    private final View.OnTouchListener mAlphaListener = (v, event) -> {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            VibrationSoundManager.clickButton(v);
            alphaActionPerformed();
        }
        return false;
    };
}
