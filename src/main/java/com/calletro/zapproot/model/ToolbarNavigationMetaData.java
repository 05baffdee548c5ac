package com.calletro.zapproot.model;

import com.calletro.zapproot.datatype.NavigationMenuViewHolder;

import java.util.List;

/**
 * What a toolbar shows: primary items (shown as actions), secondary items (in the overflow),
 * and the navigation's style and assets.
 */
public class ToolbarNavigationMetaData {

    public final List<NavigationMenuViewHolder> primaryItems;
    public final List<NavigationMenuViewHolder> secondaryItems;
    public final NavigationStyle style;
    public final NavigationAssets assets;

    public ToolbarNavigationMetaData(List<NavigationMenuViewHolder> primaryItems,
                                     List<NavigationMenuViewHolder> secondaryItems,
                                     NavigationStyle style,
                                     NavigationAssets assets) {
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.style = style;
        this.assets = assets;
    }
}
