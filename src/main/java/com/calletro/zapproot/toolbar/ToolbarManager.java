package com.calletro.zapproot.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calletro.genericapp.R;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.StringUtil;
import com.calletro.zapproot.NavigationDataManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.model.NavigationStyle;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;

import java.util.List;

/**
 * Sets up the toolbar of an activity (the view with id "toolbar" in its layout) from the
 * navigation data of the shown screen, and fills its options menu with the navigation items.
 */
public class ToolbarManager {

    private static final String TAG = ToolbarManager.class.getSimpleName();

    private static ToolbarManager instance;

    private NavigationDataManager navigationDataManager;

    public interface OnNavigationItemClickListener {
        void onNavigationItemClick(NavigationMenuItem item);
    }

    public static synchronized ToolbarManager getInstance() {
        if (instance == null) {
            instance = new ToolbarManager();
        }
        return instance;
    }

    private ToolbarManager() {
    }

    public void setNavigationDataManager(NavigationDataManager navigationDataManager) {
        this.navigationDataManager = navigationDataManager;
    }

    /**
     * A configured instance of the toolbar plugin of the plugin configurations, or null when none
     * is configured.
     */
    public ToolbarPlugin getPlugin() {
        for (Plugin toolbarPlugin : PluginManager.getInstance().getPlugins(Plugin.Type.TOOLBAR)) {
            Object instance = toolbarPlugin.createNewInstance();
            if (instance instanceof ToolbarPlugin) {
                ((ToolbarPlugin) instance).setPluginConfiguration(toolbarPlugin.configuration);
                return (ToolbarPlugin) instance;
            }
        }
        return null;
    }

    /**
     * The toolbar is legacy when its plugin is the LegacyToolbarPlugin.
     */
    public boolean isLegacy() {
        return getPlugin() instanceof LegacyToolbarPlugin;
    }

    /**
     * Makes the layout's toolbar the action bar, with an up arrow outside the main activity, the
     * screen's name as title and the navigation's colors. Returns null when the layout has no
     * toolbar.
     */
    public Toolbar configureToolBar(Activity activity, boolean isMainActivity, String screenId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return null;
        }

        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(!isMainActivity);
            }
        }

        ZappScreen screen = StringUtil.isEmpty(screenId) ?
                ScreensManager.getInstance().getHomeScreen() :
                ScreensManager.getInstance().getScreenForID(screenId);
        if (screen != null && screen.screenName != null) {
            setTitle(toolbar, screen.screenName);
        }

        if (navigationDataManager != null) {
            applyStyle(toolbar, navigationDataManager.getToolbarNavigationMetaData(activity, screenId).style);
        }
        return toolbar;
    }

    private void applyStyle(Toolbar toolbar, NavigationStyle style) {
        if (style == null) {
            return;
        }
        try {
            if (StringUtil.isNotEmpty(style.backgroundColor)) {
                toolbar.setBackgroundColor(Color.parseColor(style.backgroundColor));
            }
            if (StringUtil.isNotEmpty(style.titleColor)) {
                toolbar.setTitleTextColor(Color.parseColor(style.titleColor));
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad toolbar color: " + e.getMessage());
        }
    }

    /**
     * Puts the screen's toolbar items in the menu: primary items as actions, secondary ones in
     * the overflow. An item with a custom view shows that view. Clicks go to onItemClick.
     */
    public boolean onCreateOptionsMenuDelegate(Menu menu,
                                               Activity activity,
                                               String screenId,
                                               boolean isMainActivity,
                                               OnNavigationItemClickListener onItemClick) {
        if (navigationDataManager == null) {
            return false;
        }
        menu.clear();
        ToolbarNavigationMetaData metaData = navigationDataManager.getToolbarNavigationMetaData(activity, screenId);
        addItems(menu, metaData.primaryItems, MenuItem.SHOW_AS_ACTION_ALWAYS, onItemClick);
        addItems(menu, metaData.secondaryItems, MenuItem.SHOW_AS_ACTION_NEVER, onItemClick);
        return true;
    }

    private void addItems(Menu menu, List<NavigationMenuViewHolder> holders, int showAsAction,
                          OnNavigationItemClickListener onItemClick) {
        if (holders == null) {
            return;
        }
        for (NavigationMenuViewHolder holder : holders) {
            final NavigationMenuItem item = holder.navigationMenuItem;
            if (item == null) {
                continue;
            }
            MenuItem menuItem = menu.add(Menu.NONE, menu.size() + 1, item.position, item.title != null ? item.title : "");
            menuItem.setShowAsAction(showAsAction);
            View customView = holder.customViewFactory != null ? holder.customViewFactory.createView() : null;
            if (customView != null) {
                menuItem.setActionView(customView);
                customView.setOnClickListener(v -> onItemClick.onNavigationItemClick(item));
            }
            menuItem.setOnMenuItemClickListener(clicked -> {
                onItemClick.onNavigationItemClick(item);
                return true;
            });
        }
    }

    /**
     * The title is also made the activity's title, which the activity hands to its action bar
     * (this toolbar) when its creation completes.
     */
    public void setTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        Context context = toolbar.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setTitle(title);
        }
    }
}
