package com.syrenex.graphing.ui.graphing.plotting.coordinate;

/**
 * The input is the angle. Statistics for x and y are shown, but not for dy/dx.
 */
public class PolarCoordinate extends GraphCoordinate {

    private static final String VARIABLE_NAME = "\u03C6";

    /**
     * Constructor of polar coordinate
     * @param x Angular coordinate
     * @param x_y X coordinate
     * @param y Y coordinate
     */
    public PolarCoordinate(double x, double x_y, double y) {
        super(x, x_y, y);
    }

    /**
     * Constructor of PolarCoordinate
     * @param x Angular coordinate
     * @param r Radius
     */
    public PolarCoordinate(double x, double r) {
        // The angle is in radians, as Math.cos and Math.sin expect. For example, x = π/2 and r = 2
        // gives roughly (0, 2).
        this(x, r * Math.cos(x), r * Math.sin(x));
    }

    /**
     * The input angle is kept separately from the already converted point.
     */
    public PolarCoordinate(double x, Coordinate xy) {
        super(x, xy);
    }

    @Override
    public String getVariableName() {
        return VARIABLE_NAME;
    }

    @Override
    public boolean showStatsX() {
        return true;
    }

    @Override
    public boolean showStatsY() { return true; }
}
