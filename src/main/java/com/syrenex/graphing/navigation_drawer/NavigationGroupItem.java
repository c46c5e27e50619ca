/*
 * Navigation item holding child items in subItems; it passes a null action to its parent
 * constructor.
 */
package com.syrenex.graphing.navigation_drawer;

/**
 * Navigation- Group with childs
 *
 */
public class NavigationGroupItem extends NavigationItem {

    public NavigationItem[] subItems;

    public NavigationGroupItem(int icon, int title, NavigationItem[] subItems) {
        super(icon, title, null);
        this.subItems = subItems;
    }
}
