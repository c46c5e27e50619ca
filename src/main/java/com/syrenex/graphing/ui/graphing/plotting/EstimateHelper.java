/*
 * Refines special points of a plotted formula by numeric search inside an input interval, writing
 * the result into a caller-supplied coordinate instead of returning it. Each search evaluates the
 * formula through updateCoordinate and narrows the interval until it is no wider than EPSILON. An
 * ExecuteException from the formula ends a search quietly and leaves the coordinate as last
 * written.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.CartesianCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;

public class EstimateHelper {

    private static final double EPSILON = 1e-14;

    /**
     * Cartesian coordinates take the input as x and the output as y. Any other coordinate type
     * treats the input as an angle and the output as a radius, so input 0 with output 2 gives x =
     * 2, y = 0.
     */
    private static GraphCoordinate updateCoordinate(Formula formula, double input, GraphCoordinate coordinate) throws ExecuteException {
        double in = formula.execute(input, coordinate.getVariableName());

        if (coordinate instanceof CartesianCoordinate) {
            coordinate.x = input;
            coordinate.input = input;
            coordinate.y = in;
        } else {
            coordinate.input = input;
            coordinate.x = Math.cos(input) * in;
            coordinate.y = Math.sin(input) * in;
        }

        return coordinate;
    }

    public static void findXIntersect(double minInput, double maxInput, Formula formula, GraphCoordinate coordinate) {
        try {
            // True when y rises from the lower bound to the upper bound. Each call reads y before
            // the next call overwrites the shared coordinate.
            boolean isPositive = (updateCoordinate(formula, minInput, coordinate).y <
                    updateCoordinate(formula, maxInput, coordinate).y);

            while (maxInput - minInput > EPSILON) {
                double avg = (maxInput + minInput)/2;
                updateCoordinate(formula, avg, coordinate);

                //root at exact position
                if (coordinate.y == 0) return;

                // For f(x) = x - 1 on [0, 4], y(0) = -1 is below y(4) = 3, so isPositive is true.
                // At avg 2, y = 1 is not negative, so maxInput becomes 2, and the next avg of 1
                // gives y = 0 and returns.
                if ((coordinate.y < 0) == isPositive) minInput = avg;
                else maxInput = avg;
            }

            //Output of root not found
            updateCoordinate(formula, (maxInput + minInput)/2, coordinate);
            // After narrowing, y is forced to exactly 0, so the point sits on the axis even though
            // the output there is only near zero.
            coordinate.y = 0;
        } catch (ExecuteException e) {
            //Do nothing
        }
    }

    public static void findYIntersect(double minInput, double maxInput, Formula formula, GraphCoordinate coordinate) {
        try {
            boolean isPositive = (updateCoordinate(formula, minInput, coordinate).x <
                    updateCoordinate(formula, maxInput, coordinate).x);

            while (maxInput - minInput > EPSILON) {
                double avg = (maxInput + minInput)/2;
                updateCoordinate(formula, avg, coordinate);

                //root at exact position
                if (coordinate.x == 0) return;

                // This is the same bisection on x. For a Cartesian coordinate x equals the input,
                // so the search closes in on input 0 when 0 lies inside the bounds.
                if ((coordinate.x < 0) == isPositive) minInput = avg;
                else maxInput = avg;
            }

            //Output of root not found
            updateCoordinate(formula, (maxInput + minInput)/2, coordinate);
            coordinate.x = 0;
        } catch (ExecuteException e) {
            //Do nothing
        }
    }

    public static void findVerticalExtremum(double minInput, double maxInput, Formula formula, GraphCoordinate coordinate) {
        try {
            double minOut = updateCoordinate(formula, minInput, coordinate).y;
            double maxOut = updateCoordinate(formula, maxInput, coordinate).y;

            double avg = (maxInput + minInput)/2;
            double avgOut = updateCoordinate(formula, avg, coordinate).y;

            // True when the midpoint output is at least both endpoint outputs, in which case the
            // loop seeks a maximum; otherwise it seeks a minimum.
            boolean isPositive = (avgOut >= minOut && avgOut >= maxOut);

            while (maxInput - minInput > EPSILON) {
                //Min
                avg = (maxInput + minInput)/2;
                double avgOut1 = updateCoordinate(formula, avg, coordinate).y;
                double avg1 = (minInput + avg)/2;
                // Compares the quarter point with the midpoint. If the quarter point is no higher
                // while seeking a maximum, or higher while seeking a minimum, the left quarter is
                // dropped; otherwise the right half is. For -(x - 1)^2 on [0, 4], y(1) = 0 exceeds
                // y(2) = -1, so maxInput becomes 2.
                if ((updateCoordinate(formula, avg1, coordinate).y <= avgOut1) == isPositive) minInput = avg1;
                else maxInput = avg;
                //Max
                avg = (maxInput + minInput)/2;
                double avgOut2 = updateCoordinate(formula, avg, coordinate).y;
                double avg2 = (maxInput + avg)/2;
                // This mirror step uses the three-quarter point. In the example, y(1.5) = -0.25 is
                // not above y(1) = 0, so maxInput becomes 1.5, leaving [0, 1.5].
                if ((updateCoordinate(formula, avg2, coordinate).y <= avgOut2) == isPositive) maxInput = avg2;
                else minInput = avg;
            }

            updateCoordinate(formula, (maxInput + minInput)/2, coordinate);
        } catch (ExecuteException e) {
            //Do nothing
        }
    }

    public static void findHorizontalExtremum(double minInput, double maxInput, Formula formula, GraphCoordinate coordinate) {
        try {
            double minOut = updateCoordinate(formula, minInput, coordinate).x;
            double maxOut = updateCoordinate(formula, maxInput, coordinate).x;

            double avg = (maxInput + minInput)/2;
            double avgOut = updateCoordinate(formula, avg, coordinate).x;

            boolean isPositive = (avgOut >= minOut && avgOut >= maxOut);

            while (maxInput - minInput > EPSILON) {
                //Min
                avg = (maxInput + minInput)/2;
                double avgOut1 = updateCoordinate(formula, avg, coordinate).x;
                double avg1 = (minInput + avg)/2;
                if ((updateCoordinate(formula, avg1, coordinate).x <= avgOut1) == isPositive) minInput = avg1;
                else maxInput = avg;
                //Max
                avg = (maxInput + minInput)/2;
                double avgOut2 = updateCoordinate(formula, avg, coordinate).x;
                double avg2 = (maxInput + avg)/2;
                if ((updateCoordinate(formula, avg2, coordinate).x <= avgOut2) == isPositive) maxInput = avg2;
                else minInput = avg;
            }

            updateCoordinate(formula, (maxInput + minInput)/2, coordinate);
        } catch (ExecuteException e) {
            //Do nothing
        }
    }

    public static void findLineIntersect(double minInput, double maxInput, Formula formula, Formula formula2,
                                         GraphCoordinate coordinate) {
        try {
            // Bisects on the difference between the two formulas, taking its sign at the lower
            // bound as the reference side.
            boolean isPositive = (formula.execute(minInput, coordinate.getVariableName())
                    - formula2.execute(minInput, coordinate.getVariableName()) < 0);

            while (maxInput - minInput > EPSILON) {
                double avg = (maxInput + minInput)/2;

                double out = formula.execute(avg, coordinate.getVariableName())
                        - formula2.execute(avg, coordinate.getVariableName());

                //root at exact position
                if (out == 0) {
                    // The coordinate is written only from the first formula and only once a result
                    // is reached, so an exception inside the loop leaves it unchanged.
                    updateCoordinate(formula, avg, coordinate);
                    return;
                }

                // A difference with the same sign as at the lower bound means the crossing lies
                // above avg.
                if ((out < 0) == isPositive) minInput = avg;
                else maxInput = avg;
            }

            //Output of root not found
            updateCoordinate(formula, (maxInput + minInput)/2, coordinate);
        } catch (ExecuteException e) {
            //Do nothing
        }
    }
}
