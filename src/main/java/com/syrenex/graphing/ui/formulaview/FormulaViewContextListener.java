/*
 * Callbacks the formula view uses to report helper mode, numeric input base, matrix navigation
 * availability and Enter presses.
 */
package com.syrenex.graphing.ui.formulaview;

public interface FormulaViewContextListener {
	void onHelperModeChanged(HelperMode helperMode);
	void onInputBaseChanged(NumericInputBase numericInputBase);
	void onMatrixContextChanged(boolean canLeft, boolean canRight);
	void onEnterPressed();
	enum HelperMode {
		NONE,
		LIST,
		MATRIX,
	}
	
	enum NumericInputBase {
		BINARY,
		OCTAL,
		DECIMAL,
		HEXADECIMAL
	}
}
