/*
 * Builds the toolbar and side-menu navigation data for the UI, held in one lazily created
 * instance. Toolbar metadata comes from one of two sources. The legacy source is lists that
 * preloadLegacyToolBarData fills from a loader and saves to preferences. The other source is the
 * NAVBAR navigation of a screen in the screen model. Built toolbar metadata is cached per screen
 * id. Menu data is read from the home screen's MENU navigation on every call and turned into trees
 * of holders or items, each level sorted by position. Each holder carries a factory that builds a
 * feed or cast button later, through a weak reference to the activity.
 */
package com.calletro.genericapp.zapp_root;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calletro.feed.util.FeedLoadingUtil;
import com.calletro.genericapp.utils.NavigationUtils;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.listeners.results.SuccessListener;
import com.calletro.loader.image.ImageLoader;
import com.calletro.plugin_manager.CastPlugin;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.AppData;
import com.calletro.util.CollectionsUtil;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.serialization.SerializationUtils;
import com.calletro.zapproot.NavigationDataLoader;
import com.calletro.zapproot.NavigationDataManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.internal.helpers.NavigationDataLoadingSynchronizer;
import com.calletro.zapproot.model.NavigationAssets;
import com.calletro.zapproot.model.NavigationStyle;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;
import com.calletro.zapproot.toolbar.LegacyToolbarPlugin;
import com.calletro.zapproot.toolbar.ToolbarManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
@SuppressWarnings("unused")
public class ZappNavigationDataManager implements NavigationDataManager {

    /**
     * Built from the interface's class, so log lines appear under the tag "NavigationDataManager"
     * rather than this class's name.
     */
    private static final String TAG = NavigationDataManager.class.getSimpleName();

    /**
     * Preference keys holding the JSON of the legacy primary and secondary items;
     * preloadLegacyToolBarData writes them and restoreFromSharedPref reads them back.
     */
    private static final String PRIMARY_NAV_BAR_ITEMS_KEY = "legacy_primary_nav_bar_holders";
    private static final String SECONDARY_NAV_BAR_ITEMS_KEY = "legacy_secondary_nav_bar_holders";
    /**
     * Tags given to each loader request so that results coming back from loadAll can be routed to
     * the primary or the secondary list.
     */
    private static final String DATA_TAG_PRIMARY = "data_tag_primary";
    private static final String DATA_TAG_SECONDARY = "data_tag_secondary";
    private static ZappNavigationDataManager instance;
    /**
     * Null until preloadLegacyToolBarData or restoreLegacyHoldersIfNeeded assigns them; preload
     * always replaces them with fresh empty lists before loading.
     */
    private List<NavigationMenuViewHolder> legacyPrimaryNavBarHolders;
    private List<NavigationMenuViewHolder> legacySecondaryNavBarHolders;
    /**
     * Keyed by screen id, and the key may be null (HashMap allows it); created on the first put.
     * Nothing in this class removes entries.
     */
    private Map<String, ToolbarNavigationMetaData> cachedNavigationMetaData;

    @SuppressWarnings("unused")
    public static ZappNavigationDataManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ZappNavigationDataManager.class) {
                if (instance == null) {
                    instance = new ZappNavigationDataManager();
                }
            }
        }
        return instance;
    }

    private ZappNavigationDataManager() {

    }

    @Override
    public ToolbarNavigationMetaData getToolbarNavigationMetaData(Activity activity,
                                                                  @Nullable String screenId) {

        // A cached entry is never null, because both builders below always return a new object. So
        // a hit here always ends the lookup.
        ToolbarNavigationMetaData toolbarNavigationMetaData = getCachedNavigationMetaData(screenId);

        if (toolbarNavigationMetaData == null) {
            // The legacy or UI-builder choice is made only on a cache miss. A screen id already
            // cached keeps its metadata even if the toolbar mode changes later.
            toolbarNavigationMetaData = isLegacyToolbar() ?
                    getLegacyNavigationMetaData(activity) :
                    getUiBuilderToolbarNavigationMetaData(activity, screenId);

            // Caching keeps the same holders, and their view factories, for every later request
            // for this screen.
            cacheNavigationMetaData(screenId, toolbarNavigationMetaData);
        }

        return toolbarNavigationMetaData;
    }

    @Nullable
    private ToolbarNavigationMetaData getCachedNavigationMetaData(@Nullable String screenId) {
        if (cachedNavigationMetaData != null && cachedNavigationMetaData.containsKey(screenId)) {
            return cachedNavigationMetaData.get(screenId);
        }

        return null;
    }

    private void cacheNavigationMetaData(@Nullable String screenId,
                                         ToolbarNavigationMetaData toolbarNavigationMetaData) {
        if (cachedNavigationMetaData == null) {
            cachedNavigationMetaData = new HashMap<>();
        }

        cachedNavigationMetaData.put(screenId, toolbarNavigationMetaData);
    }

    /**
     * A null or empty screen id resolves to the home screen. Items are filtered, converted with
     * NAV_BAR origin, and returned with an empty secondary list. If the screen has no NAVBAR
     * navigation, the item list is empty and style and assets fall back to their empty values.
     */
    private ToolbarNavigationMetaData getUiBuilderToolbarNavigationMetaData(Activity activity,
                                                                            @Nullable String screenId) {

        ZappScreen.Navigation toolbar = getToolbarNavigation(screenId);
        List<NavigationMenuViewHolder> toolbarNavigationMenuItemHolders = new ArrayList<>();

        if (toolbar != null && toolbar.navItems != null) {
            // Sorts the model's own list in place, ascending by position; for example, positions
            // 3, 1, 2 become 1, 2, 3. Integer.compare avoids the overflow a subtraction could
            // cause.
            Collections.sort(toolbar.navItems, (o1, o2) -> Integer.compare(o1.position, o2.position));

            for (ZappScreen.NavItem navItem : toolbar.navItems) {
                if (supportedByToolbar(navItem, screenId)) {
                    NavigationMenuViewHolder navItemHolder = holderize(navItem, navItem.position, activity, NavigationMenuItem.MenuOrigin.NAV_BAR);
                    toolbarNavigationMenuItemHolders.add(navItemHolder);
                }
            }
        }

        return new ToolbarNavigationMetaData(
                toolbarNavigationMenuItemHolders,
                Collections.emptyList(),
                getNavigationStyle(toolbar),
                getNavigationAssets(toolbar));
    }

    /**
     * Legacy toolbars have no style or assets of their own, so the empty constants are used. The
     * holder lists are passed by reference, not copied here.
     */
    private ToolbarNavigationMetaData getLegacyNavigationMetaData(Context context) {
        restoreLegacyHoldersIfNeeded(context);

        return new ToolbarNavigationMetaData(
                legacyPrimaryNavBarHolders,
                legacySecondaryNavBarHolders,
                NavigationStyle.EMPTY_NAVIGATION_STYLE,
                NavigationAssets.EMPTY_NAVIGATION_ASSETS);
    }

    /**
     * Fills only lists that are still null. Lists already built by preloadLegacyToolBarData are
     * kept, and each preference is read at most once per list.
     */
    private void restoreLegacyHoldersIfNeeded(Context context) {
        if (legacyPrimaryNavBarHolders == null) {
            legacyPrimaryNavBarHolders = restoreFromSharedPref(context, PRIMARY_NAV_BAR_ITEMS_KEY);
        }

        if (legacySecondaryNavBarHolders == null) {
            legacySecondaryNavBarHolders = restoreFromSharedPref(context, SECONDARY_NAV_BAR_ITEMS_KEY);
        }
    }

    /**
     * The "[]" default turns a missing preference into an empty list. Any exception is logged, and
     * the holders converted before the failure are still returned, so the result can be partial.
     */
    private List<NavigationMenuViewHolder> restoreFromSharedPref(Context context, String key) {
        List<NavigationMenuViewHolder> result = new ArrayList<>();
        try {
            // An anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build NavigationMenuItem objects rather than maps.
            Type token = new TypeToken<ArrayList<NavigationMenuItem>>() {
            }.getType();

            List<NavigationMenuItem> navigationMenuItemList = SerializationUtils.fromJson(PreferenceUtil.getInstance().getStringPref(key, "[]"), token);

            for (NavigationMenuItem item : navigationMenuItemList) {
                NavigationMenuViewHolder navigationMenuViewHolder = getNavigationMenuViewHolder(context, item);
                result.add(navigationMenuViewHolder);
            }
        } catch (Exception e) {
            Log.d(TAG, "couldn't restore legacy navigation meta data: " + e.getMessage());
        }

        return result;
    }

    private boolean isLegacyToolbar() {
        return ToolbarManager.getInstance().isLegacy();
    }

    private boolean supportedByToolbar(ZappScreen.NavItem navItem, @Nullable String screenId) {
        final ZappScreen.NavItemType type = navItem.type;
        // When no plugin named "chromecast_generic" is registered, this method returns false for
        // every item, leaving the UI-builder toolbar empty. When it exists, a new cast instance is
        // made for each item checked.
        final Plugin plugin = PluginManager.getInstance().getPlugin("chromecast_generic");

        if (plugin != null) {
            CastPlugin chromecast = (CastPlugin) plugin.createNewInstance();
            chromecast.setPluginConfig(plugin.configuration);

            // Rejects an item that links to the screen it would appear on. For example, with
            // screenId "home", an item targeting "home" is dropped. An item with no data or no
            // target screen passes this part.
            boolean notInCurrentScreen = navItem.data == null || navItem.data.targetScreen == null || !navItem.data.targetScreen.equals(screenId);

            // Java binds && tighter than ||, so the receiver id check applies only to CHROMECAST
            // items. BUTTON, CALLETRO_FEED and LIVE_DRAWER pass unconditionally, and every
            // other type is rejected.
            boolean checkType = ZappScreen.NavItemType.BUTTON.equals(type) || ZappScreen.NavItemType.CALLETRO_FEED.equals(type)
                    || ZappScreen.NavItemType.CHROMECAST.equals(type) && chromecast != null && chromecast.getReceiverAppId() != null || ZappScreen.NavItemType.LIVE_DRAWER.equals(type);

            return notInCurrentScreen && checkType;
        }
        return false;
    }

    private NavigationMenuViewHolder holderize(ZappScreen.NavItem navItem,
                                               int position,
                                               Activity activity,
                                               @NonNull NavigationMenuItem.MenuOrigin menuOrigin) {
        // With no data source, the item gets a null screen id and a null source URL.
        ZappScreen.DataSource navDataSource = navItem.data;

        return holderizeNavigationMenuItem(new NavigationMenuItem.Builder()
                        .setId(navItem.id)
                        .setScreenId(navDataSource != null ? navDataSource.targetScreen : null)
                        .setSourceUrl(navDataSource != null ? navDataSource.source : null)
                        .setPosition(position)
                        .setTitle(navItem.title)
                        .setType(navigationMenuItemTypeMapper(navItem))
                        .setSourceType(getSourceType(navItem))
                        .setMenuOrigin(menuOrigin)
                        .build(),
                navItem.assets,
                activity
        );
    }

    private NavigationMenuViewHolder holderizeNavigationMenuItem(NavigationMenuItem navigationMenuItem,
                                                                 ZappScreen.NavItemAssets assets,
                                                                 Activity activity) {
        NavigationMenuViewHolder holder = new NavigationMenuViewHolder();

        // The factory runs later, when a view is needed, not while the holder is being built.
        holder.customViewFactory = getCustomViewFactory(navigationMenuItem, activity);
        holder.navigationMenuItem = navigationMenuItem;

        // An item without assets gets holders with no icon.
        holder.defaultImageHolder = new ImageLoader.ImageHolder(assets != null ? assets.iconUrl : null);
        holder.pressedImageHolder = new ImageLoader.ImageHolder(assets != null ? assets.iconSelected : null);

        return holder;
    }

    /**
     * Only ATOM_FEED and WEB_URL have a mapping. Any other data source type, and an item with no
     * data, yields null.
     */
    private NavigationMenuItem.SourceType getSourceType(ZappScreen.NavItem navItem) {
        if (navItem.data == null || navItem.data.getDataSourceType() == null) {
            return null;
        }

        switch (navItem.data.getDataSourceType()) {
            case ATOM_FEED:
                return NavigationMenuItem.SourceType.ATOM_FEED;
            case WEB_URL:
                return NavigationMenuItem.SourceType.WEB_URL;
            default:
                return null;
        }
    }

    private NavigationMenuViewHolder.CustomViewFactory getCustomViewFactory(@NonNull NavigationMenuItem holderNavigationMenuItem, Activity activity) {
        // A weak reference lets a holder kept in the cache outlive its activity without keeping it
        // from garbage collection.
        WeakReference<Activity> weakActivityReference = new WeakReference<>(activity);

        return () -> {
            Activity contextFromFactory = weakActivityReference.get();
            View customView = null;

            // The activity has been collected, so no custom view can be made.
            if (contextFromFactory == null) {
                return null;
            }

            if (holderNavigationMenuItem.type != null) {
                switch (holderNavigationMenuItem.type) {
                    case FEED:
                        // A feed button is made only when the app does not set the
                        // HIDE_FEED_BUTTON property. Otherwise the factory returns null for a FEED
                        // item.
                        if (!AppData.getBooleanProperty(FeedLoadingUtil.HIDE_FEED_BUTTON)) {
                            customView = new NavigationUtils.FeedButton(weakActivityReference.get());
                        }
                        break;
                    case CHROMECAST:
                        try {
                            // If the plugin is not registered, the calls on it throw. The catch
                            // below then logs the error, and the factory returns null instead of
                            // crashing.
                            final Plugin plugin = PluginManager.getInstance().getPlugin("chromecast_generic");
                            CastPlugin chromecast = (CastPlugin) plugin.createNewInstance();
                            chromecast.setPluginConfig(plugin.configuration);
                            // The activity must be a LifecycleOwner, because its lifecycle is
                            // passed to init.
                            if (chromecast != null &&
                                    chromecast.getReceiverAppId() != null &&
                                    weakActivityReference.get() instanceof LifecycleOwner) {
                                MediaRouteButton castButton = new MediaRouteButton(contextFromFactory);
                                // init runs before initCastButton so the cast plugin is set up
                                // before it is tied to the button.
                                chromecast.init(contextFromFactory, ((LifecycleOwner) contextFromFactory).getLifecycle(), new HashMap<>());
                                chromecast.initCastButton(castButton);
                                customView = castButton;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "cast error: " + e.getMessage());
                        }
                        break;
                    // Every other type gets no custom view, so the factory returns null.
                    default:
                        break;
                }
            }

            return customView;
        };
    }

    /**
     * A null item, an item without a type, and any type without a mapping, becomes UNSUPPORTED.
     */
    private NavigationMenuItem.Type navigationMenuItemTypeMapper(@Nullable ZappScreen.NavItem navItem) {
        if (navItem == null || navItem.type == null) {
            return NavigationMenuItem.Type.UNSUPPORTED;
        }

        // The enum names differ in places: CALLETRO_FEED maps to FEED, LIVE_DRAWER to LIVE,
        // CALLETRO_EPG to EPG and CALLETRO_SETTINGS to SETTINGS.
        switch (navItem.type) {
            case CALLETRO_FEED:
                return NavigationMenuItem.Type.FEED;
            case LABEL:
                return NavigationMenuItem.Type.LABEL;
            case BUTTON:
                return NavigationMenuItem.Type.BUTTON;
            case CHROMECAST:
                return NavigationMenuItem.Type.CHROMECAST;
            case CALLETRO_EPG:
                return NavigationMenuItem.Type.EPG;
            case CALLETRO_SETTINGS:
                return NavigationMenuItem.Type.SETTINGS;
            case LIVE_DRAWER:
                return NavigationMenuItem.Type.LIVE;
            case NESTED_MENU:
                return NavigationMenuItem.Type.NESTED_MENU;
            case HEADER:
                return NavigationMenuItem.Type.HEADER;
            default:
                return NavigationMenuItem.Type.UNSUPPORTED;
        }
    }

    @Override
    public void preloadLegacyToolBarData(Context context,
                                         @NonNull NavigationDataLoader navigationDataLoader,
                                         @NonNull SuccessListener listener) {
        // Fresh lists replace earlier ones, so items from a previous load are not appended twice.
        legacyPrimaryNavBarHolders = new ArrayList<>();
        legacySecondaryNavBarHolders = new ArrayList<>();

        // The cast assumes the active toolbar plugin is a LegacyToolbarPlugin; any other plugin
        // type throws ClassCastException here.
        LegacyToolbarPlugin legacyToolbarPlugin = (LegacyToolbarPlugin) ToolbarManager.getInstance().getPlugin();

        final String primaryCollectionUiTag = legacyToolbarPlugin.getLegacyPrimaryCollectionUiTag();
        final String secondaryCollectionUiTag = legacyToolbarPlugin.getLegacySecondaryCollectionUiTag();

        NavigationDataLoadingSynchronizer navigationDataLoadingSynchronizer = new NavigationDataLoadingSynchronizer();

        // A request is added only when the tag is non-null and the app property named by that tag
        // is non-empty. Either list may therefore have no request and stay empty.
        if (primaryCollectionUiTag != null && !TextUtils.isEmpty(AppData.getProperty(primaryCollectionUiTag))) {
            navigationDataLoadingSynchronizer.addRequest(new NavigationDataLoader.ParentRequest(primaryCollectionUiTag, DATA_TAG_PRIMARY));
        }

        if (secondaryCollectionUiTag != null && !TextUtils.isEmpty(AppData.getProperty(secondaryCollectionUiTag))) {
            navigationDataLoadingSynchronizer.addRequest(new NavigationDataLoader.ParentRequest(secondaryCollectionUiTag, DATA_TAG_SECONDARY));
        }

        navigationDataLoadingSynchronizer.loadAll(navigationDataLoader, new NavigationDataLoadingSynchronizer.Listener() {
            @Override
            public void onAllNavigationDataLoadingFinished(ArrayList<NavigationDataLoadingSynchronizer.Result> results) {

                // Results are matched by their data tag, not by their order. A result with an
                // unknown tag is ignored.
                for (NavigationDataLoadingSynchronizer.Result result : results) {
                    if (DATA_TAG_PRIMARY.equals(result.dataTag)) {
                        // Saving the raw items as JSON lets restoreFromSharedPref rebuild the list
                        // when preload has not run, as in a later session.
                        PreferenceUtil.getInstance().setStringPref(PRIMARY_NAV_BAR_ITEMS_KEY, SerializationUtils.toJson(result.navigationMenuItems));

                        for (NavigationMenuItem item : result.navigationMenuItems) {
                            NavigationMenuViewHolder navigationMenuViewHolder = getNavigationMenuViewHolder(context, item);
                            legacyPrimaryNavBarHolders.add(navigationMenuViewHolder);
                        }
                    }

                    if (DATA_TAG_SECONDARY.equals(result.dataTag)) {
                        PreferenceUtil.getInstance().setStringPref(SECONDARY_NAV_BAR_ITEMS_KEY, SerializationUtils.toJson(result.navigationMenuItems));

                        for (NavigationMenuItem item : result.navigationMenuItems) {
                            NavigationMenuViewHolder navigationMenuViewHolder = getNavigationMenuViewHolder(context, item);
                            legacySecondaryNavBarHolders.add(navigationMenuViewHolder);
                        }
                    }
                }

                // Called once, after every result has been saved and converted, so the caller can
                // rely on both lists being filled.
                listener.onSuccess();
            }

            @Override
            public void onNavigationDataLoadingFailure(Exception e) {
                // On failure the lists keep whatever they held, which is empty after the reset
                // above.
                listener.onError(e);
            }
        });
    }

    /**
     * Falls back to a blank holder when NavigationUtils gives none. The item and its three image
     * holders are set only when the item has a model. Their images come from the model's
     * "navbar_icon", "navbar_icon_disabled" and "navbar_icon_highlighted" entries.
     */
    private NavigationMenuViewHolder getNavigationMenuViewHolder(Context context, NavigationMenuItem navigationMenuItem) {
        NavigationMenuViewHolder navigationMenuViewHolder = NavigationUtils.getNavigationMenuViewHolder(context, navigationMenuItem);

        if (navigationMenuViewHolder == null) {
            navigationMenuViewHolder = new NavigationMenuViewHolder();
        }

        if (navigationMenuItem.getAPModel() != null) {
            navigationMenuViewHolder.navigationMenuItem = navigationMenuItem;
            navigationMenuViewHolder.defaultImageHolder = new ImageLoader.ImageHolder(navigationMenuItem.getAPModel().getImage_json("navbar_icon"));
            navigationMenuViewHolder.disabledImageHolder = new ImageLoader.ImageHolder(navigationMenuItem.getAPModel().getImage_json("navbar_icon_disabled"));
            navigationMenuViewHolder.pressedImageHolder = new ImageLoader.ImageHolder(navigationMenuItem.getAPModel().getImage_json("navbar_icon_highlighted"));
        }

        return navigationMenuViewHolder;
    }

    @Nullable
    @Override
    public String getMenuNavigationMetaDataJson() {
        try {
            // Serializes the home screen's MENU navigation. Any serialization exception is logged
            // and the method returns null.
            return SerializationUtils.toJson(getMenuNavigation());
        } catch (Exception e) {
            Log.e(TAG, "problem getting the menu navigation meta data: " + e.getMessage());
        }
        return null;
    }

    private ZappScreen.Navigation getMenuNavigation() {
        // A null screen id makes getNavigation use the home screen, so the menu always comes from
        // the home screen.
        return getNavigation(null, ZappScreen.NavigationCategory.MENU);
    }

    private ZappScreen.Navigation getToolbarNavigation(String screenId) {
        return getNavigation(screenId, ZappScreen.NavigationCategory.NAVBAR);
    }

    private ZappScreen.Navigation getNavigation(String screenId, ZappScreen.NavigationCategory category) {
        // An empty screen id selects the home screen; any other id is looked up, and an unknown id
        // leads to a null result below.
        ZappScreen targetScreen = StringUtil.isEmpty(screenId) ?
                ScreensManager.getInstance().getHomeScreen() :
                ScreensManager.getInstance().getScreenForID(screenId);

        return getNavigation(category, targetScreen);
    }

    private ZappScreen.Navigation getNavigation(ZappScreen.NavigationCategory category,
                                                ZappScreen targetScreen) {
        if (targetScreen != null) {
            // Returns the first navigation whose category matches. The method returns null when
            // the screen is null or has no navigation of that category.
            for (ZappScreen.Navigation navigation : CollectionsUtil.getIterationSafeList(targetScreen.navigations)) {
                if (category.equals(navigation.category)) {
                    return navigation;
                }
            }
        }

        return null;
    }

    private NavigationStyle getNavigationStyle(ZappScreen.Navigation navigation) {
        NavigationStyle navigationStyle;
        try {
            // Any exception, including the NullPointerException a null navigation causes here,
            // falls back to the empty style.
            navigationStyle = new Gson().fromJson(navigation.styleJson, NavigationStyle.class);
        } catch (Exception e) {
            navigationStyle = NavigationStyle.EMPTY_NAVIGATION_STYLE;
        }

        return navigationStyle;
    }

    private NavigationAssets getNavigationAssets(ZappScreen.Navigation navigation) {
        NavigationAssets navigationAssets;
        try {
            // Same fallback as the style: a null navigation or bad assets JSON gives the empty
            // assets constant.
            navigationAssets = new Gson().fromJson(navigation.assetsJson, NavigationAssets.class);
        } catch (Exception e) {
            navigationAssets = NavigationAssets.EMPTY_NAVIGATION_ASSETS;
        }

        return navigationAssets;
    }

    @Override
    public List<NavigationMenuViewHolder> getNavigationMenuViewHolderList(Activity activity) {

        // The menu is rebuilt on every call, without caching, so each call returns new holders
        // with new factories.
        ZappScreen.Navigation menuNavigation = getMenuNavigation();

        ArrayList<NavigationMenuViewHolder> tempHolders = new ArrayList<>();

        if (menuNavigation != null && menuNavigation.navItems != null) {
            recursiveHolderize(activity, menuNavigation.navItems, tempHolders);
        }

        return tempHolders;
    }

    @Nullable
    @Override
    public String getHomeScreenId() {
        // Null when the screens manager has no home screen.
        ZappScreen homeScreen = ScreensManager.getInstance().getHomeScreen();

        if (homeScreen == null) {
            return null;
        }

        return homeScreen.screenId;
    }

    /**
     * Depth follows the model's nesting. Each level is sorted in place by position, and its
     * children go into the parent holder's nested list. The recursion stops where an item's
     * navItems is null.
     */
    private void recursiveHolderize(Activity activity, List<ZappScreen.NavItem> navItems, List<NavigationMenuViewHolder> result) {
        if (navItems != null) {
            Collections.sort(navItems, (o1, o2) -> Integer.compare(o1.position, o2.position));
            for (ZappScreen.NavItem navItem : navItems) {
                NavigationMenuViewHolder holder = holderize(navItem, navItem.position, activity, NavigationMenuItem.MenuOrigin.MENU);
                result.add(holder);

                recursiveHolderize(activity, navItem.navItems, holder.nestedNavigationMenuViewHolder);
            }
        }
    }

    @Nullable
    @Override
    public JsonObject getMenuStyle() {
        if (getMenuNavigation() != null) {
            // getMenuNavigation runs a second time here, resolving the home screen again.
            return getMenuNavigation().styleJson;
        }

        return null;
    }

    @Nullable
    @Override
    public JsonObject getMenuAssets() {
        if (getMenuNavigation() != null) {
            return getMenuNavigation().assetsJson;
        }

        return null;
    }


    /**
     * Same walk as getNavigationMenuViewHolderList, but the result is a tree of bare menu items,
     * linked through each item's children.
     */
    @Override
    public List<NavigationMenuItem> getNavigationMenuItemList(Activity activity) {
        ZappScreen.Navigation menuNavigation = getMenuNavigation();
        ArrayList<NavigationMenuItem> result = new ArrayList<>();

        if (menuNavigation != null && menuNavigation.navItems != null) {
            recursiveMenuHolderizer(activity, menuNavigation.navItems, result);
        }

        return result;
    }

    private void recursiveMenuHolderizer(Activity activity, List<ZappScreen.NavItem> navItems,
                                         List<NavigationMenuItem> result) {
        if (navItems != null) {
            Collections.sort(navItems, (o1, o2) -> Integer.compare(o1.position, o2.position));
            for (ZappScreen.NavItem navItem : navItems) {
                NavigationMenuViewHolder holder = holderize(navItem, navItem.position, activity,
                        NavigationMenuItem.MenuOrigin.MENU);
                // Copies the icon onto the item itself, because this result has no holder to keep
                // the image holders.
                if (navItem.assets != null) {
                    holder.navigationMenuItem.iconUrl = navItem.assets.iconUrl;
                }
                result.add(holder.navigationMenuItem);
                // A child list is made before recursing, so every item in the result has a
                // non-null children list, empty for a leaf.
                if (holder.navigationMenuItem.children == null) {
                    holder.navigationMenuItem.children = new ArrayList<>();
                }
                recursiveMenuHolderizer(activity, navItem.navItems, holder.navigationMenuItem.children);
            }
        }
    }

    @Override
    public boolean isNestedMenu() {

        // Only top-level items are checked. The menu counts as nested as soon as one of them has a
        // non-empty child list.
        boolean isNestedMenu = false;

        ZappScreen.Navigation menuNavigation = getMenuNavigation();

        if (menuNavigation != null && menuNavigation.navItems != null) {
            for (ZappScreen.NavItem navItem : menuNavigation.navItems) {
                if (navItem.navItems != null && !navItem.navItems.isEmpty()) {
                    isNestedMenu = true;
                    break;
                }
            }
        }

        return isNestedMenu;
    }

    @Override
    public String getMenuPluginId() {

        ZappScreen.Navigation menuNavigation = getMenuNavigation();
        if (menuNavigation != null) {
            // The menu navigation's navigationType serves as the plugin id. It is null when the
            // home screen has no MENU navigation.
            return menuNavigation.navigationType;
        }

        return null;
    }
}
