/*
 * Callbacks an EditableMatrixView uses to report new contents, deletion, leaving past either edge,
 * and whether left or right would change rows.
 */
package com.syrenex.graphing.ui.matrix;

import com.syrenex.graphing.ui.formulaview.FormulaString;

public interface OnHelperEditHandler {
	void onMatrixEdited(FormulaString encoding);
	void onMatrixDelete();
	void onMatrixExitLeft();
	void onMatrixExitRight();
	void onMatrixContextChanged(boolean enableLeftButtonRowNavigation, boolean enableRightButtonRowNavigation);
}
