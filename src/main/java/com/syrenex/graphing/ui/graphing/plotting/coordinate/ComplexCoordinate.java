package com.syrenex.graphing.ui.graphing.plotting.coordinate;

import com.syrenex.graphing.formula.value.ComplexValue;

/**
 * Class for storing a complex coordinate in the real and imaginary plane
 */
public class ComplexCoordinate {

    // Coordinates
    public final ComplexValue x, y;

    /**
     * Constructor of ComplexCoordinate
     * @param x Complex x coordinate
     * @param y Complex y coordinate
     */
    public ComplexCoordinate(ComplexValue x, ComplexValue y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Shares the same ComplexValue references as c rather than creating new values.
     */
    public ComplexCoordinate(ComplexCoordinate c) {
        this.x = c.x;
        this.y = c.y;
    }

}
