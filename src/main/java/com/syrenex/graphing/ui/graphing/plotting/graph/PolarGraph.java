package com.syrenex.graphing.ui.graphing.plotting.graph;

import android.graphics.Canvas;
import android.graphics.Path;

import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.LineIntersectionSpecialPoint;
import com.syrenex.graphing.ui.graphing.plotting.PlotCoordinateSystem;
import com.syrenex.graphing.ui.graphing.plotting.Range2D;
import com.syrenex.graphing.ui.graphing.plotting.SpecialPoint;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.Coordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.PolarCoordinate;

import java.util.ArrayList;

/**
 * PolarGraph is the class that draws polar graphs on the screen.
 */
public class PolarGraph extends Graph
{
	/**
	 * The density of the radius array caches.
	 */
	private static final int STEPS = 501;
	/**
	 * The set of radii, each corresponding to some angle.
	 * The indexes are related to their corresponding angles
	 * by the equation: angle = (index * 2 * PI)/STEPS
	 */
	private double[] radiusCache;
	/**
	 * The set of cartesian coordinates that this graph can use 
	 * to faster render the graph. These coordinates are from
	 * the polar interpretation of the {@link #radiusCache}.
	 */
	private Coordinate[] coordinateCache;
	
	/**
	 * The caches stay null until calculate runs. Every method below except getXY and
	 * setTraceLocation requires them.
	 */
	public PolarGraph(GraphDescription graphDescription, PlotCoordinateSystem coordinateSystem, ArrayList<Graph> otherGraphs)
	{
		super(graphDescription, coordinateSystem, otherGraphs);
	}
	
	@Override
	protected void findSpecialPoints()
	{
		// The list is rebuilt on each call, in this order: extrema, X intersects, Y intersects,
		// line intersects. It runs only from calculate, after both caches are filled.
		specialPoints = new ArrayList<SpecialPoint>();

		// find extrema
		if (showExtrema)
			findExtrema();
		// find x and y intersections
		if (showXAxisIntersections)
			findXIntersections();
		if (showYAxisIntersections)
			findYIntersection();
		// find other graph intersections
		if (showLineIntersections)
			findLineIntersections();
	}
	
	@Override
	public void drawSpecialPoints(Canvas canvas)
	{
		// Unlike Graph.drawSpecialPoints, each point is shown only if its type's static flag is
		// on.
		for (SpecialPoint specialPoint : specialPoints)
		{
			switch (specialPoint.getType())
			{
				case VERTICAL_MAXIMUM:
				case VERTICAL_MINIMUM:
				case HORIZONTAL_MAXIMUM:
				case HORIZONTAL_MINIMUM:
					if (showExtrema)
						drawSpecialPoint(canvas, specialPoint);
					break;
				case X_INTERSECT:
					if (showXAxisIntersections)
						drawSpecialPoint(canvas, specialPoint);
					break;
				case Y_INTERSECT:
					if (showYAxisIntersections)
						drawSpecialPoint(canvas, specialPoint);
					break;
				// Last case, so no break is needed. Any type not listed is never drawn.
				case LINE_INTERSECT:
					if (showLineIntersections)
						drawSpecialPoint(canvas, specialPoint);
			}
		}
		// draw trace location over special points
		if (hasTraceLocation)
		{
			drawTraceLocation(canvas);
		}
	}

	
	/**
	 * Finds the X axis intersections of this graph.
	 */
	private void findXIntersections()
	{
		// NaN compares false with 0, <, and >, so undefined points never produce an intersect. The
		// crossing test uses strict signs, so a point exactly on the axis is reported only once,
		// by the equality branch.
		for (int i=0; i <= STEPS; i++)
		{
			// check if x intersection exactly
			if (coordinateCache[i].y == 0)
			{
				// find angle
				double angle = (i*2) * Math.PI / STEPS;
				// create x intersect type special point
				specialPoints.add(new SpecialPoint(SpecialPoint.Type.X_INTERSECT, graphDescription, new PolarCoordinate(angle, coordinateCache[i])));
			}
			// check if intersection is between previous and this point
			else if (i > 0 && ((coordinateCache[i-1].y < 0 && coordinateCache[i].y > 0) || (coordinateCache[i-1].y > 0 && coordinateCache[i].y < 0)))
			{
				// calculate low angle of bounding box
				double leftAngle = ((i-1)*2) * Math.PI / STEPS;
				// calculate high angle of bounding box
				double rightAngle = (i*2) * Math.PI / STEPS;
				// calculate representative coordinate as the point halfway between the previous and this point
				double x = (coordinateCache[i-1].x + coordinateCache[i].x)/2.0;
				double y = (coordinateCache[i-1].y + coordinateCache[i].y)/2.0;

				// calculate its middle angle
				double angle = (leftAngle + rightAngle) / 2;
				// put the approximate coordinate into a polar graph coordinate object 
				PolarCoordinate polarCoordinate = new PolarCoordinate(angle, x, y);
				// create x intersect type special point
				specialPoints.add(new SpecialPoint(SpecialPoint.Type.X_INTERSECT, graphDescription, leftAngle, rightAngle, polarCoordinate));
			}
		}
	}
	
	/**
	 * Finds the Y axis intersections of this graph.
	 */
	private void findYIntersection()
	{
		// Same scheme as findXIntersections, applied to x to find crossings of the y axis.
		for (int i=0; i <= STEPS; i++)
		{
			// check if y intersection exactly
			if (coordinateCache[i].x == 0)
			{
				// find angle
				double angle = (i*2) * Math.PI / STEPS;
				// create y intersect type special point
				specialPoints.add(new SpecialPoint(SpecialPoint.Type.Y_INTERSECT, graphDescription, new PolarCoordinate(angle, coordinateCache[i])));
			}
			// check if intersection is between previous and this point
			else if (i > 0 && ((coordinateCache[i-1].x < 0 && coordinateCache[i].x > 0) || (coordinateCache[i-1].x > 0 && coordinateCache[i].x < 0)))
			{
				// calculate low angle of bounding box
				double leftAngle = ((i-1)*2) * Math.PI / STEPS;
				// calculate high angle of bounding box
				double rightAngle = (i*2) * Math.PI / STEPS;
				// calculate approximate coordinate as the point halfway between the previous and this point
				double x = (coordinateCache[i-1].x + coordinateCache[i].x)/2.0;
				double y = (coordinateCache[i-1].y + coordinateCache[i].y)/2.0;

				// calculate its middle angle
				double angle = (leftAngle + rightAngle) / 2;
				// put the approximate coordinate into a polar graph coordinate object 
				PolarCoordinate polarCoordinate = new PolarCoordinate(angle, x, y);
				// create y intersect type special point
				specialPoints.add(new SpecialPoint(SpecialPoint.Type.Y_INTERSECT, graphDescription, leftAngle, rightAngle, polarCoordinate));
			}
		}
	}
	
	/**
	 * Finds the line intersects (aka other graph intersections)
	 * of this graph.
	 */
	private void findLineIntersections()
	{
		// Only other PolarGraphs are compared, because only they share this radius grid. Their
		// calculate must already have run. The index `other` passed on is the position in
		// otherGraphs, so it includes skipped non-polar entries.
		for (int other=0; other < otherGraphs.size(); other++)
		{
			// ensure that it is a polar graph
			if (!(otherGraphs.get(other) instanceof PolarGraph))
				continue;
			
			// Both graphs sample the same angles by index, so their radii can be compared index by
			// index. i runs from 1 to STEPS-1.
			for (int i=1; i < STEPS; i++)
			{
				// check if there is an intersection exactly at the point i
				PolarGraph otherPolarGraph = (PolarGraph)otherGraphs.get(other);
				double previousDifference = radiusCache[i-1] - otherPolarGraph.radiusCache[i-1];
				double currentDifference = radiusCache[i] - otherPolarGraph.radiusCache[i];
				// An exact radius match at the same angle is the same point, so this graph's
				// cached coordinate is used for it.
				if ( currentDifference == 0)
				{
					// find angle
					double angle = (i*2) * Math.PI / STEPS;
					specialPoints.add(new LineIntersectionSpecialPoint(graphDescription, otherPolarGraph.getGraphDescription(), other, new PolarCoordinate(angle, coordinateCache[i])));
				}
				// check if intersection is between previous and this point
				else if (i > 0 && !Double.isNaN(previousDifference) && !Double.isNaN(currentDifference) && ((previousDifference < 0) != (currentDifference < 0)))
				{
					// get which coordinate is apparently closer to the intersection
					double previousDistance = Math.abs(radiusCache[i-1] - radiusCache[i]);
					// Each graph's radius change over the step is measured. The graph whose radius
					// changes less supplies the approximate location.
					double otherPreviousDistance = Math.abs(otherPolarGraph.radiusCache[i-1] - otherPolarGraph.radiusCache[i]);
	
					// calculate low angle of bounding box
					double leftAngle = ( (i-1)*2 ) * Math.PI / STEPS;
					// calculate high angle of bounding box
					double rightAngle = (i*2) * Math.PI / STEPS;
					
					// initialize the polar coordinate to be used as approximate location
					PolarCoordinate polarCoordinate;
					
					// calculate approximate coordinate as the point halfway between the closer coordinate
					if (previousDistance < otherPreviousDistance)
					{
						double x = (coordinateCache[i-1].x + coordinateCache[i].x)/2.0;
						double y = (coordinateCache[i-1].y + coordinateCache[i].y)/2.0;
						
						// calculate its middle angle
						double angle = (leftAngle + rightAngle) / 2;
						// put the approximate coordinate into a polar graph coordinate object 
						polarCoordinate = new PolarCoordinate(angle, x, y);
					}
					else
					{
						double x = (otherPolarGraph.coordinateCache[i-1].x + otherPolarGraph.coordinateCache[i].x)/2.0;
						double y = (otherPolarGraph.coordinateCache[i-1].y + otherPolarGraph.coordinateCache[i].y)/2.0;
						
						// calculate its middle angle
						double angle = (leftAngle + rightAngle) / 2;
						// put the approximate coordinate into a polar graph coordinate object 
						polarCoordinate = new PolarCoordinate(angle, x, y);
					}

					// create line intersection special point
					specialPoints.add(new LineIntersectionSpecialPoint(graphDescription, otherPolarGraph.getGraphDescription(), other, leftAngle, rightAngle, polarCoordinate));
				}
			}
		}
	}
	
	/**
	 * Finds the extrema of this graph.
	 */
	private void findExtrema()
	{
		// indicates whether or not the previous point was an extremum
		boolean previousWasExtremum = false;
		
		// i stops at STEPS-1, so i+1 never passes the last index, STEPS. NaN neighbours fail every
		// comparison, so no extremum is reported next to an undefined point.
		for (int i=1; i < STEPS; i++)
		{
			// the point directly after an extremum is not checked
			if (previousWasExtremum)
			{
				// Skipping the next point makes a flat top report once. For y values 1, 3, 3, 1,
				// index 1 matches the second test (1<3, 3<=3) and becomes the maximum. Index 2 is
				// then skipped. A horizontal extremum also triggers this skip.
				previousWasExtremum = false;
				continue;
			}

			// if this point is a vertical maximum, record it
			if ( ((coordinateCache[i-1].y <= coordinateCache[i].y && coordinateCache[i+1].y < coordinateCache[i].y) || 
				(coordinateCache[i-1].y < coordinateCache[i].y && coordinateCache[i+1].y <= coordinateCache[i].y)))
			{
				{
					// calculate low angle of bounding box
					double leftAngle = ( (i-1)*2 ) * Math.PI / STEPS;
					// calculate high angle of bounding box
					double rightAngle = ( (i+1)*2 ) * Math.PI / STEPS;
					
					// calculate the middle angle
					double angle = (leftAngle + rightAngle)/2;
					// The bracket spans i-1 to i+1, so its middle equals point i's own angle. For
					// i=10: left is 18π/501, right is 22π/501, and middle is 20π/501.
					specialPoints.add(new SpecialPoint(SpecialPoint.Type.VERTICAL_MAXIMUM, graphDescription, leftAngle, rightAngle, new PolarCoordinate(angle, coordinateCache[i])));
					
					previousWasExtremum = true;
				}
			}
			// if this point is a vertical minimum, record it
			else if ( (coordinateCache[i-1].y >= coordinateCache[i].y && coordinateCache[i+1].y > coordinateCache[i].y) || 
					(coordinateCache[i-1].y > coordinateCache[i].y && coordinateCache[i+1].y >= coordinateCache[i].y))
			{
				// calculate low angle of bounding box
				double leftAngle = ( (i-1)*2 ) * Math.PI / STEPS;
				// calculate high angle of bounding box
				double rightAngle = ( (i+1)*2 ) * Math.PI / STEPS;
				
				// calculate the middle angle
				double angle = (leftAngle + rightAngle)/2;
				specialPoints.add(new SpecialPoint(SpecialPoint.Type.VERTICAL_MINIMUM, graphDescription, leftAngle, rightAngle, new PolarCoordinate(angle, coordinateCache[i])));

				previousWasExtremum = true;
			}
			
			// if this point is a horizontal maximum, record it
			if ( ((coordinateCache[i-1].x <= coordinateCache[i].x && coordinateCache[i+1].x < coordinateCache[i].x) || 
					(coordinateCache[i-1].x < coordinateCache[i].x && coordinateCache[i+1].x <= coordinateCache[i].x)))
			{
				{
					// calculate low angle of bounding box
					double leftAngle = ( (i-1)*2 ) * Math.PI / STEPS;
					// calculate high angle of bounding box
					double rightAngle = ( (i+1)*2 ) * Math.PI / STEPS;
					
					// calculate the middle angle
					double angle = (leftAngle + rightAngle)/2;
					specialPoints.add(new SpecialPoint(SpecialPoint.Type.HORIZONTAL_MAXIMUM, graphDescription, leftAngle, rightAngle, new PolarCoordinate(angle, coordinateCache[i])));
					
					previousWasExtremum = true;
				}
			}
			// if this point is a horizontal minimum, record it
			else if ( (coordinateCache[i-1].x >= coordinateCache[i].x && coordinateCache[i+1].x > coordinateCache[i].x) || 
					(coordinateCache[i-1].x > coordinateCache[i].x && coordinateCache[i+1].x >= coordinateCache[i].x))
			{
				// calculate low angle of bounding box
				double leftAngle = ( (i-1)*2 ) * Math.PI / STEPS;
				// calculate high angle of bounding box
				double rightAngle = ( (i+1)*2 ) * Math.PI / STEPS;
				
				// calculate the middle angle
				double angle = (leftAngle + rightAngle)/2;
				specialPoints.add(new SpecialPoint(SpecialPoint.Type.HORIZONTAL_MINIMUM, graphDescription, leftAngle, rightAngle, new PolarCoordinate(angle, coordinateCache[i])));
				
				previousWasExtremum = true;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, int boxSize)
	{
		// create the path that will be drawn on the canvas
		Path path = new Path();
		
		// presets
		float canvasHeight = canvas.getHeight();
		
		// convert point 0 to view coordinates
		Coordinate currentCoordinate = coordinateSystem.coordToView(coordinateCache[0]);
		// A NaN radius makes both coordinates NaN, so checking x is enough.
		boolean currentNAN = Double.isNaN(currentCoordinate.x);
		// determine if point 0 is out of bounds
		boolean currentOOB = currentCoordinate.x < 0 || currentCoordinate.x > boxSize || 
			currentCoordinate.y > canvasHeight || currentCoordinate.y < 0;
		
		// Starts true so the first drawn segment begins with moveTo rather than a line from the
		// origin.
		boolean needMove = true;
		Coordinate previousCoordinate;
		boolean previousNAN;
		boolean previousOOB;
		for (int i=1; i <= STEPS; i++)
		{
			// get the new coordinate
			previousCoordinate = currentCoordinate;
			currentCoordinate = coordinateSystem.coordToView(coordinateCache[i]);
			
			// calculate whether or not the previous and current points are valid rendering points
			previousNAN = currentNAN;
			currentNAN = Double.isNaN(currentCoordinate.x);
			previousOOB = currentOOB;
			currentOOB = currentCoordinate.x < 0 || currentCoordinate.x > boxSize || 
				currentCoordinate.y > canvasHeight || currentCoordinate.y < 0;

			// undefined points are skipped
			if (!currentNAN && !previousNAN)
			{
				// if both points are offscreen
				if (previousOOB && currentOOB)
					needMove = true;
				else
				{
					// if the previous point cannot be rendered to (has not been moved to), move to it
					if (needMove)
					{
						path.moveTo((float)previousCoordinate.x, (float)previousCoordinate.y);
						needMove = false;
					}
					path.lineTo((float)currentCoordinate.x, (float)currentCoordinate.y);
				}
			}
			else
				needMove = true;
		}
	
		// Below fills the area the curve encloses with the pole, Above the rest of the view. The fill
		// runs from the pole through every point; a point that is no finite number goes back to the pole.
		if (graphDescription.getFillStyle() != GraphDescription.FillStyle.NONE)
		{
			Path fillPath = new Path();
			float poleX = (float) coordinateSystem.coordToViewX(0), poleY = (float) coordinateSystem.coordToViewY(0);
			fillPath.moveTo(poleX, poleY);
			for (int i=0; i <= STEPS; i++)
			{
				Coordinate point = coordinateSystem.coordToView(coordinateCache[i]);
				boolean finite = Math.abs((float) point.x) <= Float.MAX_VALUE && Math.abs((float) point.y) <= Float.MAX_VALUE;
				fillPath.lineTo(finite ? (float) point.x : poleX, finite ? (float) point.y : poleY);
			}
			if (graphDescription.getFillStyle() == GraphDescription.FillStyle.ABOVE)
				fillPath.setFillType(Path.FillType.INVERSE_WINDING);
			canvas.drawPath(fillPath, fillPaint);
		}
	
		// The whole curve is one path, stroked once with the line-style paint.
		canvas.drawPath(path, paint);
	}

	@Override
	public void calculate(int lookAheadDistance, boolean requiresExactness)
	{
		// if this is already calculated, only find the special points again, as a toggle may have changed
		if (coordinateCache != null)
		{
			findSpecialPoints();
			return;
		}
		
		// initialize the coordinate array
		coordinateCache = new Coordinate[STEPS+1];
		radiusCache = new double[STEPS+1];
		
		// calculate each coordinate
		for (int i=0; i <= STEPS; i++)
		{
			// the current angle
			double angle = (i*2) * Math.PI / STEPS;
			// calculate the radius
			try
			{
				radiusCache[i] = formula.execute(angle, graphDescription.getVariableName());
			}
			catch (ExecuteException e)
			{
				// A failed evaluation is stored as NaN, which makes both cached coordinates NaN.
				radiusCache[i] = Double.NaN;
			}
			// convert to cartesian form
			coordinateCache[i] = new Coordinate(Math.cos(angle) * radiusCache[i], Math.sin(angle) * radiusCache[i]);
		}
		
		// find the special points
		findSpecialPoints();
	}

	/**
	 * Covers every cached point, not just the visible area. NaN and infinite values are left out
	 * of the range.
	 */
	@Override
	public Range2D getRange()
	{
		// initialize variables
		Range2D range = new Range2D();
		
		// iterate over coordinates' and just store min and max
		for (Coordinate coordinate : coordinateCache)
		{
			if (!Double.isNaN(coordinate.x) && !Double.isInfinite(coordinate.x))
				range.includeX(coordinate.x);
			
			if (!Double.isNaN(coordinate.y) && !Double.isInfinite(coordinate.y))
				range.includeY(coordinate.y);
		}		
		
		return range;
	}
	
	/**
	 * Distance is in view units, and extraTraceDistance is not used here. Some point is always
	 * returned; if every distance is NaN, it is index 0.
	 */
	@Override
	public GraphCoordinate getClosestPoint(double x, double y, double extraTraceDistance)
	{
		// keeps track of the grid point that is closest to the point being traced to
		double shortestDistance = Double.MAX_VALUE;
		// the index of the closest point
		int closestPoint = 0;
		
		// find closest point
		for (int i=0; i <=STEPS; i++)
		{
			// get the cached coordinate
			Coordinate currentCoordinate = coordinateCache[i];
			
			// determine distance from current to point in question
			double currentDistance = Math.sqrt(Math.pow(x - coordinateSystem.coordToViewX(currentCoordinate.x), 2) + Math.pow(y - coordinateSystem.coordToViewY(currentCoordinate.y), 2));
			
			// if it is the current shortest distance, set it
			if (currentDistance < shortestDistance)
			{
				closestPoint = i;
				shortestDistance = currentDistance;
			}
		}
		
		// convert this point's index into its angle
		double angle = (double)closestPoint*2.0  * Math.PI / (double)STEPS;
		
		return new PolarCoordinate(angle, coordinateCache[closestPoint]);
	}
	
	/**
	 * interpolationKey is the angle fed to the formula. It is evaluated directly, not read from
	 * the cache, so it need not lie on the 501-step grid.
	 */
	@Override
	public GraphCoordinate getXY(double interpolationKey)
	{
		// attempt to get the r value of that angle
		double r = Double.NaN;
		try
		{
			r = formula.execute(interpolationKey, graphDescription.getVariableName());
		}
		catch (ExecuteException e)
		{}
			
		// return the calculated point on this graph (radius is NaN if it could not be calculated)
		return new PolarCoordinate(interpolationKey, r);
	}

	@Override
	public void setTraceLocation(double interpolationKey)
	{
		// attempt to get the r value of that angle
		double r;
		try
		{
			r = formula.execute(interpolationKey, graphDescription.getVariableName());
		}
		catch (ExecuteException e)
		{
			// On failure the marker is hidden. The previous tracedCoordinate is left as it was.
			hasTraceLocation = false;
			return;
		}
		
		// create trace coordinate
		tracedCoordinate = new PolarCoordinate(interpolationKey, r); 
		
		// indicate that there is actually a trace location
		hasTraceLocation = true;
	}
}
