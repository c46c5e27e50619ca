/*
 * A graph point that also keeps the input it came from; subclasses name that input and pick which
 * stats to show.
 */
package com.syrenex.graphing.ui.graphing.plotting.coordinate;

public abstract class GraphCoordinate extends Coordinate {

    public double input;

    /**
     * Input is kept apart from the point, which gets (x_y, y).
     */
    public GraphCoordinate(double input, double x_y, double y) {
        super(x_y, y);
        this.input = input;
    }

    public GraphCoordinate(double input, Coordinate xy) {
        super(xy);
        this.input = input;
    }

    public abstract String getVariableName();

    /**
     * All stats are off unless a subclass overrides these.
     */
    public boolean showStatsY() { return false; }
    public boolean showStatsX() { return false; }
    public boolean showStatsDyDx() { return false; }

}
