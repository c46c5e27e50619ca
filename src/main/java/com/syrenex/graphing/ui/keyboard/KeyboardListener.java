package com.syrenex.graphing.ui.keyboard;

/** Listens for callbacks from the keyboard. */
public interface KeyboardListener {
	/**
	 * Called when the keyboard's Enter key is pressed.
	 */
	void onEnterPressed();
}
