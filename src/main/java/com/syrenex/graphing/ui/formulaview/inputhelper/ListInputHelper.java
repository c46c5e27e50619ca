/*
 * Switches the virtual keyboard into list helper mode when list editing starts and back to no
 * helper mode when it stops. It has no error handling and never consumes a back press.
 */
package com.syrenex.graphing.ui.formulaview.inputhelper;

import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;
import com.syrenex.graphing.ui.matrix.OnHelperEditHandler;

public class ListInputHelper implements InputHelper {

    public void onStartEditList(FormulaString initialContent, OnHelperEditHandler onHelperEditHandler) {
        VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.LIST);
    }

    public void onStopEditList() {
        VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.NONE);
    }

    @Override
    public void onError() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press for the caller to handle.
        return false;
    }
}
