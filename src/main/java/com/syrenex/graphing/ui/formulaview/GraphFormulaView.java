/*
 * A FormulaView that keeps the variable token its formula is graphed in, which starts as x. It
 * reports that variable to the current virtual keyboard when the view gains focus, and when
 * setVariable is called while the view has focus. The keyboard is told only if it implements
 * GraphingFormulaViewContextListener.
 */
package com.syrenex.graphing.ui.formulaview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;

public class GraphFormulaView extends FormulaView {

	public GraphFormulaView(Context context) {
		super(context);
		// In layout-editor preview the variable is left null.
		if (!isInEditMode()) {
			this.variable = Encoding.VAR_X;
		}
	}
	
	public GraphFormulaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			this.variable = Encoding.VAR_X;
		}
	}

	private Encoding variable;

	public void setVariable(Encoding v) {
		this.variable = v;
		// Only the focused view notifies the keyboard, so an unfocused view does not replace the
		// variable of the one being edited.
		if(this.hasFocus() && VirtualKeyboard.current instanceof GraphingFormulaViewContextListener) {
			GraphingFormulaViewContextListener l = (GraphingFormulaViewContextListener)VirtualKeyboard.current;
			l.onChangeVariable(v);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus) {
			if(VirtualKeyboard.current instanceof GraphingFormulaViewContextListener) {
				GraphingFormulaViewContextListener l = (GraphingFormulaViewContextListener)VirtualKeyboard.current;
				l.onChangeVariable(this.variable);
			}
		}
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

}
