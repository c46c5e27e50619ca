package com.syrenex.graphing.ui.graphing.plotting.graph;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.Layout.Alignment;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.PlotCoordinateSystem;
import com.syrenex.graphing.ui.graphing.plotting.PlotView;
import com.syrenex.graphing.ui.graphing.plotting.Range2D;
import com.syrenex.graphing.ui.graphing.plotting.SpecialPoint;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;

import java.util.ArrayList;

/**
 * A graph is an object which can be plotted on the plot view screen. Each graph
 * has a formula which describes a graph; it is from the formula that the graph
 * points are calculated (in the abstract {@link Graph#calculate(int, boolean)} method).
 * 
 * Each graph is passed an instance of the {@link PlotCoordinateSystem}. From the
 * {@link PlotCoordinateSystem} the {@link Graph} knows which mathematical origin,
 * and x and y scales are currently being used.
 */
public abstract class Graph
{
	/**
	 * The currently traced location for this graph.
	 */
	protected GraphCoordinate	tracedCoordinate;
	/**
	 * Whether or not there exists a point which should be traced.
	 */
	protected boolean			hasTraceLocation	= false;
	/**
	 * The graph's description.
	 */
	protected GraphDescription	graphDescription;
	/**
	 * The mathematical formula describing the graph.
	 */
	protected Formula			formula;
	/**
	 * The set of other graphs which share the same current coordinate system.
	 * These are needed for special point calculations.
	 */
	protected ArrayList<Graph>	otherGraphs;
	/**
	 * This graph's special points.
	 */
	protected ArrayList<SpecialPoint>	specialPoints;
	/**
	 * Which coordinate system is currently in use.
	 */
	protected PlotCoordinateSystem	coordinateSystem;
	/**
	 * The {@link Paint} object used to draw the graph's lines.
	 */
	protected Paint				paint;
	/**
	 * The {@link Paint} object used to fill below or above the graph.
	 */
	protected Paint				fillPaint;
	/**
	 * The {@link Paint} object used to draw the graph's associated text.
	 */
	protected TextPaint			textPaint;
	/**
	 * The {@link Paint} object used to highlight trace points.
	 */
	protected Paint				tracePaint;
	/**
	 * The {@link Paint} object used to highlight special points (SpecialPoint class).
	 */
	protected Paint				specialPointPaint;
	/**
	 * Whether or not X axis intersections should be displayed.
	 */
	public static boolean			showXAxisIntersections;
	/**
	 * Whether or no Y axis intersections should be displayed.
	 */
	public static boolean			showYAxisIntersections;
	/**
	 * Whether or not extrema (minima & maxima) should be displayed.
	 */
	public static boolean			showExtrema;
	/**
	 * Whether or not line intersects should be displayed. Line intersection
	 * points are those points where an additional graph intersects with this
	 * one.
	 */
	public static boolean			showLineIntersections;
	
	/**
	 * Configures this graph object.
	 * @param graphDescription
	 *            the graph description
	 * @param coordinateSystem
	 *            the coordinate system
	 * @param otherGraphs
	 *            All other current graphs in this graph's plot coordinate
	 *            system. This set does not include this graph.
	 */
	protected Graph(GraphDescription graphDescription, PlotCoordinateSystem coordinateSystem, ArrayList<Graph> otherGraphs)
	{
		// The list is stored as given, not copied, so later changes to the caller's list are seen
		// here. It must not contain this graph.
		this.graphDescription = graphDescription;
		this.coordinateSystem = coordinateSystem;
		this.otherGraphs = otherGraphs;
		
		// create the formula object
		try
		{
			// If parsing throws ParseException, formula stays null and the constructor still
			// completes with every paint configured.
			formula = Formula.parseFromTokenList(new TokenList(graphDescription.getFormulaString()));
		}
		catch (ParseException e1)
		{
			// formula is left null
			e1.printStackTrace();
		}
		
		// configure paint object
		paint = new Paint();
		paint.setColor(graphDescription.getColor());
		// STROKE makes drawPath trace the curve instead of filling the area it encloses.
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		
		// set line style...
		switch (graphDescription.getLineStyle())
		{
		// THIN and the dashed styles share width 2; only THICK is wider, at 5.
		case THIN:
			paint.setStrokeWidth(2f);
			break;
		case THICK:
			paint.setStrokeWidth(5f);
			break;
		case DASHED:
			paint.setStrokeWidth(2f);
			// The intervals alternate on and off: 8 px drawn, 4 px gap, starting at phase 0.
			paint.setPathEffect(new DashPathEffect(new float[] { 8, 4 }, 0));
			break;
		case DOTTED:
			paint.setStrokeWidth(2f);
			// Short dashes: 2 px drawn, 4 px gap, which reads as dots at width 2.
			paint.setPathEffect(new DashPathEffect(new float[] { 2f, 4f }, 0));
			break;
		}
		
		// configure fill paint: the graph's colour, translucent so the grid and other graphs show through
		fillPaint = new Paint();
		fillPaint.setColor(graphDescription.getColor());
		fillPaint.setAlpha(0x40);
		fillPaint.setAntiAlias(true);
		
		// configure text paint
		textPaint = new TextPaint();
		textPaint.setColor(graphDescription.getColor());
		textPaint.setAntiAlias(true);
		// Text is filled, not outlined, unlike the line paint above.
		textPaint.setStyle(Style.FILL);
		textPaint.setTextSize(SyreNex.getOutputTextSize());
		
		// configure trace point paint object
		tracePaint = new Paint();
		// The style is not set here because drawTraceLocation sets it before each circle it draws.
		tracePaint.setColor(graphDescription.getColor());
		tracePaint.setAntiAlias(true);
		
		// configure special point paint
		specialPointPaint = new Paint();
		specialPointPaint.setAntiAlias(true);
		specialPointPaint.setStyle(Style.FILL_AND_STROKE);
		// Must run after specialPointPaint is created, because it only sets that paint's colour.
		// It is 80% opaque dark gray on a white background, otherwise 80% opaque white.
		onChangeBackgroundColor();
	}
	
	/**
	 * This method is called whenever the background colour of the plot view is
	 * changed, causing the need for redraws, etc. This method then updates any
	 * {@link Paint} objects (Text, Special Point, etc.) to match the new
	 * colour.
	 */
	public void onChangeBackgroundColor()
	{
		// white indicator
		if (PlotView.whiteBackground)
		{
			// dark gray indicator
			specialPointPaint.setColor(0xCC666666);
		}
		else
		{
			// light white indicator
			specialPointPaint.setColor(0xCCFFFFFF);
		}
	}
	
	/**
	 * This method is called to draw this graph's label. A
	 * bounding box is passed to this method to indicate the maximum size
	 * allotted to this graph's label on the screen.
	 * @param canvas
	 *            the canvas upon which everything should be drawn
	 * @param boxSize
	 *            the size allotted to everything in this box
	 * @param labelIndex
	 *            position of this label from the bottom of the screen; ie the
	 *            ordinal count of this label's position upward from the bottom.
	 */
	public void drawLabel(Canvas canvas, int labelIndex, int boxSize)
	{
		// get text bounds of 'a'
		Rect bounds = new Rect();
		paint.getTextBounds("a", 0, 1, bounds);
		
		// draw text
		Spannable label = graphDescription.getLabel(labelIndex);
		// Width is boxSize, with spacing multiplier 1, extra spacing 0 and no font padding.
		// StaticLayout draws at the canvas origin, so labelIndex only chooses the label text. The
		// caller must translate the canvas to the label's place.
		StaticLayout staticLayout = new StaticLayout(label, textPaint, boxSize, Alignment.ALIGN_NORMAL, 1, 0, false);
		staticLayout.draw(canvas);
	}
	
	/**
	 * This method is used to reset this graph's trace location. When the trace
	 * location is reset, this graph no longer knows where (if at all anywhere)
	 * it's traceable point is.
	 */
	public void clearTraceLocation()
	{
		// Only the flag is cleared. tracedCoordinate keeps its old value but is not drawn while
		// the flag is false.
		hasTraceLocation = false;
	}
	
	/**
	 * Draws all special points and the trace location on the given canvas.
	 * @param canvas the canvas to draw upon
	 */
	public void drawSpecialPoints(Canvas canvas)
	{
		// specialPoints must already be set; PolarGraph sets it in calculate. This version draws
		// every point, ignoring the static show flags.
		for (SpecialPoint specialPoint : specialPoints)
		{
			drawSpecialPoint(canvas, specialPoint);
		}
		// draw trace location over special points
		if (hasTraceLocation)
		{
			// Drawn last so the trace marker sits on top of any special point at the same place.
			drawTraceLocation(canvas);
		}
	}
	
	/**
	 * Draws a single special point on the given canvas.
	 * @param canvas
	 *            the canvas on which to draw
	 * @param specialPoint
	 *            the special point to draw
	 */
	protected void drawSpecialPoint(Canvas canvas, SpecialPoint specialPoint)
	{
		// convert coordinates to view coordinates
		double x = coordinateSystem.coordToViewX(specialPoint.getApproximateX());
		double y = coordinateSystem.coordToViewY(specialPoint.getApproximateY());
		
		// draw trace point
		specialPointPaint.setStyle(Style.FILL_AND_STROKE);
		// The dot radius is 5 view units, in the same view space as coordToViewX/Y.
		canvas.drawCircle((float) x, (float) y, 5, specialPointPaint);
	}
	
	/**
	 * Draws the trace coordinate on the canvas.
	 * @param canvas the canvas to draw upon
	 */
	protected void drawTraceLocation(Canvas canvas)
	{
		// convert coordinates to view coordinates
		double x = coordinateSystem.coordToViewX(tracedCoordinate.x);
		// Only valid while hasTraceLocation is true.
		double y = coordinateSystem.coordToViewY(tracedCoordinate.y);
		
		// draw trace point
		tracePaint.setStyle(Style.FILL_AND_STROKE);
		// A filled dot of radius 5 plus an outline ring of radius 8. The style is set before each
		// circle, so the STROKE left behind affects neither.
		canvas.drawCircle((float) x, (float) y, 5, tracePaint);
		tracePaint.setStyle(Style.STROKE);
		canvas.drawCircle((float) x, (float) y, 8, tracePaint);
	}
	
	/**
	 * Calculates which special point is closest to the given view coordinate on
	 * the screen. If this graph has no special points, null is returned.
	 * @param x
	 *            The x location of the view coordinate
	 * @param y
	 *            The y location of the view coordinate
	 * @return the special point closest to the given coordinate
	 */
	public SpecialPoint getClosestSpecialPoint(double x, double y)
	{
		SpecialPoint closest = null;
		// Distances are measured in view units. An empty list returns null. On a tie the earlier
		// point wins, because the test is strict.
		double closestDistance = Double.MAX_VALUE;
		// find closest point
		for (SpecialPoint point : specialPoints)
		{
			// get point distance to given coordinate
			double pointDistance = Math.sqrt(Math.pow(x - coordinateSystem.coordToViewX(point.getApproximateX()), 2)
					+ Math.pow(y - coordinateSystem.coordToViewY(point.getApproximateY()), 2));
			// if its closer, set it
			if (pointDistance < closestDistance)
			{
				closest = point;
				closestDistance = pointDistance;
			}
		}

		return closest;
	}
	
	/**
	 * Gets this graph's description.
	 * @return the graph description
	 */
	public GraphDescription getGraphDescription()
	{
		return graphDescription;
	}
	
	/**
	 * When run, this method ensures that all of the data forming this graph is
	 * relevant to its plot coordinate system.
	 * @param lookAheadDistance
	 *            The distance to calculate around the requested visual
	 *            coordinates
	 * @param requiresExactness
	 *            Indicates whether or not the most exact information possible
	 *            should be calculated.
	 */
	public abstract void calculate(int lookAheadDistance, boolean requiresExactness);
	
	/**
	 * Draws the graph across the entire screen. Axis views are not drawn by
	 * this method.
	 * @param canvas
	 *            the canvas upon which this graph should be drawn
	 * @param boxSize
	 *            the number of pixels along one edge of the box assigned to
	 *            drawing the graph and its label.
	 */
	public abstract void draw(Canvas canvas, int boxSize);
	
	/**
	 * Finds this graph's special points. Should only be called in the calculate
	 * method.
	 */
	protected abstract void findSpecialPoints();
	
	/**
	 * Finds the closest coordinate to the requested x and y screen
	 * coordinates.
	 * @param x
	 *            The x location of the view coordinates
	 * @param y
	 *            The y location of the view coordinates
	 * @param extraTraceDistance
	 *            The longest distance allowed in mathematical units to be
	 *            considered a valid trace location.
	 * @return The closest point on this graph.
	 */
	public abstract GraphCoordinate getClosestPoint(double x, double y, double extraTraceDistance);

	/**
	 * Finds the mathematical range of only this graph over the entire visible
	 * coordinate range.
	 * @return the graph range
	 */
	public abstract Range2D getRange();
	
	/**
	 * Gets the mathematical location of some part of this graph specified by the
	 * type of graph. The interpolation key is the value from which the graph's
	 * formula calculates the returned coordinate.
	 * @param interpolationKey
	 *            A value acting as the key to the graph value desired
	 * @return An exact coordinate location of some point on this graph
	 */
	public abstract GraphCoordinate getXY(double interpolationKey);
	
	/**
	 * Sets this graph's trace location to the given double key value. This key
	 * value can be used to calculate the coordinates needed as a result of the
	 * {@link #getXY(double)} method.
	 * @param interpolationKey
	 *            a number which serves as the key to retrieving some coordinate
	 *            on this graph.
	 */
	public abstract void setTraceLocation(double interpolationKey);
}
