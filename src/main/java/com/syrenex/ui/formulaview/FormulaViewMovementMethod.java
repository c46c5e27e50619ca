/*
 * Routes cursor keys on a FormulaView to the view's own navigation instead of moving the text
 * cursor. Left and right call goLeft and goRight, while up and down are forwarded to the formula
 * key-down listener when one is set. Touch handling is left to ArrowKeyMovementMethod, but a flag
 * records when a touch is being processed, so code reached during it can tell touch-driven changes
 * apart.
 */
package com.syrenex.ui.formulaview;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public class FormulaViewMovementMethod extends ArrowKeyMovementMethod {

    /**
     * True only while super.onTouchEvent is running; it is read through isInTouchEvent.
     */
    private boolean inTouchEvent;
    FormulaView formulaView;

    public FormulaViewMovementMethod(FormulaView formulaView) {
        this.formulaView = formulaView;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                formulaView.goLeft();
                handled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                formulaView.goRight();
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (formulaView.getOnFormulaKeydownListener() != null) {
                    formulaView.getOnFormulaKeydownListener().onUpPressed();
                }
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (formulaView.getOnFormulaKeydownListener() != null) {
                    formulaView.getOnFormulaKeydownListener().onDownPressed();
                }
                handled = true;
                break;
        }

        return handled;
    }

    @Override
    public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                formulaView.goLeft();
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                formulaView.goRight();
                break;

        }

        return false;
    }

    public boolean isInTouchEvent() {
        return inTouchEvent;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        inTouchEvent = true;
        boolean result = super.onTouchEvent(widget, buffer, event);
        inTouchEvent = false;

        return result;
    }

}
