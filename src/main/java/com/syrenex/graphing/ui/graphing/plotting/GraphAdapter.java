/*
 * Feeds a list view with a value table for one graph at a time. Each of count rows (60 by default)
 * evaluates the selected graph's formula at x = position * step, so row 3 shows x = 3. getView
 * computes every row afresh through getItem, with nothing cached, and setSelectedGraph switches
 * the graph and asks the list to redraw.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.ComplexCoordinate;

import java.util.ArrayList;

public class GraphAdapter extends BaseAdapter{

    private static final double step = 1;

    private static final int BASE_COUNT = 60;

    static class CoordinateHolder
    {
        TextView textViewX;
        TextView textViewY;
    }

    private final Context context;

    ArrayList<GraphDescription> graphDescriptions;

    /**
     * Row count reported to the list; getCount reads it and this class never changes it.
     */
    int count = BASE_COUNT;

    /**
     * Index into graphDescriptions. It must stay below the list's size, or getItem throws.
     */
    private int selectedGraph = 0;

    public GraphAdapter(Context context, ArrayList<GraphDescription> graphDescriptions)
    {
        this.context=context;
        this.graphDescriptions = graphDescriptions;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedGraph(int index) {
        this.selectedGraph = index;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        ComplexValue x = new ComplexValue(position * step);
        ComplexValue y;

        GraphDescription currentGraph = graphDescriptions.get(this.selectedGraph);

        try {
            // Any failure, including an output that is not a ComplexValue, shows as NaN instead of
            // breaking the row.
            y = (ComplexValue) currentGraph.getFormula().execute(x, currentGraph.getVariableName());
        } catch (Exception e) {
            y = new ComplexValue(Double.NaN);
        }

        return new ComplexCoordinate(x, y);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComplexCoordinate coordinate = (ComplexCoordinate) getItem(position);
        CoordinateHolder row;

        // Only a fresh row is inflated and has its text views looked up; a recycled row gets its
        // holder back from the tag.
        if(convertView==null)
        {
            LayoutInflater inflater = (LayoutInflater)this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = new CoordinateHolder();
            convertView = inflater.inflate(R.layout.table_item, null);

            row.textViewX = convertView.findViewById(R.id.textViewX);
            row.textViewY = convertView.findViewById(R.id.textViewY);

            convertView.setTag(row);
        }
        else
        {
            row = (CoordinateHolder)convertView.getTag();
        }

        row.textViewX.setText(coordinate.x.toString());
        row.textViewY.setText(UIHelper.FormatHTMLString(coordinate.y.toString()), TextView.BufferType.SPANNABLE);

        convertView.setClickable(true);

        return convertView;
    }
}
