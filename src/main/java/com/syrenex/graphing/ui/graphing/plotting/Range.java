package com.syrenex.graphing.ui.graphing.plotting;

/**
 * A closed interval of one axis. The empty range has min = +∞ and max = −∞, so the first
 * include sets both ends.
 */
public class Range {
    public double min, max;

    public Range() {
        this(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
    }

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void include(double value) {
        min = Math.min(min, value);
        max = Math.max(max, value);
    }

    public void union(Range other) {
        min = Math.min(min, other.min);
        max = Math.max(max, other.max);
    }
}
