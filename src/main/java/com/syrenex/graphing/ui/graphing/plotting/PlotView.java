/*
 * Draws a set of graphs over a Cartesian grid that can be panned and zoomed, and lets the user
 * trace points on them by tapping. Touch events go to a scale detector (API 8 and up) and a
 * gesture detector. Scrolling pans one shared PlotCoordinateSystem, and pinching zooms it. Every
 * graph receives that same object when it is built, so the curves and the axes use the same
 * pixel-to-coordinate mapping. Each onDraw recalculates and draws every graph, then their special
 * points, then the axes on top. A single tap selects the nearest special point or, failing that,
 * the nearest curve, and reports it to the OnTraceListener; a quick second tap near the first
 * animates a 2x zoom.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.CartesianCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.graph.CartesianGraph;
import com.syrenex.graphing.ui.graphing.plotting.graph.Graph;
import com.syrenex.graphing.ui.graphing.plotting.graph.PolarGraph;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class PlotView extends View implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {
    private final GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private MotionEvent scrollStartMotionEvent;
    
    /**
     * Order matters here: a graph's index is its label row in drawBackground, the value stored in
     * tracedGraph and the index reported to the listener.
     */
    ArrayList<Graph> graphs = new ArrayList<Graph>();

    /**
     * Index into graphs of the graph selected by the last successful tap; -1 until a tap selects
     * one, and moveTraceInput reads it directly.
     */
    int tracedGraph = -1;
    /**
     * 20 dp in pixels. A special point is selected only within this distance of the tap, and a
     * curve only within twice this distance.
     */
    private final int graphTouchArea;

    private final Paint backgroundPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint subGridPaint = new Paint();
    private double viewWidth = 0;
    private double viewHeight = 0;

    private final PlotCoordinateSystem coordinateSystem = new PlotCoordinateSystem();

    /**
     * Static, so the output text size is read once when the class loads; it is passed as the
     * minimum pixel spacing when asking for tick spacing.
     */
    private static final double MIN_TICK_SPACING = SyreNex
            .getOutputTextSize();
    /**
     * The pattern has no grouping separator and shows at most ten fraction digits;
     * formatCoordinate raises the minimum fraction digits for each axis.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat(
            "###.##########");
    /**
     * Static and shared by every instance; each constructor call reapplies the same '.' decimal
     * separator and, on API 9 and up, the 'e' exponent separator.
     */
    private static final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(
            Locale.US);

    private OnTraceListener traceListener = null;
    /**
     * Both flags are static, so they affect every PlotView. After changing whiteBackground, call
     * onChangeBackgroundColor so the paints and graphs pick up the new colours.
     */
    public static boolean whiteBackground = false;
    public static boolean showFunctions = false;

    // Double tap zoom
    private long previousTapTimestamp = 0;
    private float previousTapX = 0, previousTapY = 0;

    /**
     * Passed to every graph's calculate call on each draw; set from outside through setIsResizing.
     */
    private boolean isResizing = false;

    public PlotView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Setup view interaction
        gestureDetector = new GestureDetector(context, this);
        // With long press off, a held finger never triggers onLongPress, so it cannot interfere
        // with taps and scrolls.
        gestureDetector.setIsLongpressEnabled(false);
        // ScaleGestureDetector needs API 8. On older devices the field stays null, and
        // onTouchEvent checks the same version before using it.
        if (Build.VERSION.SDK_INT >= 8) {
            scaleGestureDetector = new ScaleGestureDetector(context, this);
        }

        decimalFormatSymbols.setDecimalSeparator('.');
        if (Build.VERSION.SDK_INT >= 9) {
            decimalFormatSymbols.setExponentSeparator("e");
        }

        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        // Converts 20 dp to pixels for the current screen density, for example 40 px at density
        // 2.0.
        graphTouchArea = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        getResources().getDisplayMetrics());

        initGridPaint();
    }

    public void setOnTraceListener(final OnTraceListener l) {
        traceListener = l;
    }

    /**
     * Appends to the existing list rather than replacing it. Each new graph receives a shallow
     * clone of the graphs added before it, so graph i sees graphs 0 to i-1. If a description fails
     * to build, it is skipped, so later indices shift and no longer match graphFormulas. Types
     * other than CARTESIAN and POLAR add nothing.
     */
    public void setGraphs(final ArrayList<GraphDescription> graphFormulas) {
        for (int i = 0; i < graphFormulas.size(); i++) {
            try {
                switch (graphFormulas.get(i).getType()) {
                case CARTESIAN:
                    graphs.add(new CartesianGraph(graphFormulas.get(i),
                            coordinateSystem, (ArrayList<Graph>) graphs.clone()));
                    break;
                case POLAR:
                    graphs.add(new PolarGraph(graphFormulas.get(i),
                            coordinateSystem, (ArrayList<Graph>) graphs.clone()));
                    break;
                }
            } catch (Exception e) {
                // A description that throws while building its graph is dropped without being
                // reported.
                continue;
            }
        }
    }

    /**
     * A stroke width of 0 draws one-pixel hairlines whatever the canvas scale. The grid paint is
     * used both for axis lines and for tick labels.
     */
    private void initGridPaint() {
        gridPaint.setStrokeWidth(0);
        gridPaint.setAntiAlias(false);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setTextSize(SyreNex.getOutputTextSize());

        subGridPaint.setStrokeWidth(0);
        subGridPaint.setAntiAlias(true);
        subGridPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);

        // Runs last, so the initial grid colours depend on the current value of whiteBackground.
        onChangeBackgroundColor();
    }

    /**
     * Chooses grid colours that contrast with the background: dark on white and light on the
     * default dark background. It then lets each graph adjust its own colours.
     */
    public void onChangeBackgroundColor() {
        if (whiteBackground) {
            gridPaint.setColor(Color.BLACK);
            subGridPaint.setColor(0xff999999);
        } else {
            gridPaint.setColor(Color.LTGRAY);
            subGridPaint.setColor(0xff333333);
        }

        for (Graph graph : graphs) {
            graph.onChangeBackgroundColor();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Integer division puts the origin on a whole pixel, for example 540 for a width of 1081.
        coordinateSystem.setCenter(w / 2, h / 2);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * magnitude is floor(log10) of the tick spacing. From -3 to 3, plain decimal format is used,
     * with at least -magnitude fraction digits (0.05 at magnitude -2 prints as "0.05"). Outside
     * that range the value is divided by 10^magnitude and rounded to a whole mantissa, so 30000 at
     * magnitude 4 prints as "3e4".
     */
    private String formatCoordinate(final double coordinate,
            final int magnitude) {
        // Mathematical format
        if (magnitude > -4 && magnitude < 4) {
            decimalFormat
                    .setMinimumFractionDigits(Math.max(0, -magnitude));
            return decimalFormat.format(coordinate);
        }

        // Engineering format
        else {
            return String
                    .format(Locale.US,
                            "%.0fe%d",
                            coordinate / Math.pow(10.0, magnitude),
                            magnitude).replace(',', '.');
        }
    }
    
    /**
     * The white rectangle is filled only for the white theme; otherwise nothing is drawn here and
     * whatever lies behind the view shows through.
     */
    private void drawBackground(final Canvas canvas) {
        if (whiteBackground) {
            canvas.drawRect(0, 0, (float) viewWidth, (float) viewHeight, backgroundPaint);
        }
        
        if (showFunctions) {
            // Labels start 0.2 text sizes in from the top-left corner, and each next graph's label
            // moves down 1.5 text sizes. save and restore undo the translations before anything
            // else is drawn.
            canvas.save();
            canvas.translate((float)(SyreNex.getOutputTextSize() * 0.2), (float)(SyreNex.getOutputTextSize() * 0.2));
            int i = 0;
            for (Graph graph : graphs) {
                graph.drawLabel(canvas, i, (int) viewWidth);
                canvas.translate(0, (float)(SyreNex.getOutputTextSize() * 1.5));
                i++;
            }
            canvas.restore();
        }
    }

    /**
     * Counts the label's characters, not counting a leading minus or one '.'. Labels of up to 3
     * characters get 0.9 times the output text size; longer ones shrink in proportion. For
     * example, "-123456" counts 6, giving 0.45 times the text size.
     */
    private void setGridPaintTextSize(String coordText) {
        int totalLength = coordText.length();
        if (coordText.startsWith("-")) {
            totalLength--;
        }

        if (coordText.contains(".")) {
            totalLength--;
        }

        if (totalLength <= 3) {
            gridPaint.setTextSize(SyreNex.getOutputTextSize() * 0.9f);
        } else {
            gridPaint.setTextSize((SyreNex.getOutputTextSize() / totalLength) * 3 * 0.9f);
        }
    }

    /**
     * Draws the two axes with tick marks and labels. An axis that falls off screen is not drawn,
     * and its labels are pinned to the nearest edge instead.
     */
    private void drawCartesianGrid(final Canvas canvas) {
        // Get position of axes
        
        boolean drawHorizontal = true;
        boolean drawVertical = true;
        boolean onLeft = false;
        boolean nearBottom = false;

        // View row of the x-axis. nearBottom is computed before clamping, so an x-axis below the
        // screen also puts the labels above the line.
        double y0 = coordinateSystem.coordToViewY(0.0);
        if (y0 > viewHeight - 15) {
            nearBottom = true;
        }

        // When the y-axis is off screen, x0 is clamped to the edge so the y labels stay visible
        // there. onLeft records that they sit on the left edge.
        double x0 = coordinateSystem.coordToViewX(0.0);
        if (x0 > viewWidth) {
            drawVertical = false;
            x0 = viewWidth;
        } else if (x0 < 0) {
            drawVertical = false;
            x0 = 0;
            onLeft = true;
        }

        if (y0 > viewHeight) {
            drawHorizontal = false;
            y0 = viewHeight;
        } else if (y0 < 0) {
            drawHorizontal = false;
            y0 = 0;
        }

        // Determine start/end of axes ticks

        double xTickMin = coordinateSystem.viewToCoordX(0);
        double xTickMax = coordinateSystem.viewToCoordX(viewWidth);
        double yTickMin = coordinateSystem.viewToCoordY(viewHeight);
        double yTickMax = coordinateSystem.viewToCoordY(0);

        // Draw axes
        if (drawVertical) {
            canvas.drawLine((float) x0, 0, (float) x0, (float) viewHeight, gridPaint);
        }
        if (drawHorizontal) {
            canvas.drawLine(0, (float) y0, (float) viewWidth, (float) y0, gridPaint);
        }

        // Draw vertical ticks and labels
        // TODO: Draw subticks
        double xTickFrequency = 2 * coordinateSystem
                .getTickSpacingHorizontal(MIN_TICK_SPACING);

        // The (int) cast truncates toward zero, so the first tick is a multiple of the spacing at
        // or inside the left bound when that bound is negative. The last tick is one step past the
        // truncated maximum: with a maximum of 7.2 and spacing 2, it is 2*(3+1)=8, so partly
        // visible labels are still drawn.
        double xTick = xTickFrequency * (int) (xTickMin / xTickFrequency);
        final double lastXTick = xTickFrequency
                * ((int) (xTickMax / xTickFrequency) + 1);

        // For example, spacing 0.02 gives log10 of about -1.7, so magnitude -2; this feeds both
        // label formatting and the origin check.
        final int xMagnitude = (int) Math.floor(Math.log10(xTickFrequency));

        float labelOffsetX = 0;
        float labelOffsetY = 0;
        gridPaint.setTextAlign(Paint.Align.CENTER);
        if (!nearBottom) {
            labelOffsetY = SyreNex.getOutputTextSize();
        } else {
            labelOffsetY = -5;
        }
        
        // Scales a tick to units of its magnitude, so a tick that is zero apart from
        // floating-point drift (1e-17 at magnitude -2 becomes 1e-15) rounds to 0. The origin is
        // then never labelled.
        final double actualXPow = Math.pow(10.0, -xMagnitude);
        
        while (xTick <= lastXTick) {
            // Don't draw tick if it's the origin

            if (Math.round(xTick * actualXPow) != 0) {
                final float view = (float) coordinateSystem.coordToViewX(xTick);

                // The 5 px tick mark points up from the axis, and only while the x-axis is on
                // screen and not near the bottom.
                if (drawHorizontal && !nearBottom) {
                    canvas.drawLine(view, (float) y0, view, (float) y0 - 5, gridPaint);
                }

                // Draw label
                String coordText = formatCoordinate(xTick, xMagnitude);
                setGridPaintTextSize(coordText);
                // When the x-axis is off screen, y0 was clamped, so these labels run along the top
                // or bottom edge.
                canvas.drawText(coordText, view, (float) y0 + labelOffsetY,
                        gridPaint);
            }

            xTick += xTickFrequency;
        }

        // Draw horizontal ticks and labels
        double yTickFrequency = 2 * coordinateSystem
                .getTickSpacingVertical(MIN_TICK_SPACING);

        double yTick = yTickFrequency * (int) (yTickMin / yTickFrequency);
        final double lastYTick = yTickFrequency
                * ((int) (yTickMax / yTickFrequency) + 1);

        final int yMagnitude = (int) Math.floor(Math
                .log10(yTickFrequency));
        
        // If the y-axis is pinned to the left edge, labels go to its right, left-aligned;
        // otherwise they go to its left, right-aligned.
        if (onLeft) {
            labelOffsetX = 5;
            gridPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            labelOffsetX = -5;
            gridPaint.setTextAlign(Paint.Align.RIGHT);
        }
        
        final double actualYPow = Math.pow(10.0, -yMagnitude);
        
        while (yTick <= lastYTick) {
            // Don't draw tick if it's the origin
            if (Math.round(yTick * actualYPow) != 0) {
                final float view = (float) coordinateSystem.coordToViewY(yTick);

                if (drawVertical) {
                    canvas.drawLine((float) x0, view, (float) x0 + 5, view, gridPaint);
                }

                // Draw label
                String coordText = formatCoordinate(yTick, yMagnitude);
                setGridPaintTextSize(coordText);       
                // The 5 px downward shift roughly centres the label text on its tick.
                canvas.drawText(coordText, (float) x0 + labelOffsetX, view + 5, gridPaint);
            }

            yTick += yTickFrequency;
        }
    }
    
    /**
     * Only a Cartesian grid exists, so polar graphs are also drawn over Cartesian axes.
     */
    private void drawGrid(final Canvas canvas) {
        drawCartesianGrid(canvas);
    }

    public void setIsResizing(final boolean resizing) {
        isResizing = resizing;
    }

    /**
     * In the layout editor only the grid is drawn. At run time each graph is recalculated for the
     * current width and drawn, all special points are drawn over every curve, and the axes are
     * drawn last on top.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (isInEditMode()) {
            drawGrid(canvas);
            return;
        }

        drawBackground(canvas);

        for (Graph graph : graphs) {
            graph.calculate((int) viewWidth, isResizing);
            graph.draw(canvas, (int) viewWidth);
        }

        for (Graph graph : graphs) {
            graph.drawSpecialPoints(canvas);
        }

        drawGrid(canvas);
        super.onDraw(canvas);
    }

    /**
     * Both detectors see every event. The gesture detector is placed on the left of || so that it
     * is always called, even when the scale detector already consumed the event.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        boolean consumed = false;

        if (Build.VERSION.SDK_INT >= 8) {
            consumed = scaleGestureDetector.onTouchEvent(e);
        }

        consumed = gestureDetector.onTouchEvent(e) || consumed;
        return consumed;
    }

    // Pans the coordinate system
    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
            final float dx, final float dy) {
        if (scrollStartMotionEvent != e1) {
            coordinateSystem.panStart();
        }

        // dx and dy are the distance moved since the previous scroll callback; they are rounded to
        // whole pixels before panning.
        coordinateSystem.pan(Math.round(dx), Math.round(dy));
        invalidate();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    // Find closest graph to a point and find the trace object
    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // Check for double tap
        final long eventTime = e.getEventTime();
        // Counts as a double tap when it comes within 400 ms of the previous recorded tap and
        // within 50 px of it on each axis. It then animates to twice the current zoom on both axes
        // around the tapped coordinate, and no tracing happens.
        if ((eventTime - previousTapTimestamp < 400)
                && Math.abs(e.getX() - previousTapX) < 50
                && Math.abs(e.getY() - previousTapY) < 50) {
            double screenCenterX = -coordinateSystem.viewToCoordX(e.getX());
            double screenCenterY = coordinateSystem.viewToCoordY(e.getY());
            
            startAnimation(new ZoomAnimation(this, coordinateSystem, 
                    screenCenterX, screenCenterY,
                    coordinateSystem.zoomFactorX * 2, coordinateSystem.zoomFactorY * 2));
            return false;
        } else {
            previousTapTimestamp = eventTime;
            previousTapX = e.getX();
            previousTapY = e.getY();
        }

        // Special points take precedence; curves are searched only when no special point is close
        // enough.
        if (!tapClosestSpecialPoint(e.getX(), e.getY())) {
            tapClosestGraph(e.getX(), e.getY());
        }
        
        invalidate();
        return false;
    }

    // Attempt to find a special point closest to (x,y).
    // If no special point is sufficiently close to the given point, return
    // false,
    // otherwise return true.
    private boolean tapClosestSpecialPoint(final double x, final double y) {
        double closestDistance = Double.MAX_VALUE;
        int closestGraph = 0;
        SpecialPoint closestPoint = null;

        // Find nearest special point
        for (int i = 0; i < graphs.size(); i++) {
            SpecialPoint point = graphs.get(i).getClosestSpecialPoint(x, y);
            if (point == null) {
                continue;
            }

            final double checkPointDistance = Math.sqrt(Math.pow(x
                    - coordinateSystem.coordToViewX(point.getApproximateX()), 2)
                    + Math.pow(y - coordinateSystem.coordToViewY(
                            point.getApproximateY()), 2));

            if (checkPointDistance < closestDistance) {
                closestGraph = i;
                closestPoint = point;
                closestDistance = checkPointDistance;
            }
        }

        // Clear all touch location
        for (Graph graph : graphs) {
            graph.clearTraceLocation();
        }

        // If the closest point is sufficiently close, select it
        if (closestDistance < graphTouchArea) {
            tracedGraph = closestGraph;
            Graph graph = graphs.get(closestGraph);
            graph.setTraceLocation(closestPoint.getExactX());

            if (traceListener != null) {
                traceListener.onCoordinateTraced(closestGraph, graph,
                        closestPoint.getExactCoordinate(),
                        closestPoint.getDescription(getContext()));
            }

            return true;
        }

        return false;
    }

    /**
     * First pass: the Cartesian graph whose cached y value at the tapped pixel column lies
     * vertically closest to the tap. Second pass: every graph is asked for a closest point, given
     * the best distance so far; a straight-line pixel distance smaller than that replaces the
     * winner. Selection allows twice the special-point radius, and the listener gets a null
     * description.
     */
    private void tapClosestGraph(final double x, final double y) {
        final double input = coordinateSystem.viewToCoordX((int) x + 1);
        int closestGraph = 0;

        GraphCoordinate closestPoint = null;
        double closestDistance = Double.MAX_VALUE;

        // Find nearest line to finger (assume functions)
        for (int i = 0; i < graphs.size(); i++) {
            if (!(graphs.get(i) instanceof CartesianGraph)) {
                continue;
            }

            double coordY = ((CartesianGraph) graphs.get(i))
                    .getCachedY((int) x);

            final double checkPointDistance = Math.abs(coordinateSystem
                    .coordToViewY(coordY) - y);

            if (checkPointDistance < closestDistance) {
                closestGraph = i;
                closestPoint = new CartesianCoordinate(input, coordY);
                closestDistance = checkPointDistance;
            }
        }

        // Find nearest point that overrides (e.g. polar graphs)
        for (int i = 0; i < graphs.size(); i++) {
            GraphCoordinate coordY = graphs.get(i).getClosestPoint(x, y, closestDistance);

            final double checkPointDistance = Math.sqrt(Math.pow(coordinateSystem
                    .coordToViewX(coordY.x) - x, 2) 
                    + Math.pow(coordinateSystem
                            .coordToViewY(coordY.y) - y, 2));

            if (checkPointDistance < closestDistance) {
                closestGraph = i;
                closestPoint = coordY;
                closestDistance = checkPointDistance;
            }
        }

        // Clear all touch location
        for (Graph graph : graphs) {
            graph.clearTraceLocation();
        }

        // If the closest line is sufficiently close, select it
        if (closestPoint != null && closestDistance < graphTouchArea * 2) {
            tracedGraph = closestGraph;
            Graph graph = graphs.get(closestGraph);
            graph.setTraceLocation(closestPoint.input);

            if (traceListener != null) {
                traceListener.onCoordinateTraced(closestGraph, graph,
                    closestPoint, null);
            }
        } else if (traceListener != null) {
            // A tap far from every curve tells the listener that tracing has stopped.
            traceListener.onStopTrace();
        }
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        // Returning false keeps the detector accumulating, so each scale factor is measured from
        // the span at the start of the gesture rather than from the previous event.
        coordinateSystem.zoom(detector.getScaleFactor(),
                    detector.getFocusX(), detector.getFocusY());
        invalidate();
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        // A pinch whose X span is more than three times its Y span zooms horizontally only; for
        // example, spans of 300 and 80 pass, because 300 > 240. The opposite case zooms
        // vertically; anything in between zooms both axes.
        if (Math.abs(detector.getCurrentSpanX()) > Math.abs(detector.getCurrentSpanY() * 3)) {
            coordinateSystem.zoomStart(detector.getFocusX(), detector.getFocusY(), PlotCoordinateSystem.ZoomType.HORIZONTAL);
        } else if (Math.abs(detector.getCurrentSpanY()) > Math.abs(detector.getCurrentSpanX() * 3)) {
            coordinateSystem.zoomStart(detector.getFocusX(), detector.getFocusY(), PlotCoordinateSystem.ZoomType.VERTICAL);
        } else {
            coordinateSystem.zoomStart(detector.getFocusX(),
                    detector.getFocusY(), PlotCoordinateSystem.ZoomType.REGULAR);
        }

        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void onScaleEnd(final ScaleGestureDetector detector) {
        coordinateSystem.zoomEnd();
    }

    /**
     * Relies on tracedGraph having been set by an earlier tap. It moves that graph's trace to the
     * new input and reports the coordinate for it.
     */
    public void moveTraceInput(final double newInput) {
        Graph graph = graphs.get(tracedGraph);
        graph.setTraceLocation(newInput);
        if (traceListener != null) {
            traceListener.onTraceCoordinateChanged(graph, graph.getXY(newInput));
        }
        invalidate();
    }
    
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        // Flings are ignored, so panning stops when the finger lifts.
        return false;
    }

    /**
     * The three zoom presets below animate from the current view to a target state computed by the
     * coordinate system.
     */
    public void zoomDefault() {
        startAnimation(new ZoomAnimation(this, coordinateSystem, coordinateSystem.zoomDefault()));
    }

    public void zoomBox() {
        startAnimation(new ZoomAnimation(this, coordinateSystem, coordinateSystem.zoomBox()));
    }

    public void zoomSquare() {
        startAnimation(new ZoomAnimation(this, coordinateSystem, coordinateSystem.zoomSquare()));
    }

    /**
     * Unions the ranges of all graphs. If the Y range is flat, for example a constant y = 3, it
     * falls back to the default zoom centred on that value instead of fitting a zero-height range.
     * attempt is passed through unchanged.
     */
    public void zoomFit(final int attempt){
        Range2D graphRange = new Range2D();

        for (Graph graph : graphs) {
            graphRange.union(graph.getRange());
        }

        if (graphRange.rangeY.max == graphRange.rangeY.min) {
            startAnimation(new ZoomAnimation(this, coordinateSystem,
                    coordinateSystem.zoomDefault(graphRange.rangeY.min)));
        } else {
            startAnimation(new ZoomAnimation(this, coordinateSystem,
                    coordinateSystem.zoomFit(graphRange, attempt)));
        }
    }
}
