/*
 * A FormulaView that carries the variable a graph formula is written in, defaulting to X, and
 * tells the current virtual keyboard about it. The keyboard is told only if it implements
 * GraphingFormulaViewContextListener. It is told when the variable is set while this view has
 * focus, and again whenever the view gains focus.
 */
package com.syrenex.ui.formulaview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.syrenex.ui.keyboard.VirtualKeyboard;

public class GraphFormulaView extends FormulaView {

    private Encoding variable;

    public GraphFormulaView(Context context) {
        super(context);
        // isInEditMode is true in a layout editor preview, where variable stays null.
        if (!this.isInEditMode()) {
            variable = Encoding.VAR_X;
        }
    }

    public GraphFormulaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            variable = Encoding.VAR_X;
        }
    }

    public void setVariable(Encoding variable) {
        this.variable = variable;
        if (this.hasFocus() && VirtualKeyboard.current instanceof GraphingFormulaViewContextListener) {
            ((GraphingFormulaViewContextListener) VirtualKeyboard.current).onChangeVariable(variable);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused && VirtualKeyboard.current instanceof GraphingFormulaViewContextListener) {
            ((GraphingFormulaViewContextListener) VirtualKeyboard.current).onChangeVariable(variable);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

}
