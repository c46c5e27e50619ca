package com.syrenex.graphing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.syrenex.graphing.fragments.ScientificCalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The program as the launcher starts it: SplashActivity, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void firstStartPlaysTheLogoUntilATouchThenOpensScientificLaterStartsGoStraightOn() throws Exception {
        SharedPreferences settings = SyreNex.getSettings();
        settings.edit().remove("firstRun").remove("showStartupAnimation").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(settings.getBoolean("firstRun", true));
        assertNotNull(splash.findViewById(R.id.FrameLayoutContainer));
        long start = SystemClock.uptimeMillis();
        idle(splash, 1000);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // A touch anywhere, even at the top, where no action bar may take it. The host runs a view
        // animation only from its start offset on, so the fade-out cut short by the touch ends at
        // 7.5 s instead of 8 s.
        splash.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(splash, 9000);
        assertTrue(SystemClock.uptimeMillis() - start < 8000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.idle();
        assertEquals("Scientific", activity.getSupportActionBar().getSubtitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScientificCalculatorFragment);
        // the system drops the splash once the main screen covers it, so Back there leaves the program
        assertTrue((splash.getPackageManager().getActivityInfo(splash.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0);

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(later.findViewById(R.id.FrameLayoutContainer));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        settings.edit().putBoolean("showStartupAnimation", true).commit();
        assertNotNull(Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.FrameLayoutContainer));
    }

    /** Lets the time pass until the splash starts an activity or the given time is up. */
    private static void idle(SplashActivity splash, long milliseconds) {
        long end = SystemClock.uptimeMillis() + milliseconds;
        while (SystemClock.uptimeMillis() < end && shadowOf(splash).peekNextStartedActivity() == null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
