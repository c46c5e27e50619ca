/*
 * Checks the scientific calculator by pressing its keys as a finger would and reading the rows of
 * the output list. The @Before method starts the main screen fresh in mode 1 for each test. The
 * Screen helpers read a row's text as its input followed by its result, separated by spaces, and
 * popup opens a row's menu and picks an item. Settings written here can change how rows already
 * shown are formatted, and ComplexValue keeps separator state statically, so tests that change
 * separators restore them before ending.
 */
package com.syrenex.graphing.calculator;

import static com.syrenex.graphing.R.id.*;
import static com.syrenex.graphing.TestSupport.colour;
import static com.syrenex.graphing.TestSupport.contrast;
import static com.syrenex.graphing.TestSupport.idle;
import static com.syrenex.graphing.TestSupport.output;
import static com.syrenex.graphing.TestSupport.press;
import static com.syrenex.graphing.calculator.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.TransitionDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.ui.matrix.EditableMatrixView;
import com.syrenex.graphing.ui.matrix.MatrixView;
import com.syrenex.graphing.ui.output.dialog.NumberInfoDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scientific calculator: its keyboard, Enter and the output list with its rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScientificCalculatorTest {

    private MainActivity main;

    @Before
    public void start() {
        main = TestSupport.startMain(1).get();
    }

    @Test
    public void enterAddsAFlashingRowWithTheResultAndClearsTheInput() {
        // 2 + 3 × sin(0) = 2 + 0 = 2. The new row's background is a TransitionDrawable, its flash,
        // and the input is emptied.
        press(main, ButtonNum2, ButtonAdd, ButtonNum3, ButtonMultiply, ButtonSin, ButtonNum0, ButtonEnter);
        View row = lastRow(main);
        assertEquals("2 + 3 × sin(0) 2", text(row));
        assertTrue(row.getBackground() instanceof TransitionDrawable);
        assertEquals("", input(main));
    }

    @Test
    public void errorRowShowsTheMessageAndKeepsTheInput() {
        // Shift with ( types ")". The unmatched closing parenthesis makes the row show the parse
        // message, and "2)" stays in the input for correcting.
        press(main, ButtonNum2, ButtonShift, ButtonParenthesisOpen, ButtonEnter);
        assertEquals("2) " + main.getString(R.string.parse_unmatchedClosingParenthesis), text(lastRow(main)));
        assertEquals("2)", input(main));
    }

    @Test
    public void ansRepeatsAndStoredVariables() {
        // An operator typed on an empty input starts from Ans, so 8 then ÷4 gives "Ans / 4" = 2.
        // Enter on an empty input repeats the step: 2 / 4 = 0.5.
        press(main, ButtonNum8, ButtonEnter, ButtonDivide, ButtonNum4, ButtonEnter);
        assertEquals("Ans / 4 2", text(lastRow(main)));
        press(main, ButtonEnter);
        assertEquals("0.5", text(lastRow(main)));
        // Store → switches to Alpha, so the next key (log) names the variable a
        press(main, ButtonNum5, ButtonStore, ButtonLog, ButtonEnter, ButtonAlpha, ButtonLog, ButtonMultiply, ButtonNum2, ButtonEnter);
        // 5 is stored into a, so a × 2 = 10.
        assertEquals("a × 2 10", text(lastRow(main)));
    }

    @Test
    public void listAndMatrixResults() {
        // The List key opens braces and Comma separates the items.
        press(main, ButtonList, ButtonNum1, ButtonComma, ButtonNum2, ButtonEnter);
        assertEquals("{1, 2} {1, 2}", text(lastRow(main)));
        // the matrix key belongs to the graphing edition; a hardware [ opens the matrix editor
        main.findViewById(TextViewInput).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_LEFT_BRACKET));
        idle();
        ViewGroup helper = main.findViewById(FrameLayoutHelper);
        // The editor appears as the first child of the helper frame.
        assertTrue(helper.getChildAt(0) instanceof EditableMatrixView);
        // With a set to 2 here, the cell a + 1 later evaluates to 3.
        MemoryManager.setVariable("a", new ComplexValue(2));
        press(main, ButtonNum1, ButtonComma, ButtonAlpha, ButtonLog, ButtonAdd, ButtonNum1);
        // the empty cells around the typed ones show their white text on their own placeholder
        List<TextView> cells = texts(helper);
        TextView cell = cells.get(cells.size() - 1);
        int cellColour = colour(cell.getBackground());
        assertTrue(contrast(cell.getCurrentTextColor(), cellColour) > 4.5);
        // Back closes the matrix editor and empties the helper frame without finishing the
        // activity.
        main.onBackPressed();
        assertEquals(0, helper.getChildCount());
        assertFalse(main.isFinishing());
        press(main, ButtonEnter);
        View row = lastRow(main);
        // [[1, a + 1]] evaluates to 1 and 3.
        assertEquals("[[1, a + 1]] 1 3", text(row));
        MatrixView matrix = (MatrixView) ((ViewGroup) row.findViewById(frameLayoutResult)).getChildAt(0);
        assertTrue(contrast(texts(matrix).get(0).getCurrentTextColor(), colour(matrix.getBackground())) > 4.5);
        // The result matrix has a background of its own, distinct from the editor cell's
        // placeholder, and its text still has to pass the 4.5 contrast ratio on it.
        assertNotEquals(cellColour, colour(matrix.getBackground()));

        // an inserted result keeps its items apart under the separators that join digits
        for (int separators = 1; separators <= 2; separators++) {
            // setSeparators reloads the static format from the setting just written. Setting 1
            // gives "," between items and "." in decimals, and setting 2 gives ";" and ",". For
            // example, {2.5, 2} becomes {2,5; 2}.
            SyreNex.getSettings().edit().putInt("separators", separators).commit();
            ComplexValue.setSeparators();
            popup(row, R.string.output_context_insert_result_into_calculation);
            boolean english = separators == 1;
            assertEquals(english ? "[[1, 3]]" : "[[1; 3]]", input(main));
            // KEYCODE_CLEAR empties the input, so each insertion is checked on its own.
            main.findViewById(TextViewInput).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CLEAR));
            press(main, ButtonList, ButtonNum2, ButtonNumDecimal, ButtonNum5, ButtonComma, ButtonNum2, ButtonEnter);
            popup(lastRow(main), R.string.output_context_insert_result_into_calculation);
            assertEquals(english ? "{2.5, 2}" : "{2,5; 2}", input(main));
            main.findViewById(TextViewInput).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CLEAR));
        }
        // Separators go back to 0 and are reloaded, because the static format would otherwise
        // outlive this test.
        SyreNex.getSettings().edit().putInt("separators", 0).commit();
        ComplexValue.setSeparators();
    }

    /** The text views under the view, in drawing order. */
    private static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<>();
        // The view is listed before its children, so a preorder walk gives the drawing order that
        // cells.get(size − 1) relies on.
        if (view instanceof TextView) texts.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void popupShowsAsFractionAndInsertsTheResult() {
        press(main, ButtonNum3, ButtonDivide, ButtonNum4, ButtonEnter);
        // As a fraction, the row shows the numerator and denominator, "3 4". The inserted result
        // is the decimal ".75", with no leading zero.
        popup(lastRow(main), R.string.output_context_show_as_fraction);
        assertEquals("3 / 4 3 4", text(lastRow(main)));
        popup(lastRow(main), R.string.output_context_insert_result_into_calculation);
        assertEquals(".75", input(main));
        main.findViewById(TextViewInput).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CLEAR));
        press(main, ButtonNum0, ButtonMultiply, ButtonNum5, ButtonEnter);
        popup(lastRow(main), R.string.output_context_insert_result_into_calculation);
        // A zero result is inserted as "0", not as an empty decimal.
        assertEquals("0", input(main));
        // a proper fraction shows one minus and no mixed number; an improper one adds its mixed number
        main.findViewById(TextViewInput).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CLEAR));
        press(main, ButtonNum3, ButtonSubtract, ButtonNum1, ButtonNum5, ButtonDivide, ButtonNum4, ButtonEnter);
        popup(lastRow(main), R.string.output_context_show_as_fraction);
        // 3 − 15/4 = 12/4 − 15/4 = −3/4, a proper fraction, so there is a single minus and no
        // mixed number.
        assertEquals("3 \u2212 15 / 4 \u2212 3 4", text(lastRow(main)));
        press(main, ButtonNum7, ButtonDivide, ButtonNum3, ButtonEnter);
        popup(lastRow(main), R.string.output_context_show_as_fraction);
        // 7/3 is improper, so "= 2 1 3" follows, since 7 = 2 × 3 + 1.
        assertEquals("7 / 3 7 3 = 2 1 3", text(lastRow(main)));
    }

    @Test
    public void logarithmsOfATypedNegativeTakeThePrincipalBranch() {
        press(main, ButtonLn, ButtonSubtract, ButtonNum1, ButtonEnter);
        // ln(−1) = iπ on the principal branch, shown as 3.141592654i.
        assertEquals("ln(-1) 3.141592654i", text(lastRow(main)));
    }

    @Test
    public void sidewaysSwipeDeletesTheRow() {
        press(main, ButtonNum1, ButtonEnter, ButtonNum2, ButtonEnter);
        View row = lastRow(main);
        // The finger slides from 40% to 80% of the row's width. The wait lets the slide finish,
        // and then the second row is gone, leaving "1 1".
        touch(row, 1, row.getWidth() * 0.4f, row.getWidth() * 0.8f);
        Screen.wait(2000);
        assertEquals(1, output(main).getCount());
        assertEquals("1 1", text(lastRow(main)));
    }

    @Test
    public void popupItemsFollowTheResultAndTheInput() {
        // Shift with 1 types i. popup returns the titles the menu offered, which are checked here,
        // before it picks the given item.
        press(main, ButtonNum2, ButtonAdd, ButtonShift, ButtonNum1, ButtonEnter);
        assertEquals(Arrays.asList("Reuse input", "Insert result into calculation", "Show in polar form", "View result info"),
                popup(lastRow(main), R.string.output_context_show_polar_form));
        // In polar form, |2 + i| = √5 ≈ 2.236067977 and arg = atan(1/2) ≈ 0.463647609.
        assertEquals("2 + i 2.236067977e0.463647609i", text(lastRow(main)));
        assertTrue(popup(lastRow(main), R.string.output_context_show_cartesian_form).contains("Show in Cartesian form"));
        assertEquals("2 + i 2 + 1i", text(lastRow(main)));
        popup(lastRow(main), R.string.output_context_view_result_info);
        // View result info starts NumberInfoDialogActivity for a result, and the shadow records
        // the intent instead of launching it.
        assertEquals(NumberInfoDialogActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // with an input present, insert input is offered and reuse asks before replacing it
        press(main, ButtonNum7);
        // The reuse is confirmed, and "2 + i" replaces the typed 7.
        assertTrue(popup(lastRow(main), R.string.output_context_reuse_input).contains("Insert input into calculation"));
        assertEquals("Replace input: The current input will be replaced. Continue?", dialogText());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("2 + i", input(main));
    }

    @Test
    public void keyLabelsFollowInputBaseVariablesAndSettings() {
        // shift E types the base-16 mark: the hex digit rows appear and "." becomes F
        press(main, ButtonNum1, ButtonShift, ButtonNumExponent);
        assertEquals(View.VISIBLE, main.findViewById(LinearLayoutHexadecimalButtons1).getVisibility());
        // With hex digits shown, A then "." (now F) types 1AF₁₆ = 256 + 10 × 16 + 15 = 431. Line
        // breaks in the row text are removed before comparing.
        press(main, ButtonNumA, ButtonNumDecimal, ButtonEnter);
        assertEquals("1AF16 431", text(lastRow(main)).replace("\n", ""));
        // shift 0 types the base-2 mark: 2 to 7 lose their labels
        press(main, ButtonNum1, ButtonShift, ButtonNum0);
        // The label is the key's first child, and it is empty while the input is in base 2.
        assertEquals("", text(((ViewGroup) main.findViewById(ButtonNum2)).getChildAt(0)));
        main.findViewById(TextViewInput).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CLEAR));
        // a list stored into a shows as {a} on its alpha label
        press(main, ButtonList, ButtonNum1, ButtonNavigateRight, ButtonStore, ButtonLog, ButtonEnter);
        assertEquals("{1} → a {1}", text(lastRow(main)));
        assertTrue(text(main.findViewById(ButtonLog)).endsWith("{a}"));
        assertEquals("=", text(main.findViewById(ButtonEnter)));
        SyreNex.getSettings().edit().putBoolean("displayEnterOnEnterButton", true).commit();
        // The Enter key's label follows the setting as soon as it is committed, without a restart
        // or a key press.
        assertEquals("Enter", text(main.findViewById(ButtonEnter)));
    }

    @Test
    public void numbersFollowPrecisionFormatAndSeparators() {
        press(main, ButtonNum1, ButtonDivide, ButtonNum3, ButtonEnter);
        // The default shows nine digits after the point.
        assertEquals("1 / 3 0.333333333", text(lastRow(main)));
        try {
            SyreNex.getSettings().edit().putInt("numberPrecision", 5).putInt("numberFormat", 1).commit();
            // The existing row is formatted again when the setting changes. With 5 digits in
            // format 1, 1/3 shows as 3.3333E-1.
            assertEquals("1 / 3 3.3333E-1", text(lastRow(main)));
            SyreNex.getSettings().edit().putInt("numberFormat", 0).putInt("separators", 2).commit();
            // Separators 2 uses a comma as the decimal mark, so 0.3333 shows as 0,3333.
            assertEquals("1 / 3 0,3333", text(lastRow(main)));
        } finally { // precision and separators are kept in static formats
            SyreNex.getSettings().edit().putInt("numberPrecision", 10).putInt("separators", 0).commit();
        }
    }
}
