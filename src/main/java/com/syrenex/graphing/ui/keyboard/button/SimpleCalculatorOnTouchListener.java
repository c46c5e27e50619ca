/*
 * Runs one replaceable button action on each touch-down, after a click from VibrationSoundManager;
 * a null action makes touches do nothing.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.core.VibrationSoundManager;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboardWithModifierKeys;

public class SimpleCalculatorOnTouchListener implements View.OnTouchListener {
	ButtonAction action;
	
	VirtualKeyboardWithModifierKeys keyboard;
	public SimpleCalculatorOnTouchListener(ButtonAction defaultEncoding) {
		action = defaultEncoding;
	}
	
	public void setAction(ButtonAction action) {
		this.action = action;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN && action != null) {	
			VibrationSoundManager.clickButton(v);
			action.performButtonAction(v, event);
		}
		// Returning false leaves the event unconsumed, so the view still gets its own touch
		// handling.
		return false;
	}
}
