/*
 * Checks the plot screen's building blocks without opening the screen. PlotCoordinateSystem maps
 * coordinates to view pixels through pans, zooms, tick spacing and the square and box zoom specs.
 * Range2D grows, and zoom fit is applied through a ZoomAnimation. EstimateHelper searches brackets
 * for roots, extrema and intersections. CartesianGraph and PolarGraph sample, cache, trace and
 * report special points. Every test starts from one coordinate system centred at (200, 300) with
 * 50 px per unit, and formula() parses encodings without normalizing them.
 */
package com.syrenex.graphing.graphing;

import static com.syrenex.graphing.graphing.PlotScreenTest.graph;
import static com.syrenex.graphing.ui.formulaview.Encoding.*;
import static com.syrenex.graphing.ui.graphing.GraphDescription.Type.CARTESIAN;
import static com.syrenex.graphing.ui.graphing.GraphDescription.Type.POLAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.graphing.plotting.EstimateHelper;
import com.syrenex.graphing.ui.graphing.plotting.PlotCoordinateSystem;
import com.syrenex.graphing.ui.graphing.plotting.PlotCoordinateSystem.ZoomSpecification;
import com.syrenex.graphing.ui.graphing.plotting.Range2D;
import com.syrenex.graphing.ui.graphing.plotting.SpecialPoint;
import com.syrenex.graphing.ui.graphing.plotting.ZoomAnimation;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.CartesianCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.PolarCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.graph.CartesianGraph;
import com.syrenex.graphing.ui.graphing.plotting.graph.PolarGraph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the plot screen rests on: the view mapping, ranges, the estimators and the graphs' caches. */
@RunWith(RobolectricTestRunner.class)
public class PlotRulesTest {

    /**
     * JUnit builds a new instance per test method, so pans and zooms made in one test never reach
     * another.
     */
    private final PlotCoordinateSystem system = new PlotCoordinateSystem();

    @Before
    public void centre() {
        // The assertions treat this as the centre of a 400 × 600 px view.
        system.setCenter(200, 300);
    }

    @Test
    public void coordinateSystemMapsPansZoomsAroundTheFingersAndSpacesTicks() {
        // At 50 px per unit, x = 1 lies at 200 + 50. View y grows downward, so y = 1 lies at 300 −
        // 50, and view y 350 is y = −1.
        assertEquals(250, system.coordToViewX(1), 0);
        assertEquals(250, system.coordToViewY(1), 0);
        assertEquals(-1, system.viewToCoordY(350), 0);
        // A finger moving 100 px left and 50 px down drags the origin with it.
        system.panStart();
        // pan's offsets move the content the opposite way: the origin goes from (200, 300) to (200
        // − 100, 300 + 50).
        system.pan(100, -50);
        assertEquals(100, system.coordToViewX(0), 1e-9);
        assertEquals(350, system.coordToViewY(0), 1e-9);
        // A pinch keeps the point under the fingers under them, here while they move 10 px right.
        double x = system.viewToCoordX(300), y = system.viewToCoordY(200);
        // The point recorded under (300, 200) must end at (310, 200) after a factor-2 zoom, and
        // the Y scale doubles from 50 to 100 px per unit.
        system.zoomStart(300, 200, PlotCoordinateSystem.ZoomType.REGULAR);
        system.zoom(2, 310, 200);
        system.zoomEnd();
        assertEquals(310, system.coordToViewX(x), 1e-9);
        assertEquals(200, system.coordToViewY(y), 1e-9);
        assertEquals(100, system.zoomFactorY, 0);
        // A HORIZONTAL zoom scales only X: 100 × 0.5 = 50, while Y stays 100.
        system.zoomStart(0, 0, PlotCoordinateSystem.ZoomType.HORIZONTAL);
        system.zoom(0.5, 0, 0);
        assertEquals(50, system.zoomFactorX, 0);
        assertEquals(100, system.zoomFactorY, 0);
        // Ticks 1, 2 or 5 times a power of ten apart, at least 20 px.
        assertEquals(0.5, system.getTickSpacingHorizontal(20), 1e-12);
        assertEquals(0.2, system.getTickSpacingVertical(20), 1e-12);
        // At 5 px per unit, 20 px is 4 units, so the step is 5.
        system.zoomFactorX = 5;
        assertEquals(5, system.getTickSpacingHorizontal(20), 1e-12);
        // With an X factor of 5, zoomSquare gives a Y factor of 5 · 300 / 200 = 7.5, while zoomBox
        // gives the same 5 as X.
        ZoomSpecification square = system.zoomSquare();
        assertEquals(5 * 300 / 200.0, square.zoomFactorY, 1e-12);
        assertEquals(5, system.zoomBox().zoomFactorY, 0);
    }

    @Test
    public void rangesGrowByAxisAndZoomFitPutsThemOnTheEdges() {
        // An empty range adds nothing: a constant y = 3 gives the flat range that zoom fit centres on.
        Range2D range = new Range2D();
        range.union(new Range2D());
        // An empty range has min above max, and uniting with another empty one keeps it empty.
        assertTrue(range.rangeY.min > range.rangeY.max);
        range.includeY(3);
        // The first included value sets both ends, so a constant gives the flat range [3, 3].
        assertEquals(Arrays.asList(3.0, 3.0), Arrays.asList(range.rangeY.min, range.rangeY.max));
        range.union(new Range2D(-4, 4, 0, 10));
        range.includeX(6);
        // The union gives x from −4 to 4 and y from 0 to 10; includeX(6) then extends the x
        // maximum to 6.
        assertEquals(Arrays.asList(-4.0, 6.0, 0.0, 10.0), Arrays.asList(range.rangeX.min, range.rangeX.max, range.rangeY.min, range.rangeY.max));
        // 100 px stay free below the range.
        Animation fit = new ZoomAnimation(new View(RuntimeEnvironment.getApplication()), system, system.zoomFit(range, 100));
        // Asking for the transformation 1000 ms after a start at 0 is expected to reach the end of
        // the animation, leaving the system at the fitted zoom.
        fit.setStartTime(0);
        fit.getTransformation(1000, new Transformation());
        // x from −4 to 6 fills 400 px (40 px per unit). y from 0 to 10 fills 600 − 100 = 500 px
        // (50 px per unit), leaving the bottom 100 px free.
        assertEquals(0, system.coordToViewX(-4), 1e-9);
        assertEquals(400, system.coordToViewX(6), 1e-9);
        assertEquals(0, system.coordToViewY(10), 1e-9);
        assertEquals(500, system.coordToViewY(0), 1e-9);
    }

    @Test
    public void estimatorsNarrowTheBracketToTheExactPoint() {
        // x² − 2 has roots ±√2 and its minimum at (0, −2); the estimators write their result into
        // point.
        Formula parabola = formula(VAR_X, OPERATOR_SQUARE, OPERATOR_SUBTRACT, NUM_2);
        GraphCoordinate point = new CartesianCoordinate(1.5, 0);
        // The bracket [1, 2] holds a sign change: f(1) = −1 and f(2) = 2.
        EstimateHelper.findXIntersect(1, 2, parabola, point);
        assertEquals(Math.sqrt(2), point.x, 1e-12);
        EstimateHelper.findXIntersect(-2, -1, parabola, point);
        assertEquals(-Math.sqrt(2), point.x, 1e-12);
        EstimateHelper.findVerticalExtremum(-1, 2, parabola, point);
        // The looser 1e-7 on x reflects how flat the curve is near its minimum; y still matches
        // within 1e-12.
        assertEquals(0, point.x, 1e-7);
        assertEquals(-2, point.y, 1e-12);
        // x² − 2 = x gives (x − 2)(x + 1) = 0, and only x = 2 lies in [0, 3].
        EstimateHelper.findLineIntersect(0, 3, parabola, formula(VAR_X), point);
        assertEquals(2, point.x, 1e-12);
        assertEquals(2, point.y, 1e-12);
        // Polar: the input is the angle, the point is where r = 2 lies at that angle.
        GraphCoordinate polar = new PolarCoordinate(1.5, 2);
        // Over angles 1 to 2, r = 2 meets the y axis at φ = π/2, where y = 2.
        EstimateHelper.findYIntersect(1, 2, formula(NUM_2), polar);
        assertEquals(Math.PI / 2, polar.input, 1e-12);
        assertEquals(2, polar.y, 1e-12);
        // Over angles 3 to 3.3, the smallest x = 2 cos φ = −2 is at φ = π.
        EstimateHelper.findHorizontalExtremum(3, 3.3, formula(NUM_2), polar);
        assertEquals(Math.PI, polar.input, 1e-7);
        assertEquals(-2, polar.x, 1e-12);
    }

    @Test
    public void cartesianCacheSurvivesPansAndTracesTheSampledColumn() {
        CartesianGraph panned = new CartesianGraph(graph(CARTESIAN, VAR_X, OPERATOR_SQUARE), system, new ArrayList<>());
        // One cached y per view column, 0 to 400 inclusive.
        panned.calculate(400, false);
        // The content moves 30 px right, then 30 px left of where it started.
        for (float dx : new float[] {-30, 60}) {
            system.panStart();
            system.pan(dx, 0);
            // After each pan, every cached column must match a graph computed from scratch at the
            // new position, including the columns that scrolled in.
            panned.calculate(400, false);
            CartesianGraph fresh = new CartesianGraph(graph(CARTESIAN, VAR_X, OPERATOR_SQUARE), system, new ArrayList<>());
            fresh.calculate(400, false);
            for (int i = 0; i <= 400; i++)
                assertEquals(fresh.getCachedY(i), panned.getCachedY(i), 1e-9);
        }
        // After the net pan, x = 1 lies on whole column 220. The 10 px search returns exactly (1,
        // 1), the sampled value.
        GraphCoordinate traced = panned.getClosestPoint(system.coordToViewX(1), system.coordToViewY(1), 10);
        assertEquals(1, traced.x, 1e-9);
        assertEquals(1, traced.y, 1e-9);
    }

    @Test
    public void polarGraphSpansItsCurveAndFindsItsCrossings() {
        // This is a static field, so the setting stays on for later tests in the same JVM.
        PolarGraph.showXAxisIntersections = true;
        PolarGraph circle = new PolarGraph(graph(POLAR, NUM_2), system, new ArrayList<>());
        circle.calculate(400, false);
        Range2D range = circle.getRange();
        // Rounded to three decimals because the sampled angles need not hit the exact extremes of
        // the circle of radius 2.
        assertEquals(Arrays.asList(-2.0, 2.0, -2.0, 2.0), Arrays.asList(round(range.rangeX.min), round(range.rangeX.max), round(range.rangeY.min), round(range.rangeY.max)));
        // The special point nearest the view point of (−2, 0) is the x-axis crossing at φ = π.
        SpecialPoint left = circle.getClosestSpecialPoint(system.coordToViewX(-2), system.coordToViewY(0));
        assertEquals(SpecialPoint.Type.X_INTERSECT, left.getType());
        assertEquals(Math.PI, left.getExactCoordinate().input, 1e-12);
        // r = φ − 6.28 reaches the origin between the last two samples.
        PolarGraph spiral = new PolarGraph(graph(POLAR, VAR_PHI, OPERATOR_SUBTRACT, NUM_6, NUM_DECIMAL, NUM_2, NUM_8), system, new ArrayList<>());
        spiral.calculate(400, false);
        SpecialPoint origin = spiral.getClosestSpecialPoint(system.coordToViewX(0), system.coordToViewY(0));
        assertEquals(SpecialPoint.Type.X_INTERSECT, origin.getType());
        // r = φ − 6.28 is zero exactly at φ = 6.28, which is found even though it falls between
        // two samples.
        assertEquals(6.28, origin.getExactCoordinate().input, 1e-12);
    }

    private static double round(double value) {
        // For example, 1.99999 becomes 2000 thousandths, then 2.0.
        return Math.round(value * 1000) / 1000.0;
    }

    /**
     * Parses without normalize, so the encodings must already form a complete formula. A
     * ParseException becomes an AssertionError so callers need no throws clause.
     */
    static Formula formula(Encoding... encodings) {
        FormulaString formulaString = new FormulaString();
        formulaString.addAll(Arrays.asList(encodings));
        try {
            return Formula.parseFromTokenList(new TokenList(formulaString));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }
}
