/*
 * Builds a one-pass animation of up to 30 numbered PNG frames from the app's assets. The first and
 * last frames each show for one second, and the middle frames show for 100 ms apiece. loadFrame
 * decodes each asset and closes its stream.
 */
package com.syrenex.graphing.ui.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class FlingLeftAnimationDrawable extends AnimationDrawable {
	public FlingLeftAnimationDrawable(Context context) {
		// If an asset fails to open, frames added so far stay and the rest are skipped.
		try {
			addFrame(loadFrame(context, "fling_left_white_00.png"), 1000);

			// One pass: 1000 + 28 × 100 + 1000 = 4800 ms.
			for (int x = 1; x < 29; x++) {
				// %02d pads to two digits, so x = 5 gives fling_left_white_05.png.
				String frameName = String.format("fling_left_white_%02d.png", x);
				Drawable frame = loadFrame(context, frameName);
				addFrame(frame, 100);
			}

			addFrame(loadFrame(context, "fling_left_white_29.png"), 1000);
		} catch (IOException e) {
		}
	}

	private static Drawable loadFrame(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			return Drawable.createFromStream(in, null);
		} finally {
			try {
				// Errors from close are ignored, so a decoded frame is still returned.
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
