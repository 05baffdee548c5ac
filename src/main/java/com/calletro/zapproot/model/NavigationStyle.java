package com.calletro.zapproot.model;

/**
 * Style of a navigation, read from its styleJson. Colors are "#RRGGBB" or "#AARRGGBB" strings.
 */
public class NavigationStyle {

    public static final NavigationStyle EMPTY_NAVIGATION_STYLE = new NavigationStyle();

    public String backgroundColor;
    public String titleColor;
}
