/*
 * Routes a key press to one of three button actions according to the keyboard mode: the shift
 * action when shift is on, the alpha action when alpha is on, otherwise the default action. Before
 * running the action it gives click feedback and tells the keyboard which modifier action
 * happened, based on the next state the action requests. The listener never consumes events, so
 * the view still receives them.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.core.VibrationSoundManager;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboardWithModifierKeys;

public class CalculatorOnTouchListener implements View.OnTouchListener
{
    /**
     * Queried for the shift and alpha state on each press.
     */
    final VirtualKeyboardWithModifierKeys keyboard;

    /**
     * Any action may be null; a null action is passed over when choosing a branch below.
     */
    ButtonAction defaultAction = null;
    ButtonAction shiftAction = null;
    ButtonAction alphaAction = null;
    


    public CalculatorOnTouchListener(VirtualKeyboardWithModifierKeys keyboard, ButtonAction defaultAction, ButtonAction shiftAction, ButtonAction alphaAction)
    {
    	this.keyboard = keyboard;
        this.defaultAction = defaultAction;
        this.shiftAction   = shiftAction;
        this.alphaAction   = alphaAction;
    }
    
    public void setDefaultAction(ButtonAction action)
    {
    	defaultAction = action;
    }
    
    public void setShiftAction(ButtonAction action)
    {
    	shiftAction = action;
    }
    
    public void setAlphaAction(ButtonAction action)
    {
    	alphaAction = action;
    }
    	
    @Override
	public boolean onTouch(View v, MotionEvent event)
    {
        // Only the initial touch triggers an action; moves and releases are ignored.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(keyboard.isShiftPressed() && shiftAction != null)
            {
                VibrationSoundManager.clickButton(v);
                // A next state of null or Normal calls shiftActionPerformed, Alpha calls
                // alphaActionPerformed, and Shift calls neither. The keyboard is notified before
                // performButtonAction runs.
                if(shiftAction != null && shiftAction.getNextKeyboardState() != ButtonAction.KeyboardState.Normal &&
                   shiftAction.getNextKeyboardState() != null)
                {
                    if(shiftAction.getNextKeyboardState() == ButtonAction.KeyboardState.Alpha)
                        keyboard.alphaActionPerformed();
                }
                else
                {
                    keyboard.shiftActionPerformed();
                }

                shiftAction.performButtonAction(v, event);
            }
            else if(keyboard.isAlphaPressed() && alphaAction != null)
            {
                VibrationSoundManager.clickButton(v);
                // Mirrors the shift branch: null or Normal calls alphaActionPerformed, Shift calls
                // shiftActionPerformed, and Alpha calls neither.
                if(alphaAction.getNextKeyboardState() != ButtonAction.KeyboardState.Normal &&
                   alphaAction.getNextKeyboardState() != null)
                {
                    if(alphaAction.getNextKeyboardState() == ButtonAction.KeyboardState.Shift)
                        keyboard.shiftActionPerformed();
                }
                else
                {
                    keyboard.alphaActionPerformed();
                }

                alphaAction.performButtonAction(v, event);
            }
            else if(!keyboard.isShiftPressed() && !keyboard.isAlphaPressed()
            		&& defaultAction != null)
	    	{
                VibrationSoundManager.clickButton(v);
    	        // With no modifier on, only a requested Shift or Alpha state notifies the
    	        // keyboard; null or Normal leaves it as it is.
    	        if(defaultAction.getNextKeyboardState() == ButtonAction.KeyboardState.Shift)
    	    		keyboard.shiftActionPerformed();
    	    	else
    	    		if(defaultAction.getNextKeyboardState() == ButtonAction.KeyboardState.Alpha)
            		keyboard.alphaActionPerformed();

                defaultAction.performButtonAction(v, event);
	    	}
        }
        
        //event is not consumed
    	return false;
    }
}
