package com.calletro.zapproot.model;

/**
 * Assets of a navigation, read from its assetsJson.
 */
public class NavigationAssets {

    public static final NavigationAssets EMPTY_NAVIGATION_ASSETS = new NavigationAssets();

    public String logoUrl;
}
