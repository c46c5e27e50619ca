/*
 * Tracks list editing only by telling the current virtual keyboard which helper mode is active. It
 * shows no view of its own, does nothing on error, and never consumes the back key.
 */
package com.syrenex.ui.formulaview.inputhelper;

import com.syrenex.ui.formulaview.FormulaString;
import com.syrenex.ui.formulaview.FormulaViewContextListener;
import com.syrenex.ui.keyboard.VirtualKeyboard;
import com.syrenex.ui.matrix.OnHelperEditHandler;

public class ListInputHelper implements InputHelper {
	public ListInputHelper() {
	}

	@Override
	public void onError() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void onStartEditList(FormulaString listFormulaString,
			OnHelperEditHandler callback) {
		// VirtualKeyboard.current must be non-null here, or the mode switch throws a
		// NullPointerException.
		VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.LIST);
	}
	
	public void onStopEditList() {
		VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.NONE);
	}
}
