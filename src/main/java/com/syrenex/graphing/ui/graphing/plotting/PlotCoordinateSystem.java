/*
 * Maps between graph coordinates and view pixels using, for each axis, a zoom factor in pixels per
 * unit, an offset in graph units and a view center in pixels, with y negated so larger values sit
 * higher on screen. Panning and pinch zooming work from snapshots: panStart or zoomStart records
 * the starting state, and pan or zoom compute new values from it. zoomEnd allows panning again.
 * The fit, default, box and square operations leave this object unchanged and return a
 * ZoomSpecification for the caller to apply.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import com.syrenex.graphing.ui.graphing.plotting.coordinate.Coordinate;

public class PlotCoordinateSystem
{
    double offsetX = 0;
    double offsetY = 0;

    double centerX = 0;
    double centerY = 0;

    /**
     * Defaults to 50 pixels per graph unit; zoomDefault returns the same value.
     */
    public double zoomFactorX = 50;
    public double zoomFactorY = 50;

    /**
     * zoomStart also overwrites these with the view-space pinch center.
     */
    double panStartOffsetX = 0;
    double panStartOffsetY = 0;

    boolean isZooming = false;
    double zoomStartFactorX = 0;
    double zoomStartFactorY = 0;
    double zoomFocusX = 0;
    double zoomFocusY = 0;
    ZoomType zoomType;


    public static class ZoomSpecification
    {
        public ZoomSpecification(double offsetX, double offsetY, double zoomFactorX, double zoomFactorY)
        {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.zoomFactorX = zoomFactorX;
            this.zoomFactorY = zoomFactorY;
        }

        public double offsetX = 0;
        public double offsetY = 0;

        public double zoomFactorX = 0;
        public double zoomFactorY = 0;
    }

    public enum ZoomType
    {
        HORIZONTAL,
        VERTICAL,
        REGULAR
    }

    public Coordinate coordToView(Coordinate point)
    {
        return new Coordinate(coordToViewX(point.x), coordToViewY(point.y));
    }

    public Coordinate viewToCoord(Coordinate point)
    {
        return new Coordinate(viewToCoordX(point.x), viewToCoordY(point.y));
    }

    /**
     * For example, with offset 0, zoom 50 and centerX 400, x = 2 maps to pixel 500; viewToCoordX
     * inverts this exactly.
     */
    public double coordToViewX(double x)
    {
        return ((x + offsetX) * zoomFactorX) + centerX;
    }

    public double coordToViewY(double y)
    {
        // With offsetY 0, zoom 50 and centerY 300, y = 2 maps to pixel 200, above the center.
        return (-y + offsetY) * zoomFactorY + centerY;
    }

    public double viewToCoordX(double x)
    {
        return (x - centerX) / zoomFactorX - offsetX;
    }

    public double viewToCoordY(double y)
    {
        return (centerY - y) / zoomFactorY + offsetY;
    }

    public void setCenter(double centerX, double centerY)
    {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public double getTickSpacingHorizontal(double minSpacing)
    {
        return getTickSpacing(minSpacing, zoomFactorX);
    }

    public double getTickSpacingVertical(double minSpacing)
    {
        return getTickSpacing(minSpacing, zoomFactorY);
    }

    /**
     * Picks a step in graph units from the 1, 2, 5 series such that one step spans at least
     * minSpacing pixels. The loops scale by tens until the scaled zoom lies in [minSpacing,
     * 10·minSpacing), and then the halving and the division by 2.5 refine it. For zoom 300 and
     * minSpacing 40: 300 >= 80 gives 0.5 and 150, then 150 >= 100 gives 0.2, which is 60 pixels
     * per step.
     */
    private double getTickSpacing(double minSpacing, double zoomFactor)
    {
        double result = 1;

        if(zoomFactor > minSpacing)
        {
            while(zoomFactor >= minSpacing * 10)
            {
                result /= 10;
                zoomFactor /= 10;
            }
        }
        else
        {
            while(zoomFactor < minSpacing)
            {
                result *= 10;
                zoomFactor *= 10;
            }
        }

        if(zoomFactor >= minSpacing * 2)
        {
            result /= 2;
            zoomFactor /= 2;
        }

        if(zoomFactor >= minSpacing * 2.5)
            result /= 2.5;

        return result;
    }

    public void panStart()
    {
        panStartOffsetX = offsetX;
        panStartOffsetY = offsetY;
    }

    /**
     * dx and dy are the total drag since panStart, in pixels; a dx of 100 at zoom 50 lowers
     * offsetX by 2 units. Ignored while a zoom is active.
     */
    public void pan(float dx, float dy)
    {
        if(!isZooming)
        {
            offsetX = panStartOffsetX - (double)dx / zoomFactorX;
            offsetY = panStartOffsetY - (double)dy / zoomFactorY;
        }
    }

    public void zoomStart(double centerX, double centerY, ZoomType zoomType)
    {
        isZooming = true;

        zoomStartFactorX = zoomFactorX;
        zoomStartFactorY = zoomFactorY;

        zoomFocusX = viewToCoordX(centerX);
        zoomFocusY = viewToCoordY(centerY);

        panStartOffsetX = centerX;
        panStartOffsetY = centerY;

        this.zoomType = zoomType;
    }

    public void zoom(double strength, double newCenterX, double newCenterY)
    {
        if(zoomType != ZoomType.VERTICAL)
            zoomFactorX = zoomStartFactorX * strength;

        if(zoomType != ZoomType.HORIZONTAL)
            zoomFactorY = zoomStartFactorY * strength;

        // Keeps the graph point that was under the pinch at zoomStart under the new pinch
        // position, because coordToViewX(zoomFocusX) simplifies to newCenterX. Strength scales the
        // factors recorded at zoomStart, not the current ones.
        offsetX = ((newCenterX - centerX) / zoomFactorX) - zoomFocusX;
        offsetY = -((centerY - newCenterY) / zoomFactorY) + zoomFocusY;
    }

    public void zoomEnd()
    {
        isZooming = false;
    }

    /**
     * Treats twice the center as the view size; topOffset pixels are taken from the vertical
     * space, and the y offset is shifted to match. For example, with centerX 400 and x from -5 to
     * 5, the X zoom becomes 80 and offsetX becomes 0.
     */
    public ZoomSpecification zoomFit(Range2D range, int topOffset)
    {
        double rangeXRange = range.rangeX.max - range.rangeX.min;
        double rangeYRange = range.rangeY.max - range.rangeY.min;

        double newZoomX = centerX * 2 / rangeXRange;
        double newZoomY = (centerY * 2 - topOffset) / rangeYRange;

        double newOffsetX = -(range.rangeX.min + range.rangeX.max) / 2;
        double newOffsetY = (range.rangeY.min + range.rangeY.max - topOffset / newZoomY) / 2;

        return new ZoomSpecification(newOffsetX, newOffsetY, newZoomX, newZoomY);
    }

    public ZoomSpecification zoomDefault()
    {
        return zoomDefault(0);
    }

    public ZoomSpecification zoomDefault(double topOffset)
    {
        return new ZoomSpecification(0, topOffset, 50, 50);
    }

    public ZoomSpecification zoomBox()
    {
        // Copies the X zoom to Y, so both axes use the same number of pixels per unit.
        return new ZoomSpecification(offsetX, offsetY, zoomFactorX, zoomFactorX);
    }

    public ZoomSpecification zoomSquare()
    {
        // Makes the visible y span equal the visible x span. For example, on an 800×600 view at
        // zoom 50, the Y zoom becomes 37.5, and both spans are 16 units.
        return new ZoomSpecification(offsetX, offsetY, zoomFactorX, zoomFactorX * centerY / centerX);
    }

 }
