/*
 * Turns an array of NavigationItem into the groups and children of an expandable list: each array
 * entry is one group, and only NavigationGroupItem entries report children, taken from their
 * subItems array. Group rows are built from one of four layouts, chosen by the item's flags in a
 * fixed order: header first, then dual-line, then expandable group, then plain item. getGroupType
 * checks the same order so that the list can keep the row types apart. Row IDs come from the base
 * class's combined-ID helpers applied to the positions.
 */
package com.syrenex.navigation_drawer;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenex.R;

/**
 * Adapter for the Navigation Drawer
 *
 */
public class NavigationDrawerAdapter extends BaseExpandableListAdapter {
	// The context
	Context context;

	// Navigation items
	NavigationItem[] mNavigationItems;
	
	public NavigationDrawerAdapter(Context context, NavigationItem[] navDrawerItems) {
		this.context = context;
		this.mNavigationItems = navDrawerItems;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The cast assumes the group is a NavigationGroupItem; for other items getChildrenCount
		// returns 0, so the list has no child positions to request.
		return ((NavigationGroupItem) mNavigationItems[groupPosition]).subItems[childPosititon];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The ID is combined from both positions, so with hasStableIds true it stays the same only
		// while the array order is unchanged.
		return getCombinedChildId(groupPosition, childPosition);
	}


	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		NavigationItem navigationItem = (NavigationItem) getChild(groupPosition, childPosition);
		
        // convertView is not reused; a new row is inflated on every call.
        convertView = inflater.inflate(R.layout.navigation_item_child, parent, false);
		
		// Icon
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		imgIcon.setImageResource(navigationItem.icon);

		// Text
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		txtTitle.setText(navigationItem.title);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Non-group items, headers included, report zero children; for example, a group with three
		// subItems reports 3.
		return mNavigationItems[groupPosition] instanceof NavigationGroupItem ? ((NavigationGroupItem) mNavigationItems[groupPosition]).subItems.length : 0;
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
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		NavigationItem navigationItem = (NavigationItem) getGroup(groupPosition);
		
		// Check if it is a header
		if (navigationItem.isHeader) {
			convertView = inflater.inflate(R.layout.navigation_title, parent, false);
			
			// Text
			TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
			txtTitle.setText(navigationItem.title);
			
			// Handle the paddings
			if (groupPosition == 0) { 
				convertView.setPadding(0, 0, 0, 0); 	
			} else { 
				int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
				convertView.setPadding(0, topPadding, 0, 0); 
			}

			// Header rows are marked not clickable, which sets them apart from the item rows.
			convertView.setClickable(false);
		}
		else if (navigationItem.isDualLine) {
			convertView = inflater.inflate(R.layout.navigation_item_twolines, parent, false);
			
			// Icon
			ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
			imgIcon.setImageResource(navigationItem.icon);

			// Text
			TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
			txtTitle.setText(navigationItem.title);
			
			// Set the subtitle
			TextView txtSubtitle = (TextView) convertView.findViewById(R.id.subtitle);
			txtSubtitle.setText(navigationItem.subtitle);
		} else {
			// Single line menu item
			boolean isGroupItem = navigationItem instanceof NavigationGroupItem;
			convertView = inflater.inflate(isGroupItem ? R.layout.navigation_group_item : R.layout.navigation_item, parent, false);
			
			if (isGroupItem) {
				ImageView groupIndicator = (ImageView) convertView.findViewById(R.id.group_indicator);
				// The indicator follows isExpanded, and it is set again each time the group row is
				// rebuilt.
				groupIndicator.setImageDrawable(this.context.getResources().getDrawable(isExpanded ? R.drawable.navigation_group_expanded : R.drawable.navigation_group_collapsed));
			}
			
			// Icon
			ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
			imgIcon.setImageResource(navigationItem.icon);

			// Text
			TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
			txtTitle.setText(navigationItem.title);
		}
		
		return convertView;
		
	}

	@Override
	public int getGroupTypeCount() {
		// This value must match the number of distinct values that getGroupType returns, which are
		// 0 to 3.
		return 4;
	}
	
	@Override
	public int getGroupType(int groupPosition) {
		NavigationItem navigationItem = (NavigationItem) getGroup(groupPosition);
		
		// This uses the same flag order as getGroupView, so an item with both isHeader and
		// isDualLine counts as a header (type 0).
		return navigationItem.isHeader ? 0 : navigationItem.isDualLine ? 1 : navigationItem instanceof NavigationGroupItem ? 2 : 3;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

}
