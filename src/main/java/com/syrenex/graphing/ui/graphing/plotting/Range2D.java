/*
 * A two-dimensional bounding box made of an X Range and a Y Range, each grown independently by
 * including single values or merging in another box. PlotView.zoomFit uses union to merge the
 * ranges of every graph.
 */
package com.syrenex.graphing.ui.graphing.plotting;

public class Range2D {
    public Range rangeX, rangeY;

    public Range2D() {
        rangeX = new Range();
        rangeY = new Range();
    }

    public Range2D(double minX, double maxX, double minY, double maxY) {
        rangeX = new Range(minX, maxX);
        rangeY = new Range(minY, maxY);
    }

    public void includeX(double x) {
        rangeX.include(x);
    }

    public void includeY(double y) {
        rangeY.include(y);
    }

    public void union(Range2D other) {
        rangeX.union(other.rangeX);
        rangeY.union(other.rangeY);
    }
}
