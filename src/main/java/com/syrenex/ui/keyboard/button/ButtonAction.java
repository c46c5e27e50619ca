/*
 * Describes what a keyboard button does: subclasses implement performButtonAction, may record the
 * keyboard state to follow, and report whether they change activity, which is false by default.
 */
package com.syrenex.ui.keyboard.button;

import android.view.MotionEvent;
import android.view.View;

public abstract class ButtonAction {
    public enum KeyboardState {
        Normal,
        Shift,
        Alpha
    }

    /**
     * Stays null until a subclass calls setNextKeyboardState.
     */
    private KeyboardState nextKeyboardState = null;

    public boolean switchesActivity() {
        return false;
    }

    public KeyboardState getNextKeyboardState() {
        return nextKeyboardState;
    }

    protected void setNextKeyboardState(KeyboardState state) {
        nextKeyboardState = state;
    }

    public abstract void performButtonAction(View view, MotionEvent motionEvent);
}
