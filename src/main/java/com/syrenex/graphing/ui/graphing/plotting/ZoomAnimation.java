package com.syrenex.graphing.ui.graphing.plotting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the coordinate system's offsets and zoom factors from the values it holds at
 * construction to the given targets. It does this by writing the public fields directly on each
 * frame.
 */
public class ZoomAnimation extends Animation {

    private final PlotCoordinateSystem coordinateSystem;
    private final View view;

    // Initial offsets of screen
    private final double initialOffsetX, initialOffsetY;

    // Target offsets of screen
    private final double targetOffsetX, targetOffsetY;

    // Initial zoom factors of screen
    private final double initialZoomFactorX, initialZoomFactorY;

    // Target zoom factors of screen
    private final double targetZoomFactorX, targetZoomFactorY;

    /**
     * Constructor of Animation which changes the view of the graph s.t. it lies within
     * the given bounds
     * @param view  View to plot on
     * @param system    Coordinate system used for plotting
     * @param zoomSpecification Specification of offset and zoom factor
     */
    public ZoomAnimation(View view, PlotCoordinateSystem system, PlotCoordinateSystem.ZoomSpecification zoomSpecification) {
        // Only the four numbers are read, so later changes to the specification do not affect a
        // running animation.
        this(view, system, zoomSpecification.offsetX, zoomSpecification.offsetY, zoomSpecification.zoomFactorX, zoomSpecification.zoomFactorY);
    }

    /**
     * Constructor of Animation which changes the view of the graph s.t. it lies within
     * the given bounds
     * @param view  View to plot on
     * @param coordinateSystem    Coordinate system used for plotting
     * @param targetOffsetX    Offset on x axis
     * @param targetOffsetY    Offset on y axis
     * @param targetZoomFactorX Zoom factor on x axis
     * @param targetZoomFactorY Zoom factor on y axis
     */
    public ZoomAnimation(View view, PlotCoordinateSystem coordinateSystem, double targetOffsetX, double targetOffsetY, double targetZoomFactorX, double targetZoomFactorY) {

        this.view = view;
        this.coordinateSystem = coordinateSystem;

        // Setup initial offsets
        this.initialOffsetX = coordinateSystem.offsetX;
        // Start values are captured here, not when the animation starts. If the system is panned
        // in between, the first frame jumps back to these values.
        this.initialOffsetY = coordinateSystem.offsetY;

        // Setup the target offsets
        this.targetOffsetX = targetOffsetX;
        this.targetOffsetY = targetOffsetY;

        // Setup initial zoom Factors
        this.initialZoomFactorX = coordinateSystem.zoomFactorX;
        this.initialZoomFactorY = coordinateSystem.zoomFactorY;

        // Set target zoom factors
        this.targetZoomFactorX = targetZoomFactorX;
        this.targetZoomFactorY = targetZoomFactorY;

        // Set a suitable duration of 300ms
        this.setDuration(300);
    }

    /**
     * Interpolates the time dependent value between 0 and 1 linearly between
     *  the start and end bounds for every axis
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime has already passed through the Animation's interpolator. With the
        // default linear one, an offset going from 0 to 10 is 2.5 at a quarter of the duration.
        coordinateSystem.offsetX = initialOffsetX + (targetOffsetX - initialOffsetX) * interpolatedTime;
        coordinateSystem.offsetY = initialOffsetY + (targetOffsetY - initialOffsetY) * interpolatedTime;
        coordinateSystem.zoomFactorX = initialZoomFactorX + (targetZoomFactorX - initialZoomFactorX) * interpolatedTime;
        coordinateSystem.zoomFactorY = initialZoomFactorY + (targetZoomFactorY - initialZoomFactorY) * interpolatedTime;

        // Ensure that system is well defined
        if (coordinateSystem.zoomFactorY == 0) {
            // When the zoom changes sign, e.g. from -1 to 1, the value crosses 0 at the midpoint.
            // That frame uses the target instead. Only the Y factor gets this guard.
            coordinateSystem.zoomFactorY = targetZoomFactorY;
        }

        // Request redraw upon every change
        view.invalidate();
    }

}
