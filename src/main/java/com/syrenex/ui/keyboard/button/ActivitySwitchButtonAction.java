/*
 * Base for button actions whose switchesActivity reports true, leaving performButtonAction to
 * subclasses.
 */
package com.syrenex.ui.keyboard.button;

public abstract class ActivitySwitchButtonAction extends ButtonAction {
    @Override
    public boolean switchesActivity() {
        return true;
    }
}
