/*
 * Feeds a list widget with one row per variable: the variable's name goes into a TextView, and its
 * value goes into a FrameLayout as a view built by ValueViewMapper. The adapter keeps the list it
 * was given rather than a copy, so changes to that list appear on the next getView pass.
 */
package com.syrenex.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrenex.R;
import com.syrenex.ui.output.ValueViewMapper;

import java.util.ArrayList;

public class VariableManagerAdapter extends BaseAdapter {

    Context context;
    ArrayList<VariableManager.Variable> variables;

    /**
     * Caches a row's two child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class VariableHolder {
        TextView nameView;
        FrameLayout valueView;
    }

    public VariableManagerAdapter(Context context, ArrayList<VariableManager.Variable> variables) {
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
        // Ids are positions, which is why hasStableIds reports false: an item's id shifts when the
        // list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        VariableManager.Variable variable = variables.get(position);
        VariableHolder holder = null;

        if (row == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new VariableHolder();
            row = vi.inflate(R.layout.variable_manager_item, null);
            holder.nameView = (TextView) row.findViewById(R.id.textViewVariableName);
            holder.valueView = (FrameLayout) row.findViewById(R.id.frameLayoutVariableValue);

            row.setTag(holder);
        } else {
            holder = (VariableHolder) convertView.getTag();
        }

        holder.nameView.setText(variable.name);
        // A recycled row still holds the previous variable's value view, so it is cleared before
        // the new one is added. Without this, value views would pile up in one row.
        holder.valueView.removeAllViews();
        holder.valueView.addView(ValueViewMapper.getView(context, variable.value));

        return row;
    }

}
