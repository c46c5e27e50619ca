package com.syrenex.navigation_drawer;

/**
 * Navigation Item
 *
 */
public class NavigationItem {
	/**
	 * Indicates if it is a header or not
	 */
	public boolean isHeader = false;
	
	/**
	 * Indicates if it is a two lines menu item or not
	 */
	public boolean isDualLine = false;
	
	/**
	 * Indicates if it is a radio button or not
	 */
	public boolean isRadio = false;

	/**
	 * The icon resource for the specific navigation item
	 */
	public int icon;
	
	/**
	 * The item title
	 */
	public int title;

	/**
	 * The item subtitle
	 */
	public int subtitle;
	
	/**
	 * The action to execute when this item is clicked
	 */
	public NavigationAction navigationAction;
	
	/**
	 * Header constructor
	 * @param title
	 */
	public NavigationItem(int title) {
		// Only the title is set. icon and subtitle stay 0 and the action stays null.
		this.isHeader = true;
		this.title = title;
	}
	
	/**
	 * Two lines menu item constructor
	 * @param icon
	 * @param title
	 * @param subtitle
	 * @param action
	 */
	public NavigationItem(int icon, int title, int subtitle, NavigationAction action) {
		// The adapter tests isHeader before isDualLine, so this flag only matters on non-header
		// items.
		this.isDualLine = true;
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
		this.navigationAction = action;
	}
	
	/**
	 * Standard menu item constructor
	 * @param icon
	 * @param title
	 * @param action
	 */
	public NavigationItem(int icon, int title, NavigationAction action) {
		this.icon = icon;
		this.title = title;
		this.navigationAction = action;
	}
	
	/**
	 * Radio menu item
	 * @param icon
	 * @param title
	 * @param isRadio
	 * @param action
	 */
	public NavigationItem(int icon, int title, boolean isRadio, NavigationAction action) {
		// With isRadio false, this builds the same item as the standard constructor.
		this.icon = icon;
		this.title = title;
		this.isRadio = isRadio;
		this.navigationAction = action;
	}

}
