package com.calletro.zapproot.model;

/**
 * Assets of a navigation, read from its assetsJson. The phone toolbar shows none of them, so it
 * holds no key.
 */
public class NavigationAssets {

    public static final NavigationAssets EMPTY_NAVIGATION_ASSETS = new NavigationAssets();
}
