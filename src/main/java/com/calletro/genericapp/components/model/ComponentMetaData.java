/*
 * Turns a screen's ZappUiComponent into read-only values that component views read: its type,
 * title, item limit, data source, styles, ad settings and header. The constructor does all the
 * work once and each getter returns the stored value with no further lookup. When the component
 * has no data or no styles, the fields taken from them stay null. componentStyle is never null,
 * but it is filled only when styles exist.
 */
package com.calletro.genericapp.components.model;

import com.calletro.genericapp.components.styles.ComponentStyle;
import com.calletro.genericapp.zapp.model.ZappScreen;

/**
 * What a component of a UI builder screen shows and how: built from the screen's ZappUiComponent.
 */
public class ComponentMetaData {

    public enum ComponentType {
        CAROUSEL,
        LIST,
        GRID,
        COMPOSITE_COMPONENT_LIST,
        DYNAMIC_COMPONENT_LIST,
        SELECTOR,
        TAB_SELECTOR,
        WEB_VIEW,
        IMAGE_VIEW,
        TAB_SWIPE,
        DOUBLE_COLUMN,
        RECYCLER_VIEW,
        BANNER,
        STANDINGS,
        FIXTURES,
        LIVE_TICKER,
        SQUAD,
        TOP_PLAYER,
        TRANSFERS,
        LIVE_MATCH,
        INFO,
        STATS,
        FIXTURES_MOTORSPORT_CALENDAR,
        FIXTURES_MOTORSPORT_SCHEDULE,
        FIXTURES_TENNIS_CALENDAR,
        FIXTURES_TENNIS_GRAND_SLAM_CALENDAR,
        MATCH_BOX
    }

    /**
     * The same kinds of source as ZappScreen.ZappDataSourceType, by name.
     */
    public enum DataSourceType {
        ATOM_FEED,
        WEB_URL,
        COLLECTION,
        CATEGORY,
        CHANNEL
    }

    private final ComponentType componentType;
    private final String title;
    private final int maxItemsNum;
    private final String layoutFamily;
    private final String cellLayout;
    private final String targetScreen;
    private final DataSourceType sourceType;
    private final String dataSourceId;
    private final String adUnitId;
    private final String adProvider;
    private final ComponentHeaderMetaData header;
    private final ComponentStyle componentStyle = new ComponentStyle();

    /**
     * An unknown component type gives a null getComponentType(); a header is kept only when it is
     * visible.
     */
    public ComponentMetaData(ZappScreen.ZappUiComponent component) {
        // typeOf matches the exact, case-sensitive name, so "carousel" or an unknown name gives
        // null instead of throwing.
        componentType = typeOf(component.componentType);
        title = component.title;
        // Copied as given with no range check, so a zero or negative maxItems reaches callers
        // unchanged.
        maxItemsNum = component.maxItems;
        ZappScreen.DataSource data = component.data;
        targetScreen = data == null ? null : data.targetScreen;
        dataSourceId = data == null ? null : data.source;
        // The constant is mapped by name, so the two enums must keep matching names; a
        // ZappDataSourceType name missing here makes valueOf throw IllegalArgumentException.
        sourceType = data == null || data.type == null ? null : DataSourceType.valueOf(data.type.name());
        ZappScreen.ZappComponentStyles styles = component.styles;
        layoutFamily = styles == null ? null : styles.family;
        cellLayout = styles == null ? null : styles.cellStyle;
        adUnitId = styles == null ? null : styles.adUnitId;
        adProvider = styles == null ? null : styles.adProvider;
        if (styles != null) {
            componentStyle.setBannerType(styles.bannerType);
            componentStyle.setNumOfColumns(styles.numberOfColumns);
            // Every CellLayout name is compared with the key. A key that matches none leaves
            // componentStyle's cell style unset, while getCellLayout still returns the raw key.
            for (ComponentStyle.CellLayout layout : ComponentStyle.CellLayout.values()) {
                if (layout.name().equals(styles.cellStyle)) {
                    componentStyle.setCellStyle(layout);
                }
            }
        }
        // A header that is present but hidden is dropped here, so ComponentLayout draws nothing
        // for it.
        header = component.header != null && component.header.visible ? new ComponentHeaderMetaData(component.header) : null;
    }

    /**
     * A loop is used instead of ComponentType.valueOf, which would throw on a null or unknown
     * name; here both cases return null.
     */
    private static ComponentType typeOf(String name) {
        for (ComponentType type : ComponentType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxItemsNum() {
        return maxItemsNum;
    }

    public String getLayoutFamily() {
        return layoutFamily;
    }

    /**
     * The cell style key (a ComponentStyle.CellLayout name).
     */
    public String getCellLayout() {
        return cellLayout;
    }

    public String getTargetScreen() {
        return targetScreen;
    }

    /**
     * Null when the component has no data or its data has no type.
     */
    public DataSourceType getSourceType() {
        return sourceType;
    }

    /**
     * The component's data source (a feed URL for ATOM_FEED), or null.
     */
    public String getDataSourceId() {
        return dataSourceId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public ComponentHeaderMetaData getHeader() {
        return header;
    }

    /**
     * Shared and mutable: callers get this instance, not a copy.
     */
    public ComponentStyle getComponentStyle() {
        return componentStyle;
    }
}
