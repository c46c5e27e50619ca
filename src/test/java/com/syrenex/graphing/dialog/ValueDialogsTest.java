/*
 * Reaches the variable manager, the value info dialogs and the physical constants list from the
 * calculator, and checks their rows and what they insert back into the input. The helpers work in
 * a fixed order: pick fires a menu item, rowText reads an AlertDialog's list through its adapter,
 * tap clicks a row and returns the activity the main screen started for result, start builds that
 * activity from the intent, and finish clicks a button and hands the result back to MainActivity.
 * numberInfo skips the menu and builds the number info activity straight from the intent
 * ValueViewMapper makes for a complex value. Rows are built through adapter.getView with no
 * recycled view, so each read gets a fresh row as drawn.
 */
package com.syrenex.graphing.dialog;

import static com.syrenex.graphing.TestSupport.idle;
import static com.syrenex.graphing.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.ui.output.ValueViewMapper;
import com.syrenex.graphing.ui.output.dialog.ListInfoDialogActivity;
import com.syrenex.graphing.ui.output.dialog.LongInfoDialogActivity;
import com.syrenex.graphing.ui.output.dialog.NumberInfoDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Variable manager, value info dialogs and physical constants, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ValueDialogsTest {

    /** Picks an item of the menu resource the calculator inflates, as the action bar hands it over. */
    static void pick(MainActivity main, int menu, int item) {
        // The popup is used only as a source of an empty Menu to inflate the resource into; the
        // activity receives only onMenuItemSelected, with the item found by id.
        PopupMenu popup = new PopupMenu(main, main.findViewById(R.id.TextViewInput));
        popup.getMenuInflater().inflate(menu, popup.getMenu());
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, popup.getMenu().findItem(item));
        idle();
    }

    static String input(Activity main) {
        return ((TextView) main.findViewById(R.id.TextViewInput)).getText().toString();
    }

    /** The text of the last output row's result, as drawn. */
    static String lastResult(Activity main) {
        ListView output = TestSupport.output(main);
        // getView with a null convertView builds the last row anew, so the read does not depend on
        // the list having scrolled or laid out its children.
        View row = output.getAdapter().getView(output.getCount() - 1, null, output);
        return ((TextView) ((ViewGroup) row.findViewById(R.id.frameLayoutResult)).getChildAt(0)).getText().toString();
    }

    /** Opens the variable manager and returns its list. */
    static ListView variableManager(MainActivity main) {
        pick(main, R.menu.scientific_calculator, R.id.menu_variable_manager);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's list is the custom view set on it, which the shadow hands back.
        return (ListView) shadowOf(dialog).getView();
    }

    /** The texts of a list row, as drawn, joined by spaces. */
    static String rowText(ListView list, int position) {
        // texts puts a space before each text, so trim drops the leading one: " a 5" becomes "a
        // 5".
        return texts(list.getAdapter().getView(position, null, list)).trim();
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        // Button extends TextView, so this check must come before the TextView one; buttons in a
        // row add nothing to its text.
        if (view instanceof Button) return "";
        // Hidden views, and with them their whole subtree, were skipped above; each visible text
        // view adds its text after one space.
        if (view instanceof TextView) return " " + ((TextView) view).getText();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** Taps a row and returns the info activity it starts for result. */
    static IntentForResult tap(MainActivity main, ListView list, int position) {
        // The position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    static <T extends Activity> T start(Class<T> type, IntentForResult started) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Every info activity here is expected to be started with request code 1.
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Presses a dialog button and hands its result back to the main screen. */
    static void finish(MainActivity main, IntentForResult started, Activity dialog, int button) {
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        // Robolectric does not deliver results by itself, so the result code and intent the dialog
        // set are handed to the main screen against the intent that started it.
        shadowOf(main).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void variableManagerListsANumberAndAListAndTheirInfoInserts() {
        MainActivity main = TestSupport.startMain(1).get();
        // The rows later show that Store followed by Log stored 5 into a, and Store followed by Ln
        // stored {1, 2} into the list {b}.
        press(main, R.id.ButtonNum5, R.id.ButtonStore, R.id.ButtonLog, R.id.ButtonEnter);
        press(main, R.id.ButtonList, R.id.ButtonNum1, R.id.ButtonComma, R.id.ButtonNum2,
                R.id.ButtonNavigateRight, R.id.ButtonStore, R.id.ButtonLn, R.id.ButtonEnter);
        ListView list = variableManager(main);
        assertEquals(27, list.getCount());
        // 27 rows in all; the first three are Ans, holding the last result {1, 2}, then a and {b}.
        assertEquals("Ans {1, 2}|a 5|{b} {1, 2}", rowText(list, 0) + "|" + rowText(list, 1) + "|" + rowText(list, 2));

        IntentForResult started = tap(main, list, 1);
        // Tapping a row closes the manager dialog before the info activity appears.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        NumberInfoDialogActivity number = start(NumberInfoDialogActivity.class, started);
        assertEquals("5", number.getTitle().toString());
        assertEquals("∈{ℂ,ℝ,ℤ,ℕ,ℙ,ℚ}", text(number, R.id.TextViewElementOf));
        finish(main, started, number, R.id.ButtonInsert);
        assertEquals("5", input(main));

        started = tap(main, variableManager(main), 2);
        ListInfoDialogActivity listInfo = start(ListInfoDialogActivity.class, started);
        assertEquals("List of 2 items", listInfo.getTitle().toString());
        ViewGroup items = listInfo.findViewById(R.id.linearLayoutItems);
        // Children 0 and 2 hold the two items, index then value; child 1 between them is not read.
        assertEquals("0.    1|1.    2", ((TextView) items.getChildAt(0)).getText() + "|" + ((TextView) items.getChildAt(2)).getText());
        // Close hands back a result that leaves the input at "5".
        finish(main, started, listInfo, R.id.ButtonClose);
        assertEquals("5", input(main));
        // The same started intent opens the list info again; Insert appends after the 5, giving
        // "5{1, 2}".
        listInfo = start(ListInfoDialogActivity.class, started);
        finish(main, started, listInfo, R.id.ButtonInsert);
        assertEquals("5{1, 2}", input(main));
    }

    @Test
    public void binOctHexResultInfoShowsEveryBaseAtTheStoredSizeAndInserts() {
        // Size 16 makes FF a 16-bit integer: 255 is binary 00000000 11111111, octal 000 377 (3·64
        // + 7·8 + 7), hex 00 FF.
        SyreNex.getSettings().edit().putInt("number_base", 16).putInt("number_size", 16).commit();
        MainActivity main = TestSupport.startMain(3).get();
        press(main, R.id.ButtonNumF, R.id.ButtonNumF, R.id.ButtonEnter);
        ListView output = TestSupport.output(main);
        // A click on the first output row opens its popup menu, whose last item is "View result
        // info".
        output.getAdapter().getView(0, null, output).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem viewInfo = popup.getMenu().getItem(popup.getMenu().size() - 1);
        assertEquals("View result info", viewInfo.getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(viewInfo);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        LongInfoDialogActivity info = start(LongInfoDialogActivity.class, started);
        assertEquals("16-bit integer", info.getTitle().toString());
        assertEquals("00000000 11111111|000 377|255|00 FF", text(info, R.id.TextViewBinary) + "|" + text(info, R.id.TextViewOctal)
                + "|" + text(info, R.id.TextViewDecimal) + "|" + text(info, R.id.TextViewHexadecimal));
        finish(main, started, info, R.id.ButtonInsert);
        // Insert writes the value in the current base 16, "FF".
        assertEquals("FF", input(main));
    }

    @Test
    public void physicalConstantIsListedInsertedAndEvaluated() {
        MainActivity main = TestSupport.startMain(1).get();
        pick(main, R.menu.scientific_calculator, R.id.menu_physical_constants);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Physical constants", shadowOf(dialog).getTitle().toString());
        ListView list = (ListView) shadowOf(dialog).getView();
        // 32 rows, of which the disabled ones are section headers at 0, 5, 14 and 22; the loop
        // appends each header's text and position.
        assertEquals(32, list.getCount());
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++)
            if (!list.getAdapter().isEnabled(i)) headers.append(rowText(list, i)).append(i).append(',');
        assertEquals("Universal0,Electromagnetic5,Atomic and nuclear14,Physico-chemical22,", headers.toString());
        assertEquals("ke Coulomb's constant 8.987 551 787 × 109 N·m2·C-2", rowText(list, 9));
        // Row 9 is the fourth constant after the Electromagnetic header at 5; picking it closes
        // the dialog and inserts its symbol.
        list.performItemClick(list.getAdapter().getView(9, null, list), 9, 9);
        idle();
        assertFalse(dialog.isShowing());
        press(main, R.id.ButtonMultiply, R.id.ButtonNum2);
        assertEquals("ke × 2", input(main));
        press(main, R.id.ButtonEnter);
        // 8.987551787 × 10⁹ × 2 = 1.7975103574 × 10¹⁰, shown to ten significant digits.
        assertEquals("1.797510357E10", lastResult(main));
    }

    /** What the number info dialog shows for a value reached through the program's own intent. */
    static String numberInfo(double re, double im) {
        Intent intent = ValueViewMapper.getOnClickIntent(RuntimeEnvironment.getApplication(), new ComplexValue(re, im));
        NumberInfoDialogActivity info = Robolectric.buildActivity(NumberInfoDialogActivity.class, intent).setup().get();
        // Title, then every visible text of the content view, with runs of whitespace squeezed
        // into single spaces.
        return info.getTitle() + ":" + texts(info.findViewById(android.R.id.content)).replaceAll("\\s+", " ");
    }

    @Test
    public void naturalNumbersShowTheirNotationsAndProperties() {
        // The main screen is started but not kept; numberInfo itself takes only the application
        // from RuntimeEnvironment.
        TestSupport.startMain(1);
        // 7 is prime, 2³ − 1 (Mersenne) and 3! + 1 (factorial prime); one byte gives binary
        // 00000111, octal 007, hex 07.
        assertEquals("7: ∈{ℂ,ℝ,ℤ,ℕ,ℙ,ℚ} Notation Binary 00000111 Octal 007 Hexadecimal 07"
                + " Properties Prime number Mersenne prime Factorial prime", numberInfo(7, 0));
        // 1 is not prime; it is triangular (8·1+1 = 3²) and a Fibonacci number
        assertEquals("1: ∈{ℂ,ℝ,ℤ,ℕ,ℚ} Notation Binary 00000001 Octal 001 Hexadecimal 01"
                + " Properties Triangular number Fibonacci number", numberInfo(1, 0));
        assertEquals("6: ∈{ℂ,ℝ,ℤ,ℕ,ℚ} Notation Binary 00000110 Octal 006 Hexadecimal 06"
                + " Properties Triangular number", numberInfo(6, 0));
        // 256 = 0x100 needs two bytes, so binary and hex show two groups, and it has no
        // properties.
        assertEquals("256: ∈{ℂ,ℝ,ℤ,ℕ,ℚ} Notation Binary 00000001 00000000 Octal 400 Hexadecimal 01 00", numberInfo(256, 0));
        // 2³¹ − 1 is a Mersenne prime; the title groups digits with thin spaces, and this dialog
        // writes hex in lower case, unlike the 16-bit info's "FF".
        assertEquals("2\u2009147\u2009483\u2009647: ∈{ℂ,ℝ,ℤ,ℕ,ℙ,ℚ} Notation Binary 01111111 11111111 11111111 11111111"
                + " Octal 017 777 777 777 Hexadecimal 7f ff ff ff Properties Prime number Mersenne prime", numberInfo(2147483647, 0));
        // 14! = 87178291200, so 87178291199 = 14! − 1 is a factorial prime; the title is rounded,
        // while five bytes give the exact notations.
        assertEquals("8.71782912E10: ∈{ℂ,ℝ,ℤ,ℕ,ℙ,ℚ} Notation Binary 00010100 01001100 00111011 00100111 11111111"
                + " Octal 001 211 416 623 777 Hexadecimal 14 4c 3b 27 ff Properties Prime number Factorial prime", numberInfo(87178291199.0, 0));
        // A negative integer loses ℕ and shows no notation or properties.
        assertEquals("-3: ∈{ℂ,ℝ,ℤ,ℚ}", numberInfo(-3, 0));
    }

    @Test
    public void otherNumbersShowTheirSetsAndFraction() {
        TestSupport.startMain(1);
        // 2.5 is 5/2, and as a mixed number 2 1/2.
        assertEquals("2.5: ∈{ℂ,ℝ,ℚ} Notation Fraction 5 2 = 2 1 2", numberInfo(2.5, 0));
        // a proper fraction has no mixed number, and so no second minus
        assertEquals("-0.75: ∈{ℂ,ℝ,ℚ} Notation Fraction − 3 4", numberInfo(-0.75, 0));
        // −0.001 is titled -1E-3 and written as −1/1000.
        assertEquals("-1E-3: ∈{ℂ,ℝ,ℚ} Notation Fraction − 1 1000", numberInfo(-0.001, 0));
        assertEquals("3.141592654: ∈{ℂ,ℝ}", numberInfo(Math.PI, 0));
        // A purely imaginary value gets ℑ; 1 + 2i, with both parts nonzero, stays in ℂ alone.
        assertEquals("2i: ∈{ℂ,ℑ}", numberInfo(0, 2));
        assertEquals("1 + 2i: ∈{ℂ}", numberInfo(1, 2));
    }
}
