/*
 * Callback contract through which a formula view reports its editing context: helper mode, numeric
 * input base, Enter presses, and whether a matrix row or column can be added.
 */
package com.syrenex.ui.formulaview;

public interface FormulaViewContextListener {

    public enum HelperMode {
        NONE,
        LIST,
        MATRIX
    }

    public enum NumericInputBase {
        BINARY,
        OCTAL,
        DECIMAL,
        HEXADECIMAL
    }

    public void onHelperModeChanged(HelperMode helperMode);

    public void onInputBaseChanged(FormulaViewContextListener.NumericInputBase base);

    public void onEnterPressed();

    public void onMatrixContextChanged(boolean canAddRow, boolean canAddColumn);
}
