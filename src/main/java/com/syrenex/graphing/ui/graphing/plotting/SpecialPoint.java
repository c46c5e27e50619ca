package com.syrenex.graphing.ui.graphing.plotting;

import android.content.Context;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.PolarCoordinate;

/**
 * A notable point on a graph: an axis crossing, an extremum or an intersection, stored with its
 * type, graph description, coordinate and the input interval that brackets it. A point built from
 * an interval starts out approximate, with its input set to the interval midpoint. The getExact
 * methods refine the coordinate in place through EstimateHelper on first use and then mark the
 * point exact. The getApproximate methods return the stored values without any refinement.
 */
public class SpecialPoint {
    public enum Type {
        X_INTERSECT,
        Y_INTERSECT,
        VERTICAL_MINIMUM,
        VERTICAL_MAXIMUM,
        HORIZONTAL_MINIMUM,
        HORIZONTAL_MAXIMUM,
        LINE_INTERSECT
    }

    protected Type type;
    protected GraphDescription graphDescription;
    protected GraphCoordinate coordinate;
    protected double lowerBoundInput, upperBoundInput;
    
    // Whether the point is fully calculated or not (point is estimated)
    protected boolean isExact = false;

    public SpecialPoint(final Type type,
            final GraphDescription graphDescription,
            final double lowerBoundInput,
            final double upperBoundInput, final GraphCoordinate coordinate) {
        this.graphDescription = graphDescription;
        this.lowerBoundInput = lowerBoundInput;
        this.upperBoundInput = upperBoundInput;
        // This writes into the caller's coordinate object rather than a copy, so later refinement
        // changes that same object. For example, bounds 1.0 and 1.5 set input to 1.25.
        coordinate.input = (upperBoundInput + lowerBoundInput) / 2.0;
        this.coordinate = coordinate;
        this.type = type;
    }
    
    public SpecialPoint(final Type type, final GraphDescription graphDescription, final GraphCoordinate coordinate) {
        // Both bounds equal the known input, so the midpoint leaves it unchanged, and the point is
        // marked exact immediately.
        this(type, graphDescription, coordinate.input, coordinate.input, coordinate);
        this.isExact = true;
    }

    public Type getType() {
        return type;
    }

    public GraphDescription getGraph() {
        return graphDescription;
    }

    public double getlowerBoundInput() {
        return lowerBoundInput;
    }

    public double getApproximateX() {
        return coordinate.x;
    }
    
    /**
     * Each case refines the coordinate within the bracketing interval using the graph's formula.
     * LINE_INTERSECT has no case, so its coordinate stays as given, yet isExact is still set and
     * refinement is never tried again.
     */
    protected void makeExact() {
        switch (type) {
        case VERTICAL_MAXIMUM:
        case VERTICAL_MINIMUM:
            EstimateHelper.findVerticalExtremum(lowerBoundInput,
                    upperBoundInput, graphDescription.getFormula(), coordinate);
            break;

        case HORIZONTAL_MAXIMUM:
        case HORIZONTAL_MINIMUM:
            EstimateHelper.findHorizontalExtremum(lowerBoundInput,
                    upperBoundInput, graphDescription.getFormula(), coordinate);
            break;

        case X_INTERSECT:
            EstimateHelper.findXIntersect(lowerBoundInput, upperBoundInput,
                    graphDescription.getFormula(), coordinate);
            break;

        case Y_INTERSECT:
            EstimateHelper.findYIntersect(lowerBoundInput, upperBoundInput,
                    graphDescription.getFormula(), coordinate);
            break;
        }

        isExact = true;
    }

    /**
     * The first call to any exact getter performs the refinement; later calls return the stored
     * value.
     */
    public double getExactX() {
        if (!isExact) {
            makeExact();
        }

        return coordinate.x;
    }

    public GraphCoordinate getExactCoordinate() {
        if (!isExact) {
            makeExact();
        }

        return coordinate;
    }

    public double getUpperBoundX() {
        return upperBoundInput;
    }

    public double getApproximateY() {
        return coordinate.y;
    }

    public double getExactY() {
        if (!isExact) {
            makeExact();
        }

        return coordinate.y;
    }

    /**
     * Returns a localized label for the point's type. Vertical extrema on polar coordinates get a
     * "vertical" label instead of a plain maximum or minimum. LINE_INTERSECT reaches the default
     * case and returns null.
     */
    public CharSequence getDescription(final Context ctx) {
        switch (type) {
        case VERTICAL_MAXIMUM:
            if (coordinate instanceof PolarCoordinate) {
                return ctx.getString(R.string.plot_specialpoint_vertical_maximum);
            }
            return ctx.getString(R.string.plot_specialpoint_maximum);

        case VERTICAL_MINIMUM:
            if (coordinate instanceof PolarCoordinate) {
                return ctx.getString(R.string.plot_specialpoint_vertical_minimum);
            }
            return ctx.getString(R.string.plot_specialpoint_minimum);
            
        case HORIZONTAL_MAXIMUM:
            return ctx.getString(R.string.plot_specialpoint_horizontal_maximum);

        case HORIZONTAL_MINIMUM:
            return ctx.getString(R.string.plot_specialpoint_horizontal_minimum);
            
        case X_INTERSECT:
            return ctx.getString(R.string.plot_specialpoint_intersection_with_x_axis);
            
        case Y_INTERSECT:
            return ctx.getString(R.string.plot_specialpoint_intersection_with_y_axis);
            
        default:
            return null;
        }
    }
}
