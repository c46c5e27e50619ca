/*
 * Contract for input helpers: react to errors and report whether back was handled.
 */
package com.syrenex.ui.formulaview.inputhelper;

public interface InputHelper {
	public void onError();

	public boolean onBackPressed();
}
