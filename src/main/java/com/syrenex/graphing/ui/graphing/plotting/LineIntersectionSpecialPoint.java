/*
 * Marks where one graph crosses another, keeping the other graph and its index and describing
 * itself with that graph's label. makeExact runs a bisection over the stored input bounds on the
 * difference of both formulas.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;

public class LineIntersectionSpecialPoint extends SpecialPoint {

    protected GraphDescription otherGraphDescription;
    protected int otherGraphIndex;

    public LineIntersectionSpecialPoint(GraphDescription graphDescription, GraphDescription otherGraphDescription, int otherGraphIndex,
                                GraphCoordinate coordinate) {
        super(null, graphDescription, coordinate);

        this.otherGraphDescription = otherGraphDescription;
        this.otherGraphIndex = otherGraphIndex;

        // Set after the super call, so it replaces any type assigned there.
        type = Type.LINE_INTERSECT;
    }

    public LineIntersectionSpecialPoint(GraphDescription graphDescription, GraphDescription otherGraphDescription, int otherGraphIndex,
                                        double lowerBoundInput, double upperBoundInput, GraphCoordinate coordinate) {
        super(null, graphDescription, lowerBoundInput, upperBoundInput, coordinate);

        this.otherGraphDescription = otherGraphDescription;
        this.otherGraphIndex = otherGraphIndex;

        type = Type.LINE_INTERSECT;
    }

    @Override
    public CharSequence getDescription(Context context) {
        return new SpannableStringBuilder(context.getString(R.string.plot_intersection_with))
                .append(otherGraphDescription.getLabel(otherGraphIndex));
    }

    @Override
    protected void makeExact() {
        EstimateHelper.findLineIntersect(lowerBoundInput, upperBoundInput, graphDescription.getFormula(),
                otherGraphDescription.getFormula(), coordinate);
        // isExact is set even when the search stopped on a formula error, leaving the coordinate
        // as it was.
        isExact = true;
    }
}
