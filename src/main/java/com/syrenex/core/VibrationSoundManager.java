/*
 * Gives a keyboard-tap haptic and a click sound on the given view, each controlled by its own
 * setting that defaults to on.
 */
package com.syrenex.core;

import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

import com.syrenex.SyreNex;

public class VibrationSoundManager {
	public static void clickButton(View v) {
		if (SyreNex.getSettings().getBoolean("enableVibration", true)) {
			v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
		}
		if (SyreNex.getSettings().getBoolean("enableSounds", true)) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
		}
	}
}
