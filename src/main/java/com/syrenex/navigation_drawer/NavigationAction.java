package com.syrenex.navigation_drawer;

/**
 * Interface defining a navigation item click action method
 *
 */
public interface NavigationAction {
	
	/**
	 * The action method
	 */
	public void onItemClicked();
}
