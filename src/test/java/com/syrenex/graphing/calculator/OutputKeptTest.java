/*
 * Checks that the output list survives recreation and restart when saveOutput is on, and starts
 * empty when it is off. It also drives the menu's save, open, delete and erase dialogs. save,
 * openList and position wrap the Screen helpers pickMenu, dialog and answer, so each test reads as
 * menu picks and dialog answers. Rows are checked as their input text followed by their result.
 */
package com.syrenex.graphing.calculator;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.syrenex.graphing.R.id.*;
import static com.syrenex.graphing.TestSupport.output;
import static com.syrenex.graphing.TestSupport.press;
import static com.syrenex.graphing.calculator.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The output across a restart and a recreation, and the saved outputs of the menu. */
@RunWith(RobolectricTestRunner.class)
public class OutputKeptTest {

    private static void save(MainActivity main, String name) {
        // Picks Save, types the name into the dialog's EditText view and confirms it with the
        // positive button.
        pickMenu(main, menu_save);
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        answer(BUTTON_POSITIVE);
    }

    private static ListView openList(MainActivity main) {
        pickMenu(main, menu_open);
        // The Open dialog's view is the ListView of saved names, read through its adapter.
        return (ListView) shadowOf(dialog()).getView();
    }

    private static int position(ListView names, String name) {
        // This is a linear search by equals over the adapter items, and a missing name fails the
        // test with its name in the message.
        for (int i = 0; i < names.getAdapter().getCount(); i++)
            if (names.getAdapter().getItem(i).equals(name)) return i;
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void outputKeptAcrossRestartAndRecreation() {
        ActivityController<MainActivity> controller = TestSupport.startMain(1);
        // 6 Enter puts a row in the output, and 7 stays in the input. Recreation has to keep both,
        // while the full restart afterwards checks only the row.
        press(controller.get(), ButtonNum6, ButtonEnter, ButtonNum7);
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals("6 6", text(lastRow(main)));
        assertEquals("7", input(main));
        controller.pause().stop().destroy();
        assertEquals("6 6", text(lastRow(TestSupport.startMain(1).get())));
    }

    @Test
    public void outputNotKeptWithSaveOutputOff() {
        // With saveOutput off, the row typed before the destroy is gone from the next start, so
        // the count is 0.
        SyreNex.getSettings().edit().putBoolean("saveOutput", false).commit();
        ActivityController<MainActivity> controller = TestSupport.startMain(0);
        press(controller.get(), ButtonNum6, ButtonEnter);
        controller.pause().stop().destroy();
        assertEquals(0, output(TestSupport.startMain(0).get()).getCount());
    }

    @Test
    public void saveOpenDeleteAndErase() {
        MainActivity main = TestSupport.startMain(1).get();
        press(main, ButtonNum1, ButtonEnter);
        save(main, "one");
        press(main, ButtonNum2, ButtonEnter);
        // A name with a slash is saved as well and later listed unchanged as "two/b".
        save(main, "two/b");
        pickMenu(main, menu_erase);
        assertEquals("Erase output: Remove all calculations from the output?", dialogText());
        answer(BUTTON_POSITIVE);
        assertEquals(0, output(main).getCount());
        ListView names = openList(main);
        // Erase left the output empty, so opening "one" gives exactly its single row "1 1".
        assertTrue(names.performItemClick(null, position(names, "one"), 0));
        assertEquals(1, output(main).getCount());
        assertEquals("1 1", text(lastRow(main)));
        names = openList(main);
        // The long-click listener is called directly with a null view. It asks before deleting,
        // and after the positive answer only "two/b" is left in the adapter.
        names.getOnItemLongClickListener().onItemLongClick(names, null, position(names, "one"), 0);
        assertEquals("Delete saved output: Delete the saved output \"one\"?", dialogText());
        answer(BUTTON_POSITIVE);
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("two/b", names.getAdapter().getItem(0));
    }

    @Test
    public void saveRefusesAnEmptyOutputAndAsksAgainForATakenName() {
        MainActivity main = TestSupport.startMain(1).get();
        // With the output erased, Save shows a message instead of the name dialog. With nothing
        // saved yet, Open shows its own message.
        pickMenu(main, menu_erase);
        answer(BUTTON_POSITIVE);
        pickMenu(main, menu_save);
        assertEquals("Nothing to save: The output is empty. Calculate something first.", dialogText());
        pickMenu(main, menu_open);
        assertEquals("No saved output: You have not saved any output yet.", dialogText());
        press(main, ButtonNum1, ButtonEnter);
        save(main, "same");
        // The second save under the same name is refused, and after OK the name dialog comes back
        // with the typed name still in it.
        save(main, "same");
        assertEquals("Save output: A saved output with this name already exists. Please choose another name.", dialogText());
        answer(BUTTON_POSITIVE);
        assertEquals("same", ((EditText) shadowOf(dialog()).getView()).getText().toString());
    }

    @Test
    public void longPressOnASavedOutputOnlyDeletesIt() {
        MainActivity main = TestSupport.startMain(1).get();
        press(main, ButtonNum1, ButtonEnter);
        save(main, "one");
        press(main, ButtonNum2, ButtonEnter);
        ListView names = openList(main);
        AlertDialog open = dialog();
        // The child index equals the adapter position only while the list shows its first row at
        // the top.
        View name = names.getChildAt(position(names, "one"));
        long now = SystemClock.uptimeMillis();
        float y = name.getTop() + name.getHeight() / 2f;
        // This is a real touch held for 1000 ms, long enough to count as a long press. It only
        // asks to delete: the Open dialog stays up, and the output keeps its 2 rows instead of
        // being replaced by the one row of "one".
        names.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        Screen.wait(1000);
        names.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, y, 0));
        Screen.wait(300);
        assertEquals("Delete saved output: Delete the saved output \"one\"?", dialogText());
        assertTrue(open.isShowing());
        assertEquals(2, output(main).getCount());
    }
}
