/*
 * Receives the variable used by the graph formula view that has focus.
 */
package com.syrenex.ui.formulaview;

public interface GraphingFormulaViewContextListener {

    public void onChangeVariable(Encoding variable);
}
