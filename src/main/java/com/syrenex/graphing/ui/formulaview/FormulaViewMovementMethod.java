/*
 * Swaps the normal caret arrow-key movement for FormulaView navigation. Left and right call goLeft
 * and goRight, while up and down go to the view's optional keydown listener. Touch handling stays
 * with ArrowKeyMovementMethod, wrapped so that isInTouchEvent returns true only while that
 * handling runs.
 */
package com.syrenex.graphing.ui.formulaview;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public class FormulaViewMovementMethod extends ArrowKeyMovementMethod {

	/**
	 * True only during the superclass touch handling in onTouchEvent.
	 */
	private boolean inTouchEvent;

	public boolean isInTouchEvent() {
		return this.inTouchEvent;
	}

	FormulaView formulaView;

	public FormulaViewMovementMethod(FormulaView formulaView) {
		this.formulaView = formulaView;
	}

	@Override
	public boolean canSelectArbitrarily() {
		return true;
	}

	@Override
	public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode,
			KeyEvent event) {

		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			formulaView.goLeft();
			return true;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			formulaView.goRight();
			return true;
			
		case KeyEvent.KEYCODE_DPAD_UP:
			// The listener may be null. Up and down are still consumed when it is missing.
			if(formulaView.getOnFormulaKeydownListener()!=null)
				formulaView.getOnFormulaKeydownListener().onUpPressed();
			return true;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(formulaView.getOnFormulaKeydownListener()!=null)
				formulaView.getOnFormulaKeydownListener().onDownPressed();
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyOther(TextView widget, Spannable buffer, KeyEvent event) {

		// The view moves left or right for the event, yet false is still returned, so the event is
		// reported as unhandled.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			formulaView.goLeft();
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			formulaView.goRight();
			break;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		// The flag is set before the superclass call and cleared after it, so any selection change
		// made during that call sees it as true.
		inTouchEvent = true;
		boolean handled;
		handled = super.onTouchEvent(widget, buffer, event);
		inTouchEvent = false;
		return handled;
	}
}
