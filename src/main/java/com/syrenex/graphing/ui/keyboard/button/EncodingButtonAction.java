/*
 * Button action that inserts a fixed encoding into the formula view that is currently active,
 * optionally requesting a next keyboard state.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;

public class EncodingButtonAction extends ButtonAction
{
	final Encoding encoding;
	
	public EncodingButtonAction(Encoding encoding)
	{
		super();
		this.encoding = encoding;
	}
	
	public EncodingButtonAction(Encoding encoding, KeyboardState nextKeyboardState)
	{
		this(encoding);
		this.setNextKeyboardState(nextKeyboardState);
	}

	@Override
	public void performButtonAction(View caller, MotionEvent event)
	{
		// Writes to the static currentFormulaView, so a formula view must be current whenever a
		// bound button is pressed.
		FormulaView.currentFormulaView.insert(encoding);
	}
}
