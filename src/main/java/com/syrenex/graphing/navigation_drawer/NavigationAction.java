package com.syrenex.graphing.navigation_drawer;

/**
 * Action after clicking on an item
 *
 */
public interface NavigationAction {
    /**
     * Holds the item's effect; NavigationItem only keeps a reference to it.
     */
    void onItemClicked();
}
