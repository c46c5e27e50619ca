/*
 * Keyboard that can refresh its decimal and separator button labels.
 */
package com.syrenex.ui.keyboard;

public interface DecimalKeyboard {
	public void updateSeparators();
}
