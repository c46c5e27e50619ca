/*
 * Contract for editor helpers: reporting whether a back press was consumed, and reacting to
 * errors.
 */
package com.syrenex.graphing.ui.formulaview.inputhelper;

public interface InputHelper {
    boolean onBackPressed();
    void onError();
}
