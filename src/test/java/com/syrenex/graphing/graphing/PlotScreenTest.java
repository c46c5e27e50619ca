/*
 * Drives PlotActivity through Robolectric with native graphics. The tests open it with
 * GraphDescription extras after starting the graphing mode and setting the special-point
 * preferences. Helpers advance the main looper, draw the plot into a bitmap, send single taps,
 * read the tracing bar and build the options menu. The tests tap special points, read fill pixels,
 * toggle special points and the background from the menu, run zoom fit, trace by typed input and
 * open the value table. Tap positions are computed from the origin and scale given in the class
 * comment.
 */
package com.syrenex.graphing.graphing;

import static com.syrenex.graphing.ui.formulaview.Encoding.*;
import static com.syrenex.graphing.ui.graphing.GraphDescription.Type.CARTESIAN;
import static com.syrenex.graphing.ui.graphing.GraphDescription.Type.POLAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrenex.graphing.R;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.PlotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The plot screen as Enter opens it. The plot is 400 × 644 px at density 1: the origin sits at
 * (200, 322) and one unit is 50 px until a zoom changes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotScreenTest {

    /**
     * Replaced on every open(), so one test can open several plots in turn.
     */
    private PlotActivity plot;

    static GraphDescription graph(GraphDescription.Type type, Encoding... formula) {
        FormulaString formulaString = new FormulaString();
        formulaString.addAll(Arrays.asList(formula));
        // The same thin, unfilled, single-colour description serves GraphingModeTest and
        // PlotRulesTest as well.
        return new GraphDescription(formulaString, type, GraphDescription.LineStyle.THIN, GraphDescription.FillStyle.NONE, 0xFFBF0000);
    }

    /** Opens the plot from the graphing mode with the given special-point toggles, and draws it once. */
    private void open(boolean extrema, boolean xAxis, boolean lines, GraphDescription... graphs) {
        TestSupport.startMain(2);
        // Committed before the activity is built so it reads these toggles when created; y-axis
        // intersections stay off in every test.
        SyreNex.getSettings().edit().putBoolean("plotting_showExtrema", extrema).putBoolean("plotting_showXAxisIntersections", xAxis)
                .putBoolean("plotting_showYAxisIntersections", false).putBoolean("plotting_showLineIntersections", lines).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlotActivity.class)
                .putParcelableArrayListExtra("graphdescriptions", new ArrayList<>(Arrays.asList(graphs)));
        // setup() runs create, start, resume and the first layout.
        plot = Robolectric.buildActivity(PlotActivity.class, intent).setup().get();
        frame();
    }

    /** What the screen does for each frame: lays out, runs the animations that are due and draws the plot. */
    private Bitmap frame() {
        // Runs everything the main looper has due within 600 ms, including layout and running
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = plot.findViewById(R.id.plotView);
        // The bitmap takes the laid-out view's size; a view not yet laid out would have zero size,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A single tap; the frames after it keep the next tap from counting as a double tap. */
    private void tap(float x, float y) {
        View view = plot.findViewById(R.id.plotView);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Two frames move the clock on 1200 ms before any later tap.
        frame();
        frame();
    }

    private String text(int id) {
        return ((TextView) plot.findViewById(id)).getText().toString();
    }

    /** The traced input as the tracing bar shows it (with its minus sign). */
    private double input() {
        // The bar shows negatives with U+2212, which parseDouble does not accept, so it becomes an
        // ASCII hyphen.
        return Double.parseDouble(text(R.id.editTextInput).replace('\u2212', '-'));
    }

    private Menu menu() {
        // A PopupMenu provides a Menu instance. Preparing it sets the checked states from the
        // current settings, as the action bar would.
        Menu menu = new PopupMenu(plot, plot.findViewById(R.id.plotView)).getMenu();
        plot.getMenuInflater().inflate(R.menu.plotting, menu);
        plot.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void specialPointsAreFoundWhereTheMathSays() {
        // The peak of −x² + 1 at (0, 1) lies at view (200, 322 − 50) = (200, 272); the tap lands 1
        // to 2 px off.
        open(true, false, false, graph(CARTESIAN, OPERATOR_NEGATE, VAR_X, OPERATOR_SQUARE, OPERATOR_ADD, NUM_1));
        tap(201, 274);
        assertEquals(plot.getString(R.string.plot_specialpoint_maximum), text(R.id.textViewDetail));
        assertEquals(0, input(), 1e-6);
        assertTrue(text(R.id.textViewStats), text(R.id.textViewStats).startsWith("y=1,"));

        // The roots ±1 lie at view x 250 and 150 on the axis at y 322. Both taps land a few px
        // off.
        open(false, true, false, graph(CARTESIAN, VAR_X, OPERATOR_SQUARE, OPERATOR_SUBTRACT, NUM_1));
        tap(252, 325);
        assertEquals(plot.getString(R.string.plot_specialpoint_intersection_with_x_axis), text(R.id.textViewDetail));
        assertEquals(1, input(), 1e-9);
        tap(148, 320);
        assertEquals(-1, input(), 1e-9);
        // The slope of x² at −1 is 2x = −2.
        assertEquals("y=0, dy/dx=\u22122", text(R.id.textViewStats));

        // y = x and y = −x + 2 meet at (1, 1), view (250, 272). The trace lands on y2, whose slope
        // −1 is shown, and the detail names y1.
        open(false, false, true, graph(CARTESIAN, VAR_X), graph(CARTESIAN, OPERATOR_NEGATE, VAR_X, OPERATOR_ADD, NUM_2));
        tap(252, 270);
        assertEquals("Intersection with y1(x) = x", text(R.id.textViewDetail));
        assertEquals("y2(x) = -x + 2", text(R.id.textViewGraph));
        assertEquals(1, input(), 1e-9);
        assertEquals("y=1, dy/dx=\u22121", text(R.id.textViewStats));
    }

    /** y = 1 lies at 272 px; the fill lets the black under the plot show through. */
    @Test
    public void fillShadesBelowTheCurveOrOutsideThePolarArea() {
        // y = 1 lies at view y 272: the point below it gets the fill colour, the point above stays
        // black.
        GraphDescription line = graph(CARTESIAN, NUM_1);
        line.setFillStyle(GraphDescription.FillStyle.BELOW);
        open(false, false, false, line);
        Bitmap bitmap = frame();
        assertEquals(0xFF300000, bitmap.getPixel(300, 500));
        assertEquals(0xFF000000, bitmap.getPixel(300, 200));
        // r = 2 is the disc of radius 100 px around the origin; Above shades the rest of the view.
        GraphDescription circle = graph(POLAR, NUM_2);
        circle.setFillStyle(GraphDescription.FillStyle.ABOVE);
        open(false, false, false, circle);
        bitmap = frame();
        // (240, 280) is about 58 px from the origin, inside the 100 px disc, so it stays black.
        // (350, 100) is far outside and gets the fill.
        assertEquals(0xFF000000, bitmap.getPixel(240, 280));
        assertEquals(0xFF300000, bitmap.getPixel(350, 100));
    }

    /** The top of r = 3 lies at (200, 172); with Extrema turned off a tap there traces the curve. */
    @Test
    public void hiddenPolarPointsCatchNoTaps() {
        // r = 3 reaches view y 322 − 150 = 172 straight above the origin.
        open(true, false, false, graph(POLAR, NUM_3));
        tap(200, 172);
        assertEquals(plot.getString(R.string.plot_specialpoint_vertical_maximum), text(R.id.textViewDetail));
        // Turns extrema off through the menu. The same tap then finds no point, and the trace
        // falls at about φ = π/2.
        plot.onOptionsItemSelected(menu().findItem(R.id.menu_specialpoints_extrema));
        frame();
        tap(200, 172);
        assertEquals("", text(R.id.textViewDetail));
        assertEquals(Math.PI / 2, input(), 0.01);
    }

    /** y = x and y = −x meet at x = 0, a sampled column; each special point is drawn as one circle. */
    @Test
    public void oneCrossingOnASampledColumnIsOnePoint() {
        // The crossing sits at x = 0, view column 200.
        open(false, false, true, graph(CARTESIAN, VAR_X), graph(CARTESIAN, OPERATOR_NEGATE, VAR_X));
        // An array so that the anonymous Canvas can increment it; captured locals must be
        // effectively final.
        int[] dots = {0};
        View view = plot.findViewById(R.id.plotView);
        // Counts drawCircle calls over a whole draw; exactly one means the crossing is drawn once.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots[0]++;
            }
        });
        assertEquals(1, dots[0]);
    }

    @Test
    public void zoomFitShowsTheWholeComputedRange() {
        open(false, false, false, graph(CARTESIAN, VAR_X, OPERATOR_SQUARE));
        // Default zoom shows x from −4 to 4, where x² runs from 0 to 16: fitted, y = 4 lies at
        // 644 − 4 · 644/16 = 483 px, far from the curve before the zoom.
        tap(300, 483);
        // Before the zoom, the tap is far from the curve, so no graph is selected.
        assertEquals("", text(R.id.textViewGraph));
        plot.onOptionsItemSelected(menu().findItem(R.id.menu_zoom_fit));
        // Two frames give the zoom-fit animation time to finish before the tap.
        frame();
        frame();
        tap(300, 483);
        // The fitted point y = 4 is x = 2. The 0.021 tolerance allows for the tap landing on a
        // neighbouring column.
        assertEquals(2, input(), 0.021);
        assertEquals("y1(x) = x2", text(R.id.textViewGraph));
    }

    @Test
    public void tracingFollowsTheTypedXAndAnEmptyTapEndsIt() {
        open(false, false, false, graph(CARTESIAN, VAR_X, OPERATOR_SQUARE));
        // (1, 1) on x² lies at view (250, 272); the slope there is 2.
        tap(250, 272);
        assertEquals("x=", text(R.id.textViewVariableName));
        assertEquals("1", text(R.id.editTextInput));
        assertEquals("y=1, dy/dx=2", text(R.id.textViewStats));
        ((EditText) plot.findViewById(R.id.editTextInput)).setText("3");
        // Typing a new x traces again without a tap: 3² = 9, and the slope is 6.
        assertEquals("y=9, dy/dx=6", text(R.id.textViewStats));

        View bar = plot.findViewById(R.id.linearLayoutTracing);
        // While tracing, the margin hides only the detail line and 1 px more. A tap at (380, 20),
        // far from the curve, then hides the whole bar.
        assertEquals(-plot.findViewById(R.id.textViewDetail).getHeight() - 1, ((FrameLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
        tap(380, 20);
        assertEquals(-bar.getHeight(), ((FrameLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
    }

    @Test
    public void menuTogglesPersistAndRedraw() {
        open(false, false, false, graph(CARTESIAN, OPERATOR_NEGATE, VAR_X, OPERATOR_SQUARE, OPERATOR_ADD, NUM_1));
        // With extrema off, a tap at the peak finds no special point.
        tap(201, 274);
        assertEquals("", text(R.id.textViewDetail));
        // The background at (377, 100) is black before the toggle and white after it.
        assertEquals(0xFF000000, frame().getPixel(377, 100));
        Menu menu = menu();
        assertFalse(menu.findItem(R.id.menu_specialpoints_extrema).isChecked());
        plot.onOptionsItemSelected(menu.findItem(R.id.menu_specialpoints_extrema));
        plot.onOptionsItemSelected(menu.findItem(R.id.menu_viewsettings_white_background));
        assertTrue(menu.findItem(R.id.menu_specialpoints_extrema).isChecked());
        // Both menu toggles are written to the settings, not just to the menu.
        assertTrue(SyreNex.getSettings().getBoolean("plotting_showExtrema", false));
        assertTrue(SyreNex.getSettings().getBoolean("plotview_whiteBackground", false));
        assertEquals(0xFFFFFFFF, frame().getPixel(377, 100));
        tap(201, 274);
        assertEquals(plot.getString(R.string.plot_specialpoint_maximum), text(R.id.textViewDetail));
        // Turns the white background off again, the colour the black-pixel checks in this class
        // expect.
        SyreNex.getSettings().edit().putBoolean("plotview_whiteBackground", false).commit();
    }

    @Test
    public void tableListsTheSelectedGraphFromZeroUp() {
        open(false, false, false, graph(CARTESIAN, VAR_X, OPERATOR_SQUARE), graph(POLAR, VAR_PHI, OPERATOR_ADD, NUM_1));
        plot.onOptionsItemSelected(menu().findItem(R.id.menu_table));
        frame();
        ListView table = plot.findViewById(R.id.listViewTable);
        assertEquals(View.VISIBLE, plot.findViewById(R.id.linearLayoutTable).getVisibility());
        assertEquals("x y", text(R.id.textViewTableVariableName) + " " + text(R.id.textViewTableFunctionName));
        // Rows start at 0 with step 1, so row 2 is x = 2 and its value is 4.
        assertEquals("4", ((TextView) table.getChildAt(2).findViewById(R.id.textViewY)).getText().toString());
        ((Spinner) plot.findViewById(R.id.spinnerGraph)).setSelection(1);
        frame();
        assertEquals("φ r", text(R.id.textViewTableVariableName) + " " + text(R.id.textViewTableFunctionName));
        assertEquals("2", ((TextView) table.getChildAt(2).findViewById(R.id.textViewX)).getText().toString());
        assertEquals("3", ((TextView) table.getChildAt(2).findViewById(R.id.textViewY)).getText().toString());
        // Scrolling to row 59 leaves more than 60 rows, so the table keeps extending past what has
        // been shown.
        table.setSelection(59);
        frame();
        assertTrue(table.getCount() > 60);

        // With no graphs, the table is refused with a toast and stays gone.
        open(false, false, false);
        plot.onOptionsItemSelected(menu().findItem(R.id.menu_table));
        assertEquals(plot.getString(R.string.plot_table_view_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plot.findViewById(R.id.linearLayoutTable).getVisibility());
    }
}
