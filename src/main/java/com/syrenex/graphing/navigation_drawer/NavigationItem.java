package com.syrenex.graphing.navigation_drawer;

/**
 * Navigation Element
 */
public class NavigationItem {

    public boolean isHeader = false;
    /**
     * Only the first constructor can set this; the adapter does not read it.
     */
    public boolean isRadio = false;
    public boolean isDualLine = false;

    /**
     * Stays 0 for headers, which have no icon.
     */
    public int icon;
    public int title;
    /**
     * Only the dual-line constructor sets this; all other items keep 0.
     */
    public int subtitle;
    public NavigationAction navigationAction;

    /**
     * normal navigation element
     * @param icon
     * @param title
     * @param radioButton
     * @param navigationAction
     */
    public NavigationItem(int icon, int title, boolean radioButton, NavigationAction navigationAction){
        isHeader = false;
        isDualLine = false;

        this.icon = icon;
        this.title = title;
        this.isRadio = radioButton;
        this.navigationAction = navigationAction;
    }

    /**
     * normal navigation element
     * @param icon
     * @param title
     */
    public NavigationItem(int icon, int title, NavigationAction navigationAction){
        isHeader = false;
        isRadio = false;
        isDualLine = false;

        this.icon = icon;
        this.title = title;
        this.navigationAction = navigationAction;
    }

    /**
     * Dualline navigation element
     * @param icon
     * @param title
     * @param subtitle
     * @param navigationAction
     */
    public NavigationItem(int icon, int title, int subtitle, NavigationAction navigationAction){
        isDualLine = true;
        isHeader = false;
        isRadio = false;

        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.navigationAction = navigationAction;
    }

    /**
     * Header
     * @param title
     */
    public NavigationItem(int title){
        isHeader = true;
        isDualLine = false;
        isRadio = false;

        this.title = title;
    }


}
