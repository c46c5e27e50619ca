/*
 * Gives a tapped view a haptic tap and a click sound, each gated by its own setting, and both are
 * on when the setting is absent.
 */
package com.syrenex.graphing.core;

import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

import com.syrenex.graphing.SyreNex;

public class VibrationSoundManager {

    public static void clickButton(View view) {
        if (SyreNex.getSettings().getBoolean("enableVibration", true)) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }

        if (SyreNex.getSettings().getBoolean("enableSounds", true)) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

}
