package com.syrenex.ui.keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base layout for keyboards. A bitmap background is replaced by one without a
 * minimum size, so the background does not dictate the keyboard's size.
 */
public class KeyboardViewBase extends LinearLayout {
	public KeyboardViewBase(Context context) {
		super(context);
		fixBackground();
	}

	public KeyboardViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		fixBackground();
	}

	/**
	 * Runs in both constructors after super, once the background from XML is set. Only a
	 * BitmapDrawable is replaced; other backgrounds keep their own minimum size.
	 */
	private void fixBackground() {
		Drawable drawable = getBackground();
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			BitmapDrawable newBitmapDrawable = new BitmapDrawable(
					bitmapDrawable.getBitmap()) {
				@Override
				public int getMinimumWidth() {
					return 0;
				}

				@Override
				public int getMinimumHeight() {
					return 0;
				}
			};
			// Tile modes are copied so that a tiled background still tiles.
			newBitmapDrawable.setTileModeXY(bitmapDrawable.getTileModeX(),
					bitmapDrawable.getTileModeY());
			setBackgroundDrawable(newBitmapDrawable);
		}
	}
}
