/*
 * Cartesian point of a plotted function, labelled "x", that turns on the y and dy/dx stats but
 * leaves the x stats off.
 */
package com.syrenex.graphing.ui.graphing.plotting.coordinate;

public class CartesianCoordinate extends GraphCoordinate {

    private static final String VARIABLE_NAME = "x";

    public CartesianCoordinate(double x, double y, double y_x) {
        super(x, y, y_x);
    }

    /**
     * Input and horizontal position are both x, so (2, 5) gives input 2 at point (2, 5).
     */
    public CartesianCoordinate(double x, double y_x) {
        super(x, x, y_x);
    }

    @Override
    public String getVariableName() {
        return VARIABLE_NAME;
    }

    @Override
    public boolean showStatsY() {
        return true;
    }

    @Override
    public boolean showStatsDyDx() {
        return true;
    }
}
