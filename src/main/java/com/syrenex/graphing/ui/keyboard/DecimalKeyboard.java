/*
 * Interface with one no-argument callback, updateSeparators, that keyboards implement.
 */
package com.syrenex.graphing.ui.keyboard;

public interface DecimalKeyboard {
	void updateSeparators();
}
