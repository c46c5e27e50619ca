/*
 * Callback that receives presses of the keyboard's Enter key.
 */
package com.syrenex.ui.keyboard;

public interface KeyboardListener {
	public void onEnterPressed();
}
