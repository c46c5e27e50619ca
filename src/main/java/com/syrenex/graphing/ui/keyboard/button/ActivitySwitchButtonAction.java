/*
 * Marks a button action as one that switches activity: switchesActivity returns true.
 */
package com.syrenex.graphing.ui.keyboard.button;

public abstract class ActivitySwitchButtonAction extends ButtonAction
{
	@Override
	public boolean switchesActivity() {
		return true;
	}
}
