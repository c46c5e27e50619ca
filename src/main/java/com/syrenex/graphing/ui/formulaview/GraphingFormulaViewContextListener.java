package com.syrenex.graphing.ui.formulaview;

/**
 * Implemented by a virtual keyboard to learn the focused graph view's variable.
 */
public interface GraphingFormulaViewContextListener {
	void onChangeVariable(Encoding variable);
}
