package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** <p>A common base class for the keyboard views.</p>
 * <p>Also replaces a bitmap background with one that keeps its tile mode
 * and has no minimum size.</p> */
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
	 * Both constructors call this once the background is set. Non-bitmap backgrounds stay as they
	 * are. Zero minimum sizes keep the bitmap's own size from setting the keyboard's minimum width
	 * or height.
	 */
	private void fixBackground() {
		Drawable background = getBackground();
		if (!(background instanceof BitmapDrawable)) {
			return;
		}
		final BitmapDrawable bitmapBackground = (BitmapDrawable) background;
		final BitmapDrawable fixedBackground = new BitmapDrawable(getResources(), bitmapBackground.getBitmap()) {
			@Override
			public int getMinimumHeight() {
				return 0;
			}

			@Override
			public int getMinimumWidth() {
				return 0;
			}
		};
		// A new BitmapDrawable does not tile by default, so the original tile modes are copied
		// over.
		fixedBackground.setTileModeXY(bitmapBackground.getTileModeX(),
				bitmapBackground.getTileModeY());
		setBackgroundDrawable(fixedBackground);
	}
}
