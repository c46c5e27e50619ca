/*
 * Feeds a ListView a flat sequence built from PhysicalConstants.constants, where each category
 * contributes a header row followed by one row per constant. getItem and getItemViewType map a
 * position back to a category by walking the array, subtracting each category's header and length
 * until the position falls inside one. getView uses the view type to choose between a header
 * layout and a constant layout, and reuses recycled views through tag holders. Header rows report
 * as disabled, so only constant rows respond to clicks.
 */
package com.syrenex.core.math.physicalconstant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.ui.UIHelper;

public class PhysicalConstantAdapter extends BaseAdapter {

    /**
     * Caches the header's text view on the row's tag, so a recycled header row skips findViewById.
     */
    class HeaderHolder {
        TextView nameView;
    }

    class PhysicalConstantHolder {
        TextView symbolView;
        TextView nameView;
        TextView valueView;
    }

    private Context context;

    public PhysicalConstantAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Each category adds one header row plus its constants; the four current categories give 5
        // + 9 + 8 + 10 = 32.
        int count = 0;
        for(PhysicalConstantCategory category : PhysicalConstants.constants)
            count += category.constants.length + 1;

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Trace for position 5: in the first category, 5 becomes 4 after the header and 0 after
        // its four constants, so the second category returns its heading string at 0.
        for(PhysicalConstantCategory category : PhysicalConstants.constants) {
            if (position == 0)
                return context.getResources().getString(category.nameString);

            position--;
            if (position < category.constants.length)
                return category.constants[position];

            position -= category.constants.length;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Recycled views are handed back per view type because getViewTypeCount reports two, so
        // the tag cast below matches the layout built for this row's type.
        boolean isHeader = getItemViewType(position) == 0;
        if(isHeader) {

            String name = (String)getItem(position);

            HeaderHolder holder;

            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new HeaderHolder();
                v = vi.inflate(R.layout.physicalconstants_header, null);
                holder.nameView = (TextView)v.findViewById(android.R.id.text1);
                v.setTag(holder);
            }
            else
                holder = (HeaderHolder)convertView.getTag();

            holder.nameView.setText(name);
        }
        else {

            PhysicalConstant physiclaConstant = (PhysicalConstant)getItem(position);

            PhysicalConstantHolder holder;

            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new PhysicalConstantHolder();
                v = vi.inflate(R.layout.physicalconstants_item, null);
                holder.symbolView = (TextView)v.findViewById(R.id.textViewSymbol);
                holder.nameView = (TextView)v.findViewById(R.id.textViewName);
                holder.valueView = (TextView)v.findViewById(R.id.textViewValue);
                // The typeface is set only when a row is inflated; a recycled row keeps it.
                holder.symbolView.setTypeface(SyreNex.getTypeface());
                holder.valueView.setTypeface(SyreNex.getTypeface());
                v.setTag(holder);
            }
            else
                holder = (PhysicalConstantHolder)convertView.getTag();

            holder.symbolView.setText(UIHelper.FormatHTMLString("<i>" + physiclaConstant.symbol + "</i>"));
            holder.nameView.setText(context.getResources().getString(physiclaConstant.nameString));
            holder.valueView.setText(UIHelper.FormatHTMLString(physiclaConstant.valueString));
        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        for(PhysicalConstantCategory category : PhysicalConstants.constants) {
            if (position == 0)
                return 0;

            position--;
            if (position < category.constants.length)
                return 1;

            position -= category.constants.length;
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }
}
