package com.syrenex.graphing.ui.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class FlingLeftAnimationDrawable extends AnimationDrawable {
	public FlingLeftAnimationDrawable(Context context) {
		// If an asset fails to open, frames added so far stay and the rest are skipped.
		try {
			addFrame(Drawable.createFromStream(
					context.getAssets().open("fling_left_white_00.png"),
					null), 1000);

			// One pass: 1000 + 28 × 100 + 1000 = 4800 ms.
			for (int x = 1; x < 29; x++) {
				String frameName = String.format("fling_left_white_%02d.png", x);
				Drawable frame = Drawable.createFromStream(context.getAssets()
						.open(frameName), null);
				addFrame(frame, 100);
			}

			addFrame(Drawable.createFromStream(
					context.getAssets().open("fling_left_white_29.png"),
					null), 1000);
		} catch (IOException e) {
		}
	}
}
