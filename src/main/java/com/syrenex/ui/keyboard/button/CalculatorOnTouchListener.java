/*
 * Picks one of three button actions on each touch-down from the keyboard's shift and alpha state,
 * clicks, updates the modifier state, then performs the action. Shift's action wins while shift is
 * active, then alpha's while alpha is active; the default runs only with neither. If the active
 * modifier has no action, the touch does nothing unless the other modifier is also active with an
 * action.
 */
package com.syrenex.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

import com.syrenex.core.VibrationSoundManager;
import com.syrenex.ui.keyboard.VirtualKeyboardWithModifierKeys;
import com.syrenex.ui.keyboard.button.ButtonAction.KeyboardState;

public class CalculatorOnTouchListener implements View.OnTouchListener {
	ButtonAction defaultAction;
	ButtonAction shiftAction;
	ButtonAction alphaAction;
	
	VirtualKeyboardWithModifierKeys keyboard;
	public CalculatorOnTouchListener(VirtualKeyboardWithModifierKeys modifierKeyStateManager, ButtonAction defaultEncoding, ButtonAction shiftEncoding, ButtonAction alphaEncoding) {
		keyboard = modifierKeyStateManager;
		defaultAction = defaultEncoding;
		shiftAction = shiftEncoding;
		alphaAction = alphaEncoding;
	}
	
	public void setDefaultAction(ButtonAction action) {
		defaultAction = action;
	}
	public void setShiftAction(ButtonAction action) {
		shiftAction = action;
	}
	public void setAlphaAction(ButtonAction action) {
		alphaAction = action;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(keyboard.isShiftPressed() && shiftAction != null) {
				VibrationSoundManager.clickButton(v);
				// A next state of Normal or none calls shiftActionPerformed, and Alpha calls
				// alphaActionPerformed, both before the action runs.
				if(shiftAction == null || shiftAction.getNextKeyboardState() == KeyboardState.Normal || shiftAction.getNextKeyboardState() == null) {
					keyboard.shiftActionPerformed();
				} else {
					if(shiftAction.getNextKeyboardState() == KeyboardState.Alpha) keyboard.alphaActionPerformed();
				}
				shiftAction.performButtonAction(v, event);
			} else if(keyboard.isAlphaPressed() && alphaAction != null) {
				VibrationSoundManager.clickButton(v);
				// Mirrors the shift case: Normal or none calls alphaActionPerformed, and Shift
				// calls shiftActionPerformed.
				if(alphaAction.getNextKeyboardState() == KeyboardState.Normal || alphaAction.getNextKeyboardState() == null) {
					keyboard.alphaActionPerformed();
				} else {
					if(alphaAction.getNextKeyboardState() == KeyboardState.Shift) keyboard.shiftActionPerformed();
				}
				alphaAction.performButtonAction(v, event);
			} else if(!(keyboard.isShiftPressed() || keyboard.isAlphaPressed()) && defaultAction != null) {
				VibrationSoundManager.clickButton(v);
				// Without a modifier, the action's next state can switch shift or alpha on through
				// the same keyboard calls.
				if(defaultAction.getNextKeyboardState() == KeyboardState.Shift) keyboard.shiftActionPerformed();
				else if(defaultAction.getNextKeyboardState() == KeyboardState.Alpha) keyboard.alphaActionPerformed();
				defaultAction.performButtonAction(v, event);
			}
		}
		return false;
	}
}
