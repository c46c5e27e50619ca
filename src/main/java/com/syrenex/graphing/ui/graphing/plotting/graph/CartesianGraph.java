package com.syrenex.graphing.ui.graphing.plotting.graph;

import android.graphics.Canvas;
import android.graphics.Path;

import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.LineIntersectionSpecialPoint;
import com.syrenex.graphing.ui.graphing.plotting.PlotCoordinateSystem;
import com.syrenex.graphing.ui.graphing.plotting.Range2D;
import com.syrenex.graphing.ui.graphing.plotting.SpecialPoint;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.CartesianCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;

import java.util.ArrayList;

/**
 * Caches one y value per view column. Entry i belongs to view x = i + 1, and the cache has
 * resolution + 1 entries.
 */
public class CartesianGraph extends Graph {

    // Cached coordinates
    private double[] coordinateCache;

    /**
     * Toggled on every odd size change so the extra column is taken from, or added to, alternating
     * sides.
     */
    private boolean ceil = false;

    /**
     * Range and zoom of the last calculation. They decide which cached values are reused and which
     * special points are drawn.
     */
    private double cacheXStart, cacheXEnd, cacheZoomX;

    /**
     * Constructor of Graph object
     *
     * @param graphDescription    Description of the function to be graphed
     * @param coordinateSystem    Coordinate system to plot the function on
     * @param otherGraphs         List of other graphs to find intersections with
     */
    public CartesianGraph(GraphDescription graphDescription, PlotCoordinateSystem coordinateSystem, ArrayList<Graph> otherGraphs) {
        super(graphDescription, coordinateSystem, otherGraphs);
    }

    /**
     * The buffered path reads coordinateCache.length, so it may only be used once a cache exists.
     */
    @Override
    public void calculate(int resolution, boolean applyBuffer)
    {
        // Calculate step size
        double xStart = coordinateSystem.viewToCoordX(0);
        double xEnd = coordinateSystem.viewToCoordX(resolution);
        // Coordinate width of one view column. For example, xStart -5, xEnd 5 and resolution 1000
        // give h = 0.01.
        double h = (xEnd - xStart) / resolution;

        // Set range to skip during calculation
        int startIndex = 0, endIndex = -1;

        // Apply a buffering to the calculation
        if (applyBuffer) {

            // Update resolution if it changed
            if(resolution + 1 != coordinateCache.length) {

                // Resize Array
                double[] newCache = new double[resolution + 1];
                // Shrinking keeps the centre. Length 11 to resolution 7 drops 2 entries from the
                // left and 1 from the right. Length 10 to 7 starts the copy at index 1, or at 0
                // every other time.
                if(resolution + 1 < coordinateCache.length) {

                    // Only get the middle part of the current cache

                    // Calculate how much is cut of from both ends
                    int partition = (int) Math.floor((coordinateCache.length - resolution) / 2.0);

                    // The extra one remaining is kept
                    int extraOne = (coordinateCache.length - resolution) % 2;

                    // If there is an extra one present, the difference is odd
                    if(extraOne == 1) {

                        // So from the right hand side one must be removed every second time
                        if(ceil) {
                            partition--;
                        }

                        // Update such that every second time a ceil will occur
                        ceil = !ceil;
                    }

                    System.arraycopy(coordinateCache, partition, newCache, 0, resolution + 1);

                    // All values are kept, so nothing must be recalculated
                    startIndex = 0;
                    // endIndex covers the whole array, so the loop below evaluates nothing.
                    endIndex = resolution + 1;

                    // Store cache
                    coordinateCache = newCache;

                } else if(resolution + 1 > coordinateCache.length) {

                    // Place the current cache in the middle of the new cache

                    // Calculate how much is added to both ends
                    int partition = (int) Math.floor((double) (resolution - coordinateCache.length) / 2.0);

                    // The extra one remaining is kept
                    int extraOne = (resolution - coordinateCache.length) % 2;

                    // If there is an extra one present, the difference is odd
                    if(extraOne == 1) {

                        // Every second time the current cache is shifted further
                        if(ceil) {
                            partition++;
                        }

                        // Update such that every second time a ceil will occur
                        ceil = !ceil;
                    }

                    System.arraycopy(coordinateCache, 0, newCache, partition, coordinateCache.length);

                    // Update start and end index to not calculate the region
                    // Where the value will be stored
                    // Which was already calculated
                    startIndex = partition;
                    // Only the newly added columns on either side are evaluated.
                    endIndex = partition + coordinateCache.length;

                    // Store cache
                    coordinateCache = newCache;

                }

            }

        } else {

            // Without buffering, values are reused only when the size and the x zoom are
            // unchanged, which means a pure pan.
            if(coordinateCache == null || resolution + 1 != coordinateCache.length) {

                // Initialize new cache
                coordinateCache = new double[resolution + 1];

            } else {

                // Check if the previous cache must be invalidated
                // This allows to cache values between zoom and navigation only
                if(cacheZoomX != coordinateSystem.zoomFactorX) {

                    // Invalidate entire cache
                    coordinateCache = new double[resolution + 1];

                // If previous range lies within current range
                } else if(cacheXStart >= xStart && cacheXStart < xEnd) {

                    // Calculate how many values are outside left side of range
                    int offset = (int) Math.round((cacheXStart - xStart) / h);

                    // If no offset, nothing must be recalculated
                    if (offset > 0) {

                        // Copy old values to displaced index
                        System.arraycopy(coordinateCache, 0, coordinateCache, offset, coordinateCache.length - offset);

                        // Skip the region of the copied values
                        startIndex = offset;
                        endIndex = coordinateCache.length;
                    }

                } else if(cacheXEnd > xStart && cacheXEnd < xEnd) {

                    // Calculate how many values are outside right side of range
                    int offset = (int) Math.round((xEnd - cacheXEnd) / h);

                    // If no offset, nothing must be recalculated
                    if (offset > 0) {

                        // Copy old values to displaced index
                        System.arraycopy(coordinateCache, offset, coordinateCache, 0, coordinateCache.length - offset);

                        // Skip the region of the copied values
                        startIndex = 0;
                        endIndex = coordinateCache.length - offset;

                    }

                }

            }

        }

        // Update range and zoom
        cacheXStart = xStart;
        // Stored only after the comparisons above, which need the previous range.
        cacheXEnd = xEnd;
        cacheZoomX = coordinateSystem.zoomFactorX;

        // Iterate over resolution
        for (int i = 0; i <= resolution; ++i) {

            // Jumping straight past the reused block avoids testing every index in it.
            if(i >= startIndex && i < endIndex) {
                // Set to endIndex, such that execution can continue in running state
                // Because i will increment
                i = endIndex - 1;

                continue;
            }

            // Index i is sampled at view column i + 1. An evaluation failure becomes NaN, which
            // draw treats as a gap.
            try {

                // Store y_x value at index i
                coordinateCache[i] = formula.execute(xStart + (i + 1) * h, "x");

            } catch (ExecuteException e) {

                // Store NaN
                coordinateCache[i] = Double.NaN;

            }
        }

        // Find special points of the Graph
        this.findSpecialPoints();
    }

    /**
     * Finds all special points of the Graph in the cache
     */
    @Override
    protected void findSpecialPoints() {
        // Initialize list of special points
        specialPoints =  new ArrayList<>();

        // Find extrema
        if (this.showExtrema) {
            // The list is rebuilt on every calculation, so points from an earlier range never
            // survive.
            findExtrema();
        }

        if (this.showXAxisIntersections) {
            findXIntersections();
        }

        if (this.showYAxisIntersections) {
            findYIntersection();
        }

        if (this.showLineIntersections) {
            findLineIntersections();
        }

    }

    /**
     * Reports exact zeros and sign changes between neighbours. NaN fails every comparison, so a
     * root is never reported next to NaN. Index 0 is only used as a left neighbour.
     */
    private void findXIntersections() {

        // Check for all y values whether it is a root
        for (int i = 1; i < coordinateCache.length; ++i) {

            // Get current y coordinate
            double y = coordinateCache[i];

            if (y == 0) {

                // Add special point at i + 1 since for view the x = 0 corresponds to index=1
                specialPoints.add(
                        new SpecialPoint(
                                SpecialPoint.Type.X_INTERSECT,
                                graphDescription,
                                new CartesianCoordinate(coordinateSystem.viewToCoordX(i + 1), 0)));

            } else {

                // Get previous y coordinate
                double previousY = coordinateCache[i - 1];

                // The root lies between view columns i and i + 1, and the midpoint serves as its
                // estimate.
                if ((previousY < 0 && y > 0) || (previousY > 0 && y < 0)) {

                    // Get left x coordinate
                    double xLeft = coordinateSystem.viewToCoordX(i);

                    // Get right x coordinate
                    double xRight = coordinateSystem.viewToCoordX(i + 1);

                    // Add x intersect
                    specialPoints.add(
                            new SpecialPoint(SpecialPoint.Type.X_INTERSECT,
                                    graphDescription,
                                    xLeft,
                                    xRight,
                                    new CartesianCoordinate((xLeft + xRight) / 2, 0)));
                }

            }

        }

    }

    /**
     * Evaluates the formula at x = 0 directly, whether or not 0 is visible. drawSpecialPoint
     * filters it out when it is not.
     */
    private void findYIntersection() {

        // Find y intersection
        specialPoints.add(new SpecialPoint(SpecialPoint.Type.Y_INTERSECT, graphDescription, new CartesianCoordinate(0, getXY(0).y)));
    }

    /**
     * Indexes the other graph's cache with the same i, so every other CartesianGraph must have
     * been calculated at the same resolution.
     */
    private void findLineIntersections() {

        // For every graph
        for(int j = 0; j < otherGraphs.size(); ++j) {

            // Ensure only cartesian graphs are intersected with
            if(!(otherGraphs.get(j) instanceof CartesianGraph))
                continue;

            // Reference as cartesian graph
            CartesianGraph g = (CartesianGraph) otherGraphs.get(j);

            for(int i = 1; i < coordinateCache.length; ++i) {

                // Determine difference between graphs at current and previous value
                double previousDiff = coordinateCache[i - 1] - g.coordinateCache[i - 1];

                // Get current diff
                double diff = coordinateCache[i] - g.coordinateCache[i];

                // Check if intersecting directly
                if(diff == 0) {

                    // Add special point with current Y coordinate
                    specialPoints.add(
                            new LineIntersectionSpecialPoint(graphDescription,
                                    g.getGraphDescription(),
                                    j,
                                    new CartesianCoordinate(coordinateSystem.viewToCoordX(i + 1), //Add 1 since if x = 0, index will be 1
                                            coordinateCache[i]
                                    )));

                } else if((previousDiff < 0 && diff > 0) || (previousDiff > 0 && diff < 0)) {

                    // Look for smallest gap to estimate y value
                    double previousGap = Math.abs(coordinateCache[i - 1] - coordinateCache[i]);
                    double gap = Math.abs(g.coordinateCache[i - 1] - g.coordinateCache[i]);
                    double y;

                    // Check which one has smallest gap
                    if( previousGap < gap) {

                        // Get y coordinate of this graph
                        y = (coordinateCache[i - 1] + coordinateCache[i]) / 2;

                    } else {

                        // Get y coordinate of that graph
                        y = (g.coordinateCache[i - 1] + g.coordinateCache[i]) / 2;

                    }

                    // Get left x coordinate
                    double xLeft = coordinateSystem.viewToCoordX(i);

                    // Get right x coordinate
                    double xRight = coordinateSystem.viewToCoordX(i + 1);

                    // Create special point
                    specialPoints.add(
                            new LineIntersectionSpecialPoint(graphDescription,
                                    g.getGraphDescription(),
                                    j,
                                    xLeft,
                                    xRight,
                                    new CartesianCoordinate((xLeft + xRight) / 2, y)));
                }

            }

        }

    }

    private void findExtrema() {

        // Check for all y values whether it is a minimum or maximum
        for (int i = 1; i < coordinateCache.length - 1; ++i) {

            // Get previous and next y coordinate
            double previousY = coordinateCache[i - 1];
            double y = coordinateCache[i];
            double nextY = coordinateCache[i + 1];

            // Check for maximum
            if ((previousY <= y && nextY < y) || (previousY < y && nextY <= y)) {

                // Get left x coordinate
                double xLeft = coordinateSystem.viewToCoordX(i);

                // Get right x coordinate
                double xRight = coordinateSystem.viewToCoordX(i + 2);

                // Add maximum
                specialPoints.add(
                        new SpecialPoint(
                                SpecialPoint.Type.VERTICAL_MAXIMUM,
                                graphDescription,
                                xLeft,
                                xRight,
                                new CartesianCoordinate((xLeft + xRight) / 2, y)));
            }

            // Check for minimum
            else if ((previousY >= y && nextY > y) || (previousY > y && nextY >= y)) {

                // Get left x coordinate
                double xLeft = coordinateSystem.viewToCoordX(i);

                // Get right x coordinate
                double xRight = coordinateSystem.viewToCoordX(i + 2);

                // Add minimum
                specialPoints.add(
                        new SpecialPoint(
                                SpecialPoint.Type.VERTICAL_MINIMUM,
                                graphDescription,
                                xLeft,
                                xRight,
                                new CartesianCoordinate((xLeft + xRight) / 2, y)));

            }

        }

    }

    /**
     * Draws the graph on a canvas at x value from 0 to resolution
     * @param canvas        Canvas to draw Graph on
     * @param resolution    Max resolution to use and draw
     */
    @Override
    public void draw(Canvas canvas, int resolution) {

        // Canvas path used to draw the data
        Path path = new Path();

        // Get height
        float height = canvas.getHeight();

        // Set current and previous x and y coordinate, index 0 lies at view x = 1
        float x_cur, y_cur;
        // Adjacent entries are one view column apart. This is why a crossing fraction below can be
        // added to x directly.
        float x_prev = 1, y_prev = (float) coordinateSystem.coordToViewY(coordinateCache[0]);

        // Set current and previous NaN status
        boolean NaN_cur;
        boolean NaN_prev = Double.isNaN(y_prev);

        // Set current and previous out of range status
        boolean outOfRange_cur;
        boolean outOfRange_prev = y_prev > height || y_prev < 0;

        // Helper variable to specify whether the current point is connected to the previous point
        boolean connected = false;

        // Iterate over resolution
        for (int i = 1; i < resolution; ++i) {

            // Set current y coordinate in view
            x_cur = (float) (i + 1);
            y_cur = (float) coordinateSystem.coordToViewY(coordinateCache[i]);

            // Check if current point is out of range
            outOfRange_cur = y_cur > height || y_cur < 0;

            // Determine whether the current value is NaN
            NaN_cur = Double.isNaN(y_cur);

            // Fill the column between the curve and the bottom edge (Below) or the top edge (Above)
            if (!NaN_cur && graphDescription.getFillStyle() != GraphDescription.FillStyle.NONE) {
                float y_fill = Math.max(0, Math.min(height, y_cur));
                boolean below = graphDescription.getFillStyle() == GraphDescription.FillStyle.BELOW;
                canvas.drawRect(x_prev, below ? y_fill : 0, x_cur, below ? height : y_fill, fillPaint);
            }

            // Only draw when neither the current nor the previous value is NaN
            if (!NaN_cur && !NaN_prev) {

                // Move to starting coordinate when previous
                // points were out of range and current one is not
                if (outOfRange_prev) {

                    // Check if current is within range
                    if(outOfRange_cur == false) {

                        // Determine x offset from previous x to point within range
                        float offset_x, offset_y;

                        // Determine new x coordinate when point comes from beyond the height
                        if(y_prev > height) {

                            // Calculate fraction x offset from x_prev to new x when point crosses the height boundary
                            offset_x = (y_prev - height) / (y_prev - y_cur);

                            offset_y = height; // Value represents the y boundary

                        } else {

                            // Calculate fraction x offset from x_prev to new x when point crosses the zero boundary
                            offset_x = - y_prev / (y_cur - y_prev);

                            offset_y = 0; // Value represents y boundary
                        }

                        // Move to point
                        path.moveTo(x_prev + offset_x, offset_y);

                        // Draw to current position
                        path.lineTo(x_cur, y_cur);

                        // Update connected state
                        connected = true;

                    } else {

                        // Current point and previous point remain out of range
                        connected = false;
                    }

                // Check if the current point lies within the view
                } else if(outOfRange_cur == false) {

                    // Check if the current point is connected to the previous point
                    if(connected == false) {

                        // Move to previous point
                        path.moveTo(x_prev, y_prev);

                        // Update connected state
                        connected = true;
                    }

                    // Draw to current position
                    path.lineTo(x_cur, y_cur);

                } else {
                    // Point lies outside of viewing range

                    // Move to position and draw up until y bound
                    float offset_x, offset_y;

                    // Check how the point lies out of bound
                    if(y_cur > height) {

                        // Calculate fraction x offset from x_prev to new x when point crosses the height boundary
                        offset_x = (height - y_prev) / (y_cur - y_prev);

                        offset_y = height; // Value represents the y boundary

                    } else {

                        // Calculate fraction x offset from x_prev to new x when point crosses the zero boundary
                        offset_x =  y_prev / (y_prev - y_cur);

                        offset_y = 0; // Value represents y boundary
                    }

                    // Draw correct line to point that crossed the edge
                    path.moveTo(x_prev, y_prev);
                    path.lineTo(x_prev + offset_x, offset_y);

                    // Update connected state
                    connected = false;

                }
            }

            // Update previous point
            x_prev = x_cur;
            y_prev = y_cur;
            outOfRange_prev = outOfRange_cur;
            NaN_prev = NaN_cur;

        }

        // Finally, draw the complete path with the paint
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the given special point
     *
     * @param canvas Canvas to draw on
     * @param specialPoint Special point to draw
     */
    @Override
    protected void drawSpecialPoint(Canvas canvas, SpecialPoint specialPoint) {
        // Check if special point is not contained within the range
        // Use approximate x to find it
        double x = specialPoint.getApproximateX();
        // Special points outside the last calculated x range are not drawn.
        if(x < cacheXStart || x > cacheXEnd)
            return;

        super.drawSpecialPoint(canvas, specialPoint);
    }

    /**
     * Gets the cached y value at index i
     * @param i Index of value (for x = 0, i = 1)
     * @return  Cached value (might be NaN)
     */
    public double getCachedY(int i) {
        // There is no bounds check. Valid indices are 0..resolution of the last calculation.
        return coordinateCache[i];
    }

    @Override
    public GraphCoordinate getXY(double x) {
        // Evaluates the formula directly instead of reading the cache, so any x works. A failure
        // gives a NaN y.
        try {

            // Calculate y_x value at x
            double y_x = formula.execute(x, "x");

            // Construct cartesian coordinate
            return new CartesianCoordinate(x, y_x);
        } catch (ExecuteException e) {

            // Construct cartesian coordinate with NaN
            return new CartesianCoordinate(x, Double.NaN);
        }
    }

    /**
     * Sets the location of the trace at the given input
     *
     * @param x Input of Graph to trace
     */
    @Override
    public void setTraceLocation(double x) {

        // On failure the previous tracedCoordinate is kept, but it is marked as unused.
        double y_x;
        try {
            y_x = formula.execute(x, "x");
        } catch (ExecuteException e) {

            // Update traced coordinate status
            hasTraceLocation = false;

            return;
        }

        // Create new trace location
        tracedCoordinate = new CartesianCoordinate(x, y_x);

        // Update traced coordinate status
        hasTraceLocation = true;
    }

    @Override
    public GraphCoordinate getClosestPoint(double view_x, double view_y, double maxRadius) {

        // Define search range
        int left = (int) Math.max(0, view_x - maxRadius);
        // The window is in view columns and clamped to the cache. For example, view_x 5 and
        // maxRadius 10 search 0..15.
        int right = (int) Math.min(coordinateCache.length - 1, view_x + maxRadius);

        // Set best index and best distance
        int best_index = 0;
        // A NaN y gives a NaN distance, which never wins. If every value is NaN, index 0 is
        // returned.
        double best_distance = Double.MAX_VALUE;

        // Iterate over range
        for(int i = left; i <= right; ++i) {

            // Get y value from cache
            double y = coordinateCache[i];

            // Get distance between point and (view_x, view_y)
            double distance = Math.sqrt(Math.pow(i + 1 - view_x, 2) + Math.pow(Math.abs(coordinateSystem.coordToViewY(y) - view_y), 2));

            // Check if distance is the best distance
            if(distance < best_distance) {

                // Update the best distance since the point is closer
                best_index = i;
                best_distance = distance;
            }
        }

        // Construct best coordinate from index
        return new CartesianCoordinate(coordinateSystem.viewToCoordX(best_index + 1), coordinateCache[best_index]);
    }

    /**
     * Gets the range of this Graph which the graph has already been calculated on
     */
    @Override
    public Range2D getRange() {

        // Set lower and higher bound
        double lowerBound = Double.MAX_VALUE;
        // If every value is NaN or infinite, the bounds stay at MAX_VALUE and -MAX_VALUE, with
        // lower above upper.
        double upperBound = -Double.MAX_VALUE;

        // Find minimum and maximum y value
        for(double y : coordinateCache) {

            // Ignore NaN and infinite values
            if(Double.isNaN(y) || Double.isInfinite(y)) {
                continue;
            }

            // Get lowest or lowerBound
            lowerBound = Math.min(lowerBound, y);

            // Get highest of upperBound
            upperBound = Math.max(upperBound, y);
        }

        // Return range
        return new Range2D(cacheXStart, cacheXEnd, lowerBound, upperBound);
    }
}
