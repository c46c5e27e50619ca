package com.syrenex.graphing.ui.graphing.plotting.coordinate;

/**
 * A point of the plane, in graph units or in view pixels; the estimators move it in place.
 */
public class Coordinate {

    public double x, y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Coordinate(Coordinate other) {
        this(other.x, other.y);
    }
}
