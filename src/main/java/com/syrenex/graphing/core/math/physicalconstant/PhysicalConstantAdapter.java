/*
 * Presents the PhysicalConstants table as one flat list in which each category yields a header row
 * followed by its constants. No index is stored: getCount, getItem and getItemViewType each walk
 * the categories, subtracting one for the header and then the category length, until the position
 * lands inside a category. getView picks the layout from the view type, fills it from getItem, and
 * keeps a holder in each view's tag so that reused views skip the layout lookups.
 */
package com.syrenex.graphing.core.math.physicalconstant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.UIHelper;

public class PhysicalConstantAdapter extends BaseAdapter {
	private final Context context;
	
	/**
	 * Keeps a constant row's text views in its tag, avoiding repeated lookups when the row is
	 * reused.
	 */
	static class PhysicalConstantHolder {
		TextView symbolView;
		TextView nameView;
		TextView valueView;
	}
	
	static class HeaderHolder {
		TextView nameView;
	}
	
	public PhysicalConstantAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {			
		int result = 0;
		for (PhysicalConstantCategory category : PhysicalConstants.constants) {
			// Plus one for the category's header row.
			result += category.constants.length + 1;
		}

		return result;
	}
	@Override
	public Object getItem(int position) {
		for (PhysicalConstantCategory category : PhysicalConstants.constants) {
			if (position == 0) {
				return context.getResources()
							  .getString(category.nameString);
			}
			// With 4 constants in the first category, position 5 becomes 4 and then 0, returning
			// the second header; position 6 gives its constants[0].
			position -= 1;
			
			if (position < category.constants.length) {
				return category.constants[position];
			}
			position -= category.constants.length;
		}
		// Only positions at or past getCount get here.
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// cell is true for header rows, type 0, whose item is a String.
		boolean cell = getItemViewType(position) == 0;
		
		if (cell) {
			String value = (String)getItem(position);
			HeaderHolder holder = null;
			
			if (convertView == null) {
				LayoutInflater inflator = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder = new HeaderHolder();
				view = inflator.inflate(R.layout.physicalconstants_header, null); 
				holder.nameView = (TextView)view.findViewById(android.R.id.text1);
				view.setTag(holder);
			} else {
				view = convertView;
				// The cast holds because views are recycled within one view type, of which
				// getViewTypeCount reports two.
				holder = (HeaderHolder)convertView.getTag();
			}	
			
			holder.nameView.setText(value);
		} else {
			PhysicalConstant value = (PhysicalConstant)getItem(position);
			PhysicalConstantHolder holder = null;
			
			if (convertView == null) {
				LayoutInflater inflator = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder = new PhysicalConstantHolder();
				view = inflator.inflate(R.layout.physicalconstants_item, null); 
				holder.symbolView = (TextView)view.findViewById(R.id.textViewSymbol);
				holder.nameView = (TextView)view.findViewById(R.id.textViewName);
				holder.valueView = (TextView)view.findViewById(R.id.textViewValue);
				holder.symbolView.setTypeface(SyreNex.getTypeface());
				holder.valueView.setTypeface(SyreNex.getTypeface());
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (PhysicalConstantHolder)convertView.getTag();
			}
			
			// Both strings hold HTML tags; SPANNABLE keeps the formatted spans, and the symbol is
			// put in italics.
			holder.symbolView.setText(UIHelper.FormatHTMLString("<i>" + value.symbol + "</i>"), TextView.BufferType.SPANNABLE);
			holder.nameView.setText(context.getResources().getString(value.nameString));
			holder.valueView.setText(UIHelper.FormatHTMLString(value.valueString), TextView.BufferType.SPANNABLE);
		}
		
		return view;
	}
	
	@Override
	public int getItemViewType (int position) {
		for (PhysicalConstantCategory category : PhysicalConstants.constants) {
			if (position == 0) {
				return 0;
			}
			position -= 1;
			
			if (position < category.constants.length) {
				return 1;
			}
			position -= category.constants.length;
		}

		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public boolean isEnabled (int position) {		
		// Headers return false, so only constant rows can be clicked.
		return getItemViewType(position) == 1;
	}
}
