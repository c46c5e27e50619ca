/*
 * Feeds an ExpandableListView with navigation entries from a fixed array: every array element is a
 * group row, and only NavigationGroupItem elements have children, taken from their subItems. Each
 * group row is inflated from one of four layouts chosen by the item's flags: header, two-line,
 * expandable group or plain. getGroupType reports the same four cases, so recycled rows are
 * matched to the right layout.
 */
package com.syrenex.graphing.navigation_drawer;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenex.graphing.R;

public class NavigationDrawerAdapter extends BaseExpandableListAdapter{

    Context context;

    NavigationItem[] mNavigationItems;

    public NavigationDrawerAdapter (Context context, NavigationItem[] navigationItems){
        this.context = context;
        this.mNavigationItems = navigationItems;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The cast assumes a group item. The list asks for children only where getChildrenCount
        // returned more than 0, and that happens only for NavigationGroupItem.
        NavigationGroupItem navgroup = (NavigationGroupItem) mNavigationItems[groupPosition];
        return navgroup.subItems[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines group and child positions through the base adapter, so the id stays distinct
        // from group ids and from other children.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NavigationItem navigationItem = (NavigationItem) getChild(groupPosition, childPosition);

        // Child rows always use the icon-and-title child layout, and none of the child item's
        // flags are checked.
        convertView = inflater.inflate(R.layout.navigation_item_child, parent, false);

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        icon.setImageResource(navigationItem.icon);

        TextView textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(navigationItem.title);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        NavigationItem item = mNavigationItems[groupPosition];
        // Items that aren't groups return 0, so they show no children.
        if (item instanceof NavigationGroupItem){
            NavigationGroupItem navgroup = (NavigationGroupItem) mNavigationItems[groupPosition];
            return navgroup.subItems.length;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNavigationItems[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return mNavigationItems.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NavigationItem navigationItem = (NavigationItem) getGroup(groupPosition);

        // The order of checks decides the layout: isHeader wins over isDualLine, and both win over
        // the group type. getGroupType follows the same order.
        if (navigationItem.isHeader){
            convertView = inflater.inflate(R.layout.navigation_title, parent, false);

            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(navigationItem.title);

            // The first header gets no top padding. Later headers get 14dp on top to separate
            // sections.
            if (groupPosition == 0){
                convertView.setPadding(0, 0, 0 , 0);
            }
            else{
                int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        context.getResources().getDisplayMetrics());

                convertView.setPadding(0, paddingTop, 0 , 0);
            }

            convertView.setClickable(false);
        }
        else if (navigationItem.isDualLine) {
            convertView = inflater.inflate(R.layout.navigation_item_twolines, parent, false);

            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            icon.setImageResource(navigationItem.icon);

            TextView textView = (TextView) convertView.findViewById(R.id.title);
            textView.setText(navigationItem.title);

            TextView subtitleTextView = (TextView) convertView.findViewById(R.id.subtitle);
            subtitleTextView.setText(navigationItem.subtitle);
        }
        else{
            if (navigationItem instanceof NavigationGroupItem) {
                convertView = inflater.inflate(R.layout.navigation_group_item, parent, false);
            }
            else{
                convertView = inflater.inflate(R.layout.navigation_item, parent, false);
            }

            if (navigationItem instanceof NavigationGroupItem) {
                ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator);
                // The indicator follows the isExpanded flag the list passes, so it changes
                // whenever the group row is redrawn after expanding or collapsing.
                indicator.setImageDrawable(context.getResources().getDrawable(isExpanded ? R.drawable.navigation_group_expanded : R.drawable.navigation_group_collapsed));
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            icon.setImageResource(navigationItem.icon);

            TextView textView = (TextView) convertView.findViewById(R.id.title);
            textView.setText(navigationItem.title);
        }

        return convertView;
    }
    /**
     * Returns 0 for a header, 1 for two-line, 2 for a group and 3 for plain, matching the layout
     * picked in getGroupView. Every value must stay below getGroupTypeCount.
     */
    @Override
    public int getGroupType(int groupPosition) {
        NavigationItem item = (NavigationItem) getGroup(groupPosition);
        if (item.isHeader){
            return 0;
        }
        else if (item.isDualLine){
            return 1;
        }
        else if (item instanceof NavigationGroupItem){
            return 2;
        }
        return 3;
    }

    @Override
    public int getGroupTypeCount() {
        // Must equal the number of distinct values that getGroupType can return.
        return 4;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions alone, so they stay stable only while the array given to the
        // constructor keeps its order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
