/*
 * Declares where toolbar and menu views get their navigation data, keyed by activity and screen.
 * It also declares a preload step that fills the legacy toolbar data through a
 * NavigationDataLoader, with a SuccessListener.
 */
package com.calletro.zapproot;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calletro.listeners.results.SuccessListener;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Source of the app's navigation: the toolbar of each screen and the menu.
 */
public interface NavigationDataManager {

    /**
     * ToolbarManager reads the style and item lists straight from the result, so it must not
     * return null. The screen id may be null or empty; ToolbarManager takes either to mean the
     * home screen when it sets the title.
     */
    ToolbarNavigationMetaData getToolbarNavigationMetaData(Activity activity, @Nullable String screenId);

    void preloadLegacyToolBarData(Context context, @NonNull NavigationDataLoader navigationDataLoader, @NonNull SuccessListener listener);

    @Nullable
    String getMenuNavigationMetaDataJson();

    List<NavigationMenuViewHolder> getNavigationMenuViewHolderList(Activity activity);

    @Nullable
    String getHomeScreenId();

    @Nullable
    JsonObject getMenuStyle();

    @Nullable
    JsonObject getMenuAssets();

    List<NavigationMenuItem> getNavigationMenuItemList(Activity activity);

    boolean isNestedMenu();

    String getMenuPluginId();
}
