/*
 * Opens the function dialog from the calculator's menu as its own activity and checks its tabs,
 * labels and what a tapped function puts into the main screen's input. open picks the menu item
 * through ValueDialogsTest.pick, takes the intent MainActivity started and builds
 * FunctionDialogFragmentActivity from it, so the main screen has to be running first. The chosen
 * tab lives in the "activeFunctionTab" setting, which tests commit before opening to pick the
 * starting tab and read back after a tab tap. Once a function is tapped the dialog finishes, and
 * the test goes on pressing keys on the main screen to complete and evaluate the expression.
 */
package com.syrenex.graphing.dialog;

import static com.syrenex.graphing.TestSupport.idle;
import static com.syrenex.graphing.TestSupport.press;
import static com.syrenex.graphing.dialog.ValueDialogsTest.input;
import static com.syrenex.graphing.dialog.ValueDialogsTest.lastResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Button;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.ui.dialog.FunctionDialogFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The function dialog, opened from the calculator's menu, inserting into the main screen's input. */
@RunWith(RobolectricTestRunner.class)
public class FunctionDialogTest {

    static FunctionDialogFragmentActivity open(MainActivity main) {
        ValueDialogsTest.pick(main, R.menu.scientific_calculator, R.id.menu_func);
        // getNextStartedActivity removes the intent from the shadow's queue, so each open call
        // takes the one its own pick started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionDialogFragmentActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FunctionDialogFragmentActivity> dialog =
                Robolectric.buildActivity(FunctionDialogFragmentActivity.class, started).setup();
        // Reports window focus as a shown window would, and idle then runs whatever that posted,
        // before any view is read.
        dialog.windowFocusChanged(true);
        idle();
        return dialog.get();
    }

    static void tap(FunctionDialogFragmentActivity dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Where the underline ends up: its width and its translation. */
    static String underline(FunctionDialogFragmentActivity dialog) {
        // The underline's animation is run to its end: initialized with 1×1 sizes, started at time
        // 0 and sampled at Long.MAX_VALUE, so the matrix holds the final translation. The result
        // reads "width@x", the same form as the tab's width and left in the test.
        View line = dialog.findViewById(R.id.UnderlineView);
        Transformation t = new Transformation();
        line.getAnimation().initialize(1, 1, 1, 1);
        line.getAnimation().setStartTime(0);
        line.getAnimation().getTransformation(Long.MAX_VALUE, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return line.getLayoutParams().width + "@" + (int) m[Matrix.MTRANS_X];
    }

    @Test
    public void functionsFromTwoTabsAreInsertedAndEvaluated() {
        SyreNex.getSettings().edit().putInt("activeFunctionTab", 0).commit();
        MainActivity main = TestSupport.startMain(1).get();
        FunctionDialogFragmentActivity dialog = open(main);
        assertEquals("Hyperbolic functions", dialog.getTitle().toString());
        View math = dialog.findViewById(R.id.imageViewMath);
        String mathTab = math.getWidth() + "@" + math.getLeft(); // read before the tab change relayouts the dialog
        tap(dialog, R.id.imageViewMath);
        assertEquals("Math functions", dialog.getTitle().toString());
        // The underline ends exactly under the Math tab: same width and same x offset the tab had
        // before the relayout.
        assertEquals(mathTab, underline(dialog));
        assertTrue(math.getLeft() > 0);
        Button abs = dialog.findViewById(R.id.ButtonAbsolute);
        assertEquals("abs", abs.getText().toString());
        assertSame(SyreNex.getTypeface(), abs.getTypeface());
        tap(dialog, R.id.ButtonAbsolute);
        assertTrue(dialog.isFinishing());
        // Fills abs's argument with −3, moves out of its parentheses and adds " + ", ready for the
        // next function.
        press(main, R.id.ButtonSubtract, R.id.ButtonNum3, R.id.ButtonNavigateRight, R.id.ButtonAdd);

        dialog = open(main);
        assertEquals("Math functions", dialog.getTitle().toString()); // the last tab is kept
        tap(dialog, R.id.imageViewHyperbolic);
        assertEquals(0, SyreNex.getSettings().getInt("activeFunctionTab", -1));
        // Inserts cosh( after the +, and the 0 pressed next fills its argument.
        tap(dialog, R.id.buttonHyperbolicCosine);
        press(main, R.id.ButtonNum0);
        assertEquals("abs(-3) + cosh(0)", input(main));
        press(main, R.id.ButtonEnter);
        // abs(-3) + cosh(0) = 3 + 1 = 4.
        assertEquals("4", lastResult(main));
    }

    /**
     * Both the tab and the view just before it in its row must be GONE, so a hidden tab leaves no
     * divider behind; the tab must not be its row's first child.
     */
    static void assertHiddenWithDivider(FunctionDialogFragmentActivity dialog, int tabId) {
        View tab = dialog.findViewById(tabId);
        ViewGroup row = (ViewGroup) tab.getParent();
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals(View.GONE, row.getChildAt(row.indexOfChild(tab) - 1).getVisibility());
    }

    @Test
    public void storedUserDefinedAndMatrixTabsStillOpenBehindTheGate() {
        // Tab 5 opens as "User-defined functions" even though its tab icon is hidden, as is the
        // matrix tab's.
        SyreNex.getSettings().edit().putInt("activeFunctionTab", 5).commit();
        // slot 1 holds the polar graph r(φ) = 2, as the graphing screen stores it
        SyreNex.getFunctionSettings().edit().clear().putInt("count", 2).putString("1", "-16777216;POLAR;THIN;NONE;19").commit();
        MainActivity main = TestSupport.startMain(1).get();
        FunctionDialogFragmentActivity dialog = open(main);
        assertEquals("User-defined functions", dialog.getTitle().toString());
        assertHiddenWithDivider(dialog, R.id.imageViewMatrix);
        assertHiddenWithDivider(dialog, R.id.imageViewUserDefined);
        Button y1 = dialog.findViewById(R.id.buttonFunction1);
        // The colour is compared as a signed int, so 0xff666666 is written as an int literal too.
        assertEquals("y1(x) " + 0xff666666, y1.getText() + " " + y1.getCurrentTextColor());
        assertEquals("r2(φ)", ((Button) dialog.findViewById(R.id.buttonFunction2)).getText().toString());
        assertEquals("y10(x)", ((Button) dialog.findViewById(R.id.buttonFunction10)).getText().toString());
        tap(dialog, R.id.buttonFunction2);
        press(main, R.id.ButtonNum3);
        assertEquals("r2(3)", input(main));
        press(main, R.id.ButtonEnter);
        // The stored graph is constant, so r2 gives 2 for any argument, here 3.
        assertEquals("2", lastResult(main));

        // Changing the setting between opens decides which tab the next open starts on; tab 4 is
        // matrix.
        SyreNex.getSettings().edit().putInt("activeFunctionTab", 4).commit();
        dialog = open(main);
        assertEquals("Matrix functions", dialog.getTitle().toString());
        tap(dialog, R.id.ButtonDeterminant);
        assertEquals("det([M])", input(main));
    }

    @Test
    public void listAndStatisticsTabsWithLowResolutionLabelsBelow480Pixels() {
        SyreNex.getSettings().edit().putInt("activeFunctionTab", 2).commit();
        MainActivity main = TestSupport.startMain(1).get();
        FunctionDialogFragmentActivity dialog = open(main);
        assertEquals("List functions", dialog.getTitle().toString());
        assertEquals("μ1/2", ((Button) dialog.findViewById(R.id.ButtonMedian)).getText().toString());
        tap(dialog, R.id.imageViewStatistics);
        assertEquals("Statistical functions", dialog.getTitle().toString());
        // The default test display is 470 pixels high, under the 480 of the test's name, and there
        // the short "binpdf" label shows.
        assertEquals(470, dialog.getWindowManager().getDefaultDisplay().getHeight());
        assertEquals("binpdf", ((Button) dialog.findViewById(R.id.buttonBinomPdf)).getText().toString());
        // A larger screen is set before reopening: 640dp at hdpi is 640 × 1.5 = 960 pixels, so the
        // long "binom-pdf" label shows.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-hdpi");
        dialog = open(main);
        assertEquals("binom-pdf", ((Button) dialog.findViewById(R.id.buttonBinomPdf)).getText().toString());
    }
}
