package com.calletro.genericapp.zapp.model;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * One UI builder screen as read from screens.json: its id, name, type, components and
 * navigations (toolbar and menu). Field names are the JSON keys.
 */
public class ZappScreen implements Serializable {

    public String screenId;
    public String screenName;
    /**
     * "general_content" for a screen of components; any other type names a plugin that shows it.
     */
    public String screenType;
    public boolean isHome;
    public Styles styles;
    public List<ZappUiComponent> uiComponents;
    public List<Navigation> navigations;

    public static class Styles implements Serializable {
        public String family;
    }

    public static class Navigation implements Serializable {
        public NavigationCategory category;
        /**
         * Id of the plugin that shows this navigation (for the menu, the menu plugin).
         */
        public String navigationType;
        public List<NavItem> navItems;
        public JsonObject styleJson;
        public JsonObject assetsJson;
    }

    public enum NavigationCategory {
        MENU,
        NAVBAR
    }

    public static class NavItem implements Serializable {
        public String id;
        public String title;
        public int position;
        public NavItemType type;
        public DataSource data;
        public NavItemAssets assets;
        public List<NavItem> navItems;
    }

    public enum NavItemType {
        BUTTON,
        LABEL,
        HEADER,
        NESTED_MENU,
        CHROMECAST,
        LIVE_DRAWER,
        CALLETRO_FEED,
        CALLETRO_EPG,
        CALLETRO_SETTINGS
    }

    public static class NavItemAssets implements Serializable {
        public String iconUrl;
        public String iconSelected;
    }

    /**
     * Where an item or component takes its data from: a target screen to open, and/or a source
     * (a feed URL, a web URL, or a collection/category/channel id) of the given type.
     */
    public static class DataSource implements Serializable {
        public String targetScreen;
        public String source;
        public ZappDataSourceType type;

        public ZappDataSourceType getDataSourceType() {
            return type;
        }
    }

    public enum ZappDataSourceType {
        ATOM_FEED,
        WEB_URL,
        COLLECTION,
        CATEGORY,
        CHANNEL
    }

    public enum ZappComponentBannerType {
        BANNER,
        SMART_BANNER,
        BOX_BANNER
    }

    /**
     * One component of a screen. componentType is the name of a component type
     * (ComponentMetaData.ComponentType, such as "GRID" or "LIST").
     */
    public static class ZappUiComponent implements Serializable {
        public String id;
        public String componentType;
        public String title;
        public int maxItems;
        public DataSource data;
        public ZappComponentStyles styles;
        public ZappComponentHeader header;
    }

    public static class ZappComponentStyles implements Serializable {
        public String family;
        /**
         * A key of ZappCellStyle.layouts.
         */
        public String cellStyle;
        public int numberOfColumns;
        public int numberOfRows;
        public ZappComponentBannerType bannerType;
        public String adUnitId;
        public String adProvider;
    }

    public static class ZappComponentHeader implements Serializable {
        public boolean visible;
        public String title;
        /**
         * A key of HeaderStyle.layouts.
         */
        public String cellStyle;
        public String targetScreen;
    }
}
