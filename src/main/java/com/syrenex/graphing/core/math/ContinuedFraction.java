/*
 * Evaluates a continued fraction whose terms subclasses supply through getA and getB. It builds
 * convergents p/q with the three-term recurrence until two successive ratios differ relatively by
 * at most epsilon. The shorter overloads only fill in the default tolerance or an unbounded
 * iteration count. Unrecoverable overflow, a NaN ratio or reaching the iteration cap all return
 * NaN rather than a partial result.
 */
package com.syrenex.graphing.core.math;

public abstract class ContinuedFraction {

    private static final double DEFAULT_EPSILON = 1.0e-8;

    protected abstract double getA(int n, double x);
    protected abstract double getB(int n, double x);

    protected ContinuedFraction() {}

    public double evaluate(double x) {
        return evaluate(x, DEFAULT_EPSILON, Integer.MAX_VALUE);
    }

    public double evaluate(double x, double epsilon) {
        return evaluate(x, epsilon, Integer.MAX_VALUE);
    }

    public double evaluate(double x, int maxIterations) {
        return evaluate(x, DEFAULT_EPSILON, maxIterations);
    }

    public double evaluate(double x, double epsilon, int maxIterations) {
        // convergents p(n)/q(n) built from the three-term recurrence
        double p1 = getA(0, x);
        double c = p1 / 1.0;
        // Starts at the largest double so the loop runs at least once whenever maxIterations is
        // positive.
        double relativeError = Double.MAX_VALUE;
        double p0 = 1.0;
        double q1 = 1.0;
        double q0 = 0.0;
        int n = 0;

        while (n < maxIterations && relativeError > epsilon) {
            n++;
            final double a = getA(n, x);
            final double b = getB(n, x);
            double p2 = a * p1 + b * p0;
            double q2 = a * q1 + b * q0;
            boolean infinite;
            if (Double.isInfinite(p2) || Double.isInfinite(q2)) {
                // rescale the recurrence to get out of the overflow
                double scale = Math.max(a, b);
                // Scale is the larger of a and b. A non-positive scale can't shrink the terms, so
                // evaluation gives up.
                if (scale <= 0.0) {
                    return Double.NaN;
                }
                double lastScaleFactor = 1.0;
                infinite = true;
                int trial = 0;
                // Each trial divides the recurrence by one more power of scale, from scale up to
                // its fifth power over five trials. This leaves the ratio p2/q2 unchanged while
                // shrinking both terms.
                while (trial < 5) {
                    double scaleFactor = lastScaleFactor * scale;
                    if (a != 0.0 && a > b) {
                        double scaledB = b / scaleFactor;
                        p2 = p1 / lastScaleFactor + scaledB * p0;
                        q2 = q1 / lastScaleFactor + scaledB * q0;
                    } else if (b != 0.0) {
                        double scaledA = a / scaleFactor;
                        p2 = scaledA * p1 + p0 / lastScaleFactor;
                        q2 = scaledA * q1 + q0 / lastScaleFactor;
                    }
                    infinite = Double.isInfinite(p2) || Double.isInfinite(q2);
                    if (!infinite) {
                        break;
                    }
                    trial++;
                    lastScaleFactor = scaleFactor;
                }
            } else {
                infinite = false;
            }
            if (infinite) {
                // still infinite even with the scaled numbers
                return Double.NaN;
            }
            double r = p2 / q2;
            if (Double.isNaN(r)) {
                return Double.NaN;
            }
            // Relative change from the previous convergent. For example, going from 0.5 to 0.51
            // gives 0.02, above the default 1e-8, so iteration continues.
            relativeError = Math.abs(r / c - 1.0);
            p0 = p1;
            c = r;
            q0 = q1;
            p1 = p2;
            q1 = q2;
        }
        // Reaching maxIterations counts as failure and returns NaN.
        if (n >= maxIterations) {
            return Double.NaN;
        }
        return c;
    }

}
