package com.syrenex.graphing.calculator;

import static com.syrenex.graphing.TestSupport.idle;
import static com.syrenex.graphing.TestSupport.output;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrenex.graphing.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reads the calculator screens and works their rows, menus and dialogs as a finger does. */
final class Screen {

    private Screen() {}

    /** The texts of the shown text views under the view, joined by spaces. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String part = text(((ViewGroup) view).getChildAt(i));
            if (!part.isEmpty()) text.append(text.length() > 0 ? " " : "").append(part);
        }
        return text.toString();
    }

    static String input(Activity activity) {
        return ((TextView) activity.findViewById(R.id.TextViewInput)).getText().toString();
    }

    /** Lets time pass, so that the list has scrolled to its newest row and animations ended. */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The newest row of the output list, as shown once the list has scrolled to it. */
    static View lastRow(Activity activity) {
        wait(300);
        ListView list = output(activity);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Touches the view at x = xs[0], moves the finger through the other xs, and lifts it. */
    static void touch(View view, float... xs) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xs[0], 1, 0));
        for (int i = 1; i < xs.length; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, xs[i], 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], 1, 0));
        idle();
    }

    /** Taps the row, then picks the popup item titled by the string (none for 0); returns the titles offered. */
    static List<String> popup(View row, int title) {
        touch(row, 1);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            titles.add(popup.getMenu().getItem(i).getTitle().toString());
            if (title != 0 && titles.get(i).equals(row.getContext().getString(title)))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
        }
        idle();
        return titles;
    }

    /** Picks an item of the options menu that the shown calculator puts into the action bar. */
    static void pickMenu(Activity activity, int id) {
        PopupMenu menu = new PopupMenu(activity, activity.findViewById(R.id.TextViewInput));
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu.getMenu());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getMenu().findItem(id));
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogText() {
        ShadowAlertDialog dialog = shadowOf(dialog());
        return dialog.getTitle() + ": " + dialog.getMessage();
    }

    static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }
}
