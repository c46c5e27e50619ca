package com.syrenex.graphing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
