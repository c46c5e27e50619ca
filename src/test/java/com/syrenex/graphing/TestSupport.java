package com.syrenex.graphing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: starting the main screen in a stored mode and pressing keys as a finger does. */
public final class TestSupport {

    private TestSupport() {}

    /** Stores the mode as the drawer does (0 simple, 1 scientific, 2 graphing, 3 bin/oct/hex), then starts. */
    public static ActivityController<MainActivity> startMain(int mode) {
        SyreNex.getSettings().edit().putInt("mode", mode).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Touches each view in turn: down, then up. */
    public static void press(Activity activity, int... ids) {
        for (int id : ids) {
            View key = activity.findViewById(id);
            long now = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            idle();
        }
    }

    public static ListView output(Activity activity) {
        return activity.findViewById(R.id.listViewOutput);
    }

    /** The contrast ratio (as WCAG counts it) of a text colour, laid over its background, to that background. */
    public static double contrast(int text, int background) {
        int alpha = Color.alpha(text);
        int laid = Color.rgb((Color.red(text) * alpha + Color.red(background) * (255 - alpha)) / 255,
                (Color.green(text) * alpha + Color.green(background) * (255 - alpha)) / 255,
                (Color.blue(text) * alpha + Color.blue(background) * (255 - alpha)) / 255);
        double a = Color.luminance(laid) + 0.05, b = Color.luminance(background) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    /** The colour in the middle of the drawable as it draws itself. */
    public static int colour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
