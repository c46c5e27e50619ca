/*
 * Drives the graphing mode of MainActivity, started with mode 2, through Robolectric. It types
 * keys into the rows of the formula list and checks how rows are added and removed and how a row's
 * type spinner relabels the x key. It also checks that rows saved in the function settings return
 * after a restart. Further tests follow the graph-options dialog round trip by request code, and
 * the Enter key either starting PlotActivity with the GraphDescription list or showing an error.
 * Stored rows are also called as user-defined functions from the calculator mode (mode 1). Each
 * test clears or seeds the function settings before starting the activity.
 */
package com.syrenex.graphing.graphing;

import static com.syrenex.graphing.ui.formulaview.Encoding.*;
import static com.syrenex.graphing.ui.graphing.GraphDescription.Type.CARTESIAN;
import static com.syrenex.graphing.ui.graphing.GraphDescription.Type.POLAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.ui.dialog.FunctionDialogFragmentActivity;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.dialog.GraphOptionsDialogActivity;
import com.syrenex.graphing.ui.graphing.plotting.PlotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The graphing mode (a stored mode of 2) and the rows it saves, as the calculators call them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class GraphingModeTest {

    /**
     * Both fields are reassigned on every graphing() call, so after a restart they point at the
     * new activity and its list.
     */
    private MainActivity main;
    private ViewGroup rows;

    /**
     * Returns the controller so a test can drive the activity through pause, stop and destroy
     * before starting it again.
     */
    private ActivityController<MainActivity> graphing() {
        ActivityController<MainActivity> controller = TestSupport.startMain(2);
        main = controller.get();
        rows = main.findViewById(R.id.FormulaListView);
        return controller;
    }

    /**
     * Rows are the formula list's children by index; getChildAt returns null past the last row, so
     * the caller must know how many rows exist.
     */
    private FormulaView formula(int row) {
        return rows.getChildAt(row).findViewById(R.id.FormulaViewGraph);
    }

    /**
     * In these tests position 1 is the type whose variable is φ, as the relabelled x key shows.
     */
    private Spinner type(int row) {
        return rows.getChildAt(row).findViewById(R.id.SpinnerGraphLabel);
    }

    @Test
    public void rowsFollowTheTypingAndComeBackOnTheNextStart() {
        // commit writes synchronously, so the activity started next sees no rows left from an
        // earlier test.
        SyreNex.getFunctionSettings().edit().clear().commit();
        ActivityController<MainActivity> controller = graphing();
        // Typing x + 1 fills the first row, and the list then shows one more, empty row, giving a
        // count of 2.
        TestSupport.press(main, R.id.ButtonX, R.id.ButtonAdd, R.id.ButtonNum1);
        assertEquals(2, rows.getChildCount());
        // The second row takes focus first so the type change and the later key presses apply to
        // it.
        formula(1).requestFocus();
        type(1).setSelection(1);
        // Lets the spinner's selection callback run before the x key's label is read.
        TestSupport.idle();
        assertEquals("φ", ((TextView) ((ViewGroup) main.findViewById(R.id.ButtonX)).getChildAt(0)).getText().toString());
        // With the φ type, the x key now enters VAR_PHI. The row becomes non-empty, so a third,
        // empty row appears.
        TestSupport.press(main, R.id.ButtonNum2, R.id.ButtonX);
        assertEquals(Arrays.asList(NUM_2, VAR_PHI), formula(1).getFormulaString());
        assertEquals(3, rows.getChildCount());
        // Two deletes empty the second row, and the extra empty row after it goes away again: back
        // to 2.
        TestSupport.press(main, R.id.ButtonDelete, R.id.ButtonDelete);
        assertEquals(2, rows.getChildCount());
        // Retyped so that the state torn down below holds two filled rows, one of them with the φ
        // type.
        TestSupport.press(main, R.id.ButtonNum2, R.id.ButtonX);
        controller.pause().stop().destroy();

        // The new start must rebuild the rows from what was stored: both formulas, the φ type at
        // position 1, and a trailing empty row.
        graphing();
        assertEquals(3, rows.getChildCount());
        assertEquals(Arrays.asList(VAR_X, OPERATOR_ADD, NUM_1), formula(0).getFormulaString());
        assertEquals(Arrays.asList(NUM_2, VAR_PHI), formula(1).getFormulaString());
        assertEquals(1, type(1).getSelectedItemPosition());
        assertEquals(0, formula(2).getFormulaString().size());
    }

    @Test
    public void swatchOpensGraphOptionsAndTheChoiceComesBackToTheRow() {
        SyreNex.getFunctionSettings().edit().clear().commit();
        graphing();
        TestSupport.press(main, R.id.ButtonX);
        // Tapping the row's preview swatch is expected to start the options dialog for a result
        // under REQUESTCODE_GRAPH_OPTIONS.
        rows.getChildAt(0).findViewById(R.id.ViewGraphPreview).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUESTCODE_GRAPH_OPTIONS, request.requestCode);
        // The dialog is built from the very intent main sent, so its initial state is the row's
        // current style: thin line, no fill.
        GraphOptionsDialogActivity options = Robolectric.buildActivity(GraphOptionsDialogActivity.class, request.intent).setup().get();
        assertTrue(((RadioButton) options.findViewById(R.id.RadioButtonThin)).isChecked());
        // the dialog's widgets are AppCompat's, themed as the rest of the program
        assertTrue(options.findViewById(R.id.RadioButtonThin) instanceof AppCompatRadioButton);
        assertTrue(((RadioButton) options.findViewById(R.id.RadioButtonNone)).isChecked());
        options.findViewById(R.id.RadioButtonDashed).performClick();
        options.findViewById(R.id.RadioButtonFillAbove).performClick();
        // OK must finish the dialog. receiveResult hands its result code and intent back to main,
        // as the framework would.
        options.findViewById(R.id.ButtonOk).performClick();
        assertTrue(options.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());

        TestSupport.press(main, R.id.ButtonEnter);
        // The row is stored under key "0" as a string that includes the chosen line and fill style
        // names. The plot intent carries the same DASHED style.
        assertTrue(SyreNex.getFunctionSettings().getString("0", "").contains(";DASHED;ABOVE;"));
        ArrayList<GraphDescription> plotted = shadowOf(main).getNextStartedActivity().getParcelableArrayListExtra("graphdescriptions");
        assertEquals(GraphDescription.LineStyle.DASHED, plotted.get(0).getLineStyle());
    }

    @Test
    public void enterPlotsValidFormulasAndNamesTheRowOfAnInvalidOne() {
        SyreNex.getFunctionSettings().edit().clear().commit();
        graphing();
        // x² and Enter give one graph: the empty trailing row is not sent to PlotActivity.
        TestSupport.press(main, R.id.ButtonX, R.id.ButtonSquare, R.id.ButtonEnter);
        Intent plot = shadowOf(main).getNextStartedActivity();
        assertEquals(PlotActivity.class.getName(), plot.getComponent().getClassName());
        ArrayList<GraphDescription> graphs = plot.getParcelableArrayListExtra("graphdescriptions");
        assertEquals(1, graphs.size());
        assertEquals(Arrays.asList(VAR_X, OPERATOR_SQUARE), graphs.get(0).getFormulaString());

        // x × ends on an operator, so its right side is an empty token list. The dialog title
        // numbers the row from 1 and repeats its text.
        formula(1).requestFocus();
        TestSupport.press(main, R.id.ButtonX, R.id.ButtonMultiply, R.id.ButtonEnter);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error in function 2: x × ", shadowOf(error).getTitle().toString());
        assertEquals(main.getString(R.string.parse_tokenListEmpty), shadowOf(error).getMessage().toString());
        // No plot starts on error, yet "count" is 2, so both rows were saved anyway.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, SyreNex.getFunctionSettings().getInt("count", 0));
    }

    @Test
    public void aRowIsCallableInTheCalculatorsButNotFromItself() throws Exception {
        // Three stored rows: y1 = x² + 1, y2 calling FUNCTION_2 (the row itself), and a φ-type row
        // φ + 1.
        SyreNex.getFunctionSettings().edit()
                .putString("0", PlotScreenTest.graph(CARTESIAN, VAR_X, OPERATOR_SQUARE, OPERATOR_ADD, NUM_1).serialize())
                .putString("1", PlotScreenTest.graph(CARTESIAN, FUNCTION_2, VAR_X, MISC_PARENTHESIS_CLOSE).serialize())
                .putString("2", PlotScreenTest.graph(POLAR, VAR_PHI, OPERATOR_ADD, NUM_1).serialize()).commit();
        SyreNex.getSettings().edit().putInt("activeFunctionTab", 5).commit();
        // Mode 1 is the calculator, where the stored rows are called by name.
        main = TestSupport.startMain(1).get();
        pickUserDefinedFunction(R.id.buttonFunction1);
        TestSupport.press(main, R.id.ButtonNum2, R.id.ButtonEnter);
        // y1(2) = 2² + 1 = 5.
        assertEquals("y1(2) = 5", lastOutput());
        // a list runs the row once per item, each with its own x
        pickUserDefinedFunction(R.id.buttonFunction1);
        TestSupport.press(main, R.id.ButtonList, R.id.ButtonNum1, R.id.ButtonComma, R.id.ButtonNum2, R.id.ButtonEnter);
        // {1, 2} becomes {1² + 1, 2² + 1} = {2, 5}.
        assertEquals("y1({1, 2}) = {2, 5}", lastOutput());
        pickUserDefinedFunction(R.id.buttonFunction2);
        TestSupport.press(main, R.id.ButtonNum2, R.id.ButtonEnter);
        // y2 calls itself, so the output shows the recursive-call message where a value would be.
        assertEquals("y2(2) = " + main.getString(R.string.parse_recursiveCall), lastOutput());
        // A graph row y(x) = r3(x) · 2 as the plot evaluates it: the call must hand x back to the caller.
        GraphDescription row = PlotScreenTest.graph(CARTESIAN, FUNCTION_3, VAR_X, MISC_PARENTHESIS_CLOSE, OPERATOR_MULTIPLY, NUM_2);
        // FUNCTION_3 is the φ + 1 row; with x bound to 3 it gives 4, and 4 · 2 = 8.
        assertEquals(8, row.getFormula().execute(3, "x"), 1e-12);
    }

    /**
     * Opens the function menu, builds the activity it started and clicks the chosen function
     * button. The key presses that follow type the call's argument.
     */
    private void pickUserDefinedFunction(int button) {
        shadowOf(main).clickMenuItem(R.id.menu_func);
        Intent functions = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(FunctionDialogFragmentActivity.class, functions).setup().get().findViewById(button).performClick();
    }

    /**
     * Builds the last output row straight from the adapter (no recycled view), so it needs no
     * layout pass. It joins the calculation text and the first view of the result frame with " =
     * ".
     */
    private String lastOutput() {
        ListView output = TestSupport.output(main);
        View row = output.getAdapter().getView(output.getAdapter().getCount() - 1, null, output);
        ViewGroup result = row.findViewById(R.id.frameLayoutResult);
        return ((TextView) row.findViewById(R.id.textViewCalculation)).getText() + " = " + ((TextView) result.getChildAt(0)).getText();
    }
}
