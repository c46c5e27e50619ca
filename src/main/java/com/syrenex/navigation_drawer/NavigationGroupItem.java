package com.syrenex.navigation_drawer;

/**
 * The navigation expandable group item
 *
 */
public class NavigationGroupItem extends NavigationItem {
	/*
	 * The list of children
	 */
	public NavigationItem[] subItems;

	public NavigationGroupItem(int icon, int title, NavigationItem[] subItems) {
		// Group rows carry no action of their own, so navigationAction stays null.
		super(icon, title, null);

		this.subItems = subItems;
	}
}
