/*
 * Inserts one fixed Encoding into whichever FormulaView is held in FormulaView.currentFormulaView
 * when pressed; the second constructor also sets the keyboard state that follows the press.
 */
package com.syrenex.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

import com.syrenex.ui.formulaview.Encoding;
import com.syrenex.ui.formulaview.FormulaView;

public class EncodingButtonAction extends ButtonAction {
	Encoding encoding;
	public EncodingButtonAction(Encoding encoding) {
		this.encoding = encoding;
	}
	public EncodingButtonAction(Encoding encoding, KeyboardState nextKeyboardState) {
		this(encoding);
		this.setNextKeyboardState(nextKeyboardState);
	}
	@Override
	public void performButtonAction(View v, MotionEvent event) {
		FormulaView.currentFormulaView.insert(encoding);
	}
}
