/*
 * Callbacks for tracing a graph: a point found with its graph index and description, the traced
 * point moving, and tracing ending.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.graph.Graph;

public interface OnTraceListener {
    void onCoordinateTraced(int graphIndex, Graph graph, GraphCoordinate coordinate, CharSequence description);
    void onTraceCoordinateChanged(Graph graph, GraphCoordinate coordinate);
    void onStopTrace();
}
