/*
 * Adapts the Variable list built by VariableManager to a ListView, with one row per entry in list
 * order. getView reuses a recycled row when one is offered and finds its views through the
 * VariableHolder stored in the row's tag. Otherwise it inflates variable_manager_item and attaches
 * a new holder. Each row shows the name as text and the value in a frame filled by
 * ValueViewMapper.
 */
package com.syrenex.graphing.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.dialog.VariableManager.Variable;
import com.syrenex.graphing.ui.output.ValueViewMapper;

import java.util.ArrayList;

public class VariableManagerAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is held by reference, so it is shared with the dialog that reads positions from it
     * on click.
     */
    ArrayList<Variable> variables;

    public VariableManagerAdapter(Context context, ArrayList<Variable> variables) {
        this.context = context;
        this.variables = variables;
    }

    @Override
    public int getCount() {
        return variables.size();
    }

    @Override
    public Object getItem(int position) {
        return variables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids equal positions, which stay stable only while the list keeps its order and size.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Variable variable = variables.get(position);

        VariableHolder holder;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new VariableHolder();
            convertView = inflater.inflate(R.layout.variable_manager_item, null);

            holder.nameView = (TextView)convertView.findViewById(R.id.textViewVariableName);
            holder.valueView = (FrameLayout)convertView.findViewById(R.id.frameLayoutVariableValue);

            convertView.setTag(holder);
        }
        else {
            holder = (VariableHolder)convertView.getTag();
        }

        holder.nameView.setText(variable.name);
        // A recycled row still holds the previous value's view. Clearing the frame first keeps old
        // values from piling up under the new one.
        holder.valueView.removeAllViews();
        holder.valueView.addView(ValueViewMapper.getView(context, variable.value));

        return convertView;
    }

    /**
     * Caches a row's name and value views so that recycled rows skip findViewById.
     */
    static class VariableHolder {
        TextView nameView;
        FrameLayout valueView;
    }
}
