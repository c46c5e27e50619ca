package com.syrenex.graphing.ui.output;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Shows the items of a MenuBuilder as a popup at an anchor view and reports the id of the item
 * picked.
 */
public class SyreNexMenuPopupHelper {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int itemId);
	}

	private final PopupMenu popupMenu;

	public SyreNexMenuPopupHelper(Activity activity, MenuBuilder menuBuilder, View anchor) {
		popupMenu = new PopupMenu(activity, anchor);
		for (int i = 0; i < menuBuilder.size(); i++) {
			MenuItem item = menuBuilder.getItem(i);
			popupMenu.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
		}
	}

	public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
		popupMenu.setOnMenuItemClickListener(item -> {
			listener.onMenuItemClick(item.getItemId());
			return true;
		});
	}

	public void show() {
		popupMenu.show();
	}
}
