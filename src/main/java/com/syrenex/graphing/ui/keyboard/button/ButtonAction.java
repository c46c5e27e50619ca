/*
 * Base class for what a keyboard button does when touched. Subclasses implement
 * performButtonAction, and may record which keyboard state should follow.
 * CalculatorOnTouchListener reads that state before it runs the action.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

public abstract class ButtonAction
{
	public enum KeyboardState
	{Normal, Shift, Alpha}
	
	/**
	 * null means that no next state is requested.
	 */
	private KeyboardState nextKeyboardState = null;
	
	public abstract void performButtonAction(View caller, MotionEvent event);
	
	public KeyboardState getNextKeyboardState()
	{
		return nextKeyboardState;
	}
	
	
	protected void setNextKeyboardState(KeyboardState keyboardState)
	{
		this.nextKeyboardState = keyboardState;
	}
	
	public boolean switchesActivity()
    {
    	return false;
    }
}
