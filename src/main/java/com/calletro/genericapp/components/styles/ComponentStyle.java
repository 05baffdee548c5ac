/*
 * Holds the display settings of one screen component and turns layout names into integer layout
 * resource ids. The settings cover the cell layout, column count, divider height and image, top
 * and bottom padding, tab hiding, banner type, background label text, colour and font, refresh
 * style and clickability; each has a plain getter and setter, and the only checks are in the copy
 * constructor. A CellLayout constant supplies a name that getCellLayoutId passes to
 * OSUtil.getLayoutResourceIdentifier. getComponentLayoutId and getComponentUiBuilderLayoutId
 * instead resolve a style key through static per-type layout tables, without reading any instance
 * field. The cell layout must be set, through the two-argument constructor or setCellStyle, before
 * its name or id is requested.
 */
package com.calletro.genericapp.components.styles;

import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.zapp.model.ZappCellStyle;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.APLogger;
import com.calletro.util.OSUtil;

public class ComponentStyle {

    /**
     * Kept as given and returned unchanged; neither id lookup reads it, since both take their
     * layout key as an argument.
     */
    private String mComponentLayout;
    /**
     * Null after the no-argument constructor until setCellStyle runs; getCellLayoutName and
     * getCellLayoutId dereference it.
     */
    private CellLayout mCellLayout;
    /**
     * Stays 0 until setNumOfColumns is called; this class applies no range check.
     */
    private int numOfColumns;
    /**
     * Stays 0 until set; any value, negative included, is stored as is.
     */
    private int dividerHeight;
    /**
     * Read through showBottomPadding and written through setShowBottomPadding; false by default.
     */
    private boolean mBottomPadding;
    /**
     * Read through showTopPadding and written through setTopPadding; false by default.
     */
    private boolean mTopPadding;
    private String mDividerBackgroundImageKey;
    /**
     * Read through shouldHideTabs; false unless setHideTabs(true) is called.
     */
    private boolean mHideTabs;
    private ZappScreen.ZappComponentBannerType bannerType;
    private String backgroundLabelText;
    private String backgroundColor;
    private String backgroundLabelFont;
    private String backgroundLabelColor;
    /**
     * Stored as a String and never parsed here, so a value that is not a number is only caught by
     * whoever reads it.
     */
    private String backgroundFontSize;
    /**
     * Set through setRefreshStyle, and taken over by the copy constructor.
     */
    private RefreshComponentStyle refreshStyle;

    /**
     * False by default, so a style counts as not clickable until setIsClickable(true) is called.
     */
    private boolean mIsClickable;

    /**
     * Sets only the component layout and cell layout; every other field keeps its Java default
     * until its setter runs.
     */
    public ComponentStyle(String mComponentLayout, CellLayout mCellLayout) {
        this.mComponentLayout = mComponentLayout;
        this.mCellLayout = mCellLayout;
    }

    /**
     * Leaves mCellLayout null, so getCellLayoutName and getCellLayoutId throw NullPointerException
     * until setCellStyle is called.
     */
    public ComponentStyle() {

    }

    public String getComponentLayout() {
        return mComponentLayout;
    }

    public void setComponentLayout(String mComponentLayout) {
        this.mComponentLayout = mComponentLayout;
    }

    /**
     * Resolves in two steps: the cell layout gives a name, then OSUtil turns that name into a
     * resource id. For SMALL_IMAGE_02 the name passed on is
     * "wrapper_component_default_cell_small_image_02".
     */
    public int getCellLayoutId() {

        return OSUtil.getLayoutResourceIdentifier(getCellLayoutName());
    }

    /**
     * Throws NullPointerException when no cell layout has been set.
     */
    public String getCellLayoutName() {
        return mCellLayout.getLayoutName();
    }

    public CellLayout getCellLayout() {
        return mCellLayout;
    }

    public String getDividerBackgroundImageKey() {
        return mDividerBackgroundImageKey;
    }

    public void setDividerBackgroundImageKey(String mDividerBackgroundImageKey) {
        this.mDividerBackgroundImageKey = mDividerBackgroundImageKey;
    }

    /**
     * The only way to set or replace mCellLayout after construction; both getCellLayoutName and
     * getCellLayoutId read whatever was set last.
     */
    public void setCellStyle(CellLayout mCellLayout) {
        this.mCellLayout = mCellLayout;
    }

    public ZappScreen.ZappComponentBannerType getBannerType() {
        return bannerType;
    }

    public void setBannerType(ZappScreen.ZappComponentBannerType bannerType) {
        this.bannerType = bannerType;
    }

    public String getBackgroundLabelText() {
        return backgroundLabelText;
    }

    public void setBackgroundLabelText(String backgroundLabelText) {
        this.backgroundLabelText = backgroundLabelText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundLabelFont() {
        return backgroundLabelFont;
    }

    public void setBackgroundLabelFont(String backgroundLabelFont) {
        this.backgroundLabelFont = backgroundLabelFont;
    }

    public String getBackgroundLabelColor() {
        return backgroundLabelColor;
    }

    public void setBackgroundLabelColor(String backgroundLabelColor) {
        this.backgroundLabelColor = backgroundLabelColor;
    }

    public String getBackgroundFontSize() {
        return backgroundFontSize;
    }

    public void setBackgroundFontSize(String backgroundFontSize) {
        this.backgroundFontSize = backgroundFontSize;
    }

    public RefreshComponentStyle getRefreshStyle() {
        return refreshStyle;
    }

    public void setRefreshStyle(RefreshComponentStyle refreshStyle) {
        this.refreshStyle = refreshStyle;
    }

    /**
     * Does not read this instance: the key is looked up in ZappCellStyle.layouts and the resulting
     * name goes to OSUtil.getLayoutResourceIdentifier, so any instance returns the same id for the
     * same key.
     */
    public int getComponentUiBuilderLayoutId(String componentLayoutName) {
        String layoutName = ZappCellStyle.layouts.get(componentLayoutName);
        return OSUtil.getLayoutResourceIdentifier(layoutName);
    }

    /**
     * Chooses a static layout table by component type, looks the style key up in it and resolves
     * the name found to a resource id. For a GRID component with style key "x",
     * GridStyle.layouts.get("x") gives the name handed to OSUtil. No instance field is read.
     */
    public int getComponentLayoutId(ComponentMetaData.ComponentType componentType, String style) {
        // Logging runs before the switch and calls componentType.name(), so a null componentType
        // throws NullPointerException here.
        APLogger.info("ComponentStyle", "componentType= " + componentType.name());
        switch (componentType) {
            case CAROUSEL:
                return OSUtil.getLayoutResourceIdentifier(CarouselStyle.layouts.get(style));
            case LIST:
                return OSUtil.getLayoutResourceIdentifier(ListStyle.layouts.get(style));
            case GRID:
                return OSUtil.getLayoutResourceIdentifier(GridStyle.layouts.get(style));
            // Both composite list types read CompositeComponentStyle.layouts, so one style key
            // gives the same id for either type.
            case COMPOSITE_COMPONENT_LIST:
                return OSUtil.getLayoutResourceIdentifier(CompositeComponentStyle.layouts.get(style));
            case DYNAMIC_COMPONENT_LIST:
                return OSUtil.getLayoutResourceIdentifier(CompositeComponentStyle.layouts.get(style));
            // The table class is spelled SelectorlStyle and must be referenced by that exact name.
            case SELECTOR:
                return OSUtil.getLayoutResourceIdentifier(SelectorlStyle.layouts.get(style));
            case TAB_SELECTOR:
                return OSUtil.getLayoutResourceIdentifier(TabSelectorStyle.layouts.get(style));
            case WEB_VIEW:
                return OSUtil.getLayoutResourceIdentifier(WebViewStyle.layouts.get(style));
            case IMAGE_VIEW:
                return OSUtil.getLayoutResourceIdentifier(ImageViewStyle.layouts.get(style));
            case TAB_SWIPE:
                return OSUtil.getLayoutResourceIdentifier(TabSwipeStyle.layouts.get(style));
            case DOUBLE_COLUMN:
                return OSUtil.getLayoutResourceIdentifier(DoubleColumnStyle.layouts.get(style));
            // RECYCLER_VIEW reuses the ListStyle table, so a style key gives the same id here as
            // for LIST.
            case RECYCLER_VIEW:
                return OSUtil.getLayoutResourceIdentifier(ListStyle.layouts.get(style));
            // Every component type without a case returns 0 with no table lookup.
            default:
                return 0;

        }
    }

    /**
     * Set through setTopPadding.
     */
    public boolean showTopPadding() {
        return mTopPadding;
    }

    /**
     * Set through setShowBottomPadding.
     */
    public boolean showBottomPadding() {
        return mBottomPadding;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public boolean shouldHideTabs() {
        return mHideTabs;
    }

    public void setHideTabs(boolean mHideTabs) {
        this.mHideTabs = mHideTabs;
    }

    public boolean isClickable() {
        return mIsClickable;
    }

    public void setIsClickable(boolean isClickable) {
        this.mIsClickable = isClickable;
    }
    /**
     * Bottom-padding setter; its name differs in form from setTopPadding, so search for both when
     * renaming.
     */
    public void setShowBottomPadding(boolean hasPadding) {
        mBottomPadding = hasPadding;
    }

    public void setTopPadding(boolean hasPadding) {
        mTopPadding = hasPadding;
    }

    public int getNumOfColumns() {
        return numOfColumns;
    }

    public void setNumOfColumns(int numOfColumns) {
        this.numOfColumns = numOfColumns;
    }

    /**
     * Copy constructor. A null source leaves every field at its Java default (null, 0 or false),
     * the same as the no-argument constructor. Every field it copies is a primitive, String, enum
     * or the refresh style, which has no settings, so later setter calls on the copy never affect
     * the source.
     */
    public ComponentStyle(ComponentStyle style) {
        // A null source skips every assignment. Each field is listed by hand, so a new field must
        // also be copied below or copies will hold its default.
        if (style != null) {
            mComponentLayout = style.mComponentLayout;
            // CellLayout constants are shared enum values, so the copy and the source refer to the
            // same constant.
            mCellLayout = style.mCellLayout;
            numOfColumns = style.numOfColumns;
            dividerHeight = style.dividerHeight;
            mBottomPadding = style.mBottomPadding;
            mTopPadding = style.mTopPadding;
            mDividerBackgroundImageKey = style.mDividerBackgroundImageKey;
            mHideTabs = style.mHideTabs;
            mIsClickable = style.mIsClickable;
            bannerType = style.bannerType;
            backgroundLabelText = style.backgroundLabelText;
            backgroundColor = style.backgroundColor;
            backgroundLabelFont = style.backgroundLabelFont;
            backgroundLabelColor = style.backgroundLabelColor;
            backgroundFontSize = style.backgroundFontSize;
            // The reference is copied, so the copy and the source point at the same
            // RefreshComponentStyle object.
            refreshStyle = style.refreshStyle;
        }
    }

    /**
     * Maps each cell layout constant to the layout name that getCellLayoutId resolves through
     * OSUtil. Names need not be unique or follow the constant name, so the name, not the constant,
     * decides the resource.
     */
    public enum CellLayout {
        FULL_IMAGE_01("wrapper_component_default_cell_full_image_01"),
        FULL_IMAGE_02("wrapper_component_default_cell_full_image_02"),
        FULL_IMAGE_03("wrapper_component_default_cell_full_image_03"),
        FULL_IMAGE_04("wrapper_component_default_cell_full_image_04"),
        RTL_01("wrapper_component_default_cell_rtl_01"),
        RTL_01_SIDE_DIVIDERS("wrapper_component_default_cell_rtl_01_side_dividers"),
        /**
         * Its name has the "wrapper_stubs_" prefix, unlike the other wrapper entries, so it
         * resolves to a different resource from RTL_01.
         */
        RTL_STUB01("wrapper_stubs_component_default_cell_rtl_01"),
        RTL_02("wrapper_component_default_cell_rtl_02"),
        RTL_03("wrapper_component_default_cell_rtl_03"),
        IMAGE_ONLY("wrapper_component_default_cell_image_only"),
        SMALL_IMAGE_01("wrapper_component_default_cell_small_image_01"),
        SMALL_IMAGE_02("wrapper_component_default_cell_small_image_02"),
        SMALL_IMAGE_03("wrapper_component_default_cell_small_image_03"),
        SMALL_IMAGE_04("wrapper_component_default_cell_small_image_04"),
        /**
         * Has the same name as FULL_IMAGE_04, so both constants resolve to the same layout
         * resource id.
         */
        LAYOUT_01("wrapper_component_default_cell_full_image_04"),
        BANNER_01("banner_01"),
        LAYOUT_01_LIST_01("layout_01_list_01"),
        LAYOUT_01_LIST_02("layout_01_list_02"),
        LAYOUT_01_LIST_03("layout_01_list_03"),
        LAYOUT_01_LIST_04("layout_01_list_04"),
        LAYOUT_01_LIST_05("layout_01_list_05"),
        LAYOUT_01_LIST_06("layout_01_list_06"),
        LAYOUT_01_LIST_07("layout_01_list_07"),
        LAYOUT_01_LIST_08("layout_01_list_08"),
        LAYOUT_01_GRID_01("layout_01_grid_01"),
        LAYOUT_01_GRID_02("layout_01_grid_02"),
        LAYOUT_01_GRID_03("layout_01_grid_03"),
        LAYOUT_01_GRID_04("layout_01_grid_04"),
        LAYOUT_01_GRID_05("layout_01_grid_05"),
        /**
         * Its name does not follow the layout_NN_list_NN pattern of its neighbours, so the
         * resource must carry this exact name.
         */
        SMALL_RIGHT("layout_01_wrapper_component_list_02"),
        BIG_ON_TOP_HERO("layout_01_wrapper_component_list_03"),
        SECTION_PICKER("component_section_picker"),
        TAB_01("component_tab_cell_01"),
        TAB_02("component_tab_cell_02"),
        TAB_03("component_tab_cell_03"),
        LAYOUT_01_CAROUSEL_01("layout_01_carousel_01"),
        LAYOUT_01_CAROUSEL_02("layout_01_carousel_02"),
        LAYOUT_01_CAROUSEL_03("layout_01_carousel_03"),
        LAYOUT_01_CAROUSEL_04("layout_01_carousel_04"),
        LAYOUT_01_CAROUSEL_05("layout_01_carousel_05"),
        LAYOUT_01_CAROUSEL_06("layout_01_carousel_06"),
        LAYOUT_01_CAROUSEL_07("layout_01_carousel_07"),
        LAYOUT_02_LIST_01("layout_02_list_01"),
        LAYOUT_02_LIST_02("layout_02_list_02"),
        LAYOUT_02_LIST_03("layout_02_list_03"),
        LAYOUT_03_HERO_01("layout_03_hero_01"),
        LAYOUT_03_HERO_02("layout_03_hero_02"),
        LAYOUT_03_HERO_03("layout_03_hero_03"),
        LAYOUT_03_LIST_01("layout_03_list_01"),
        LAYOUT_03_LIST_02("layout_03_list_02"),
        LAYOUT_03_LIST_03("layout_03_list_03"),
        LAYOUT_03_GRID_01("layout_03_grid_01"),
        LAYOUT_03_HORIZONTAL_LIST_01("layout_03_horizontal_list_01"),
        LAYOUT_03_HORIZONTAL_LIST_02("layout_03_horizontal_list_02"),
        LAYOUT_04_LIST_01("layout_04_list_01"),
        LAYOUT_04_LIST_02("layout_04_list_02"),
        LAYOUT_04_LIST_03("layout_04_list_03"),
        LAYOUT_04_LIST_04("layout_04_list_04"),
        LAYOUT_04_LIST_05("layout_04_list_05"),
        LAYOUT_04_LIST_06("layout_04_list_06"),
        LAYOUT_04_LIST_07("layout_04_list_07"),
        LAYOUT_04_LIST_08("layout_04_list_08"),
        LAYOUT_04_LIST_09("layout_04_list_09"),
        LAYOUT_04_GRID_01("layout_04_grid_01"),
        LAYOUT_04_GRID_02("layout_04_grid_02"),
        LAYOUT_04_CAROUSEL_01("layout_04_carousel_01"),
        LAYOUT_04_CAROUSEL_02("layout_04_carousel_02"),
        LAYOUT_04_CAROUSEL_03("layout_04_carousel_03"),
        LAYOUT_04_CAROUSEL_04("layout_04_carousel_04"),
        LAYOUT_04_CAROUSEL_05("layout_04_carousel_05"),
        LAYOUT_04_CAROUSEL_06("layout_04_carousel_06"),
        LAYOUT_04_CAROUSEL_07("layout_04_carousel_07"),
        LAYOUT_04_CAROUSEL_08("layout_04_carousel_08"),
        LAYOUT_04_CAROUSEL_09("layout_04_carousel_09"),
        LAYOUT_04_CAROUSEL_10("layout_04_carousel_10"),
        LAYOUT_04_CAROUSEL_11("layout_04_carousel_11"),
        LAYOUT_04_CAROUSEL_12("layout_04_carousel_12"),
        LAYOUT_04_CAROUSEL_13("layout_04_carousel_13"),
        LAYOUT_05_GRID_01("layout_05_grid_01"),
        LAYOUT_05_GRID_02("layout_05_grid_02"),
        LAYOUT_05_LIST_01("layout_05_list_01"),
        LAYOUT_05_LIST_02("layout_05_list_02"),
        LAYOUT_05_LIST_03("layout_05_list_03"),
        LAYOUT_05_LIST_04("layout_05_list_04"),
        LAYOUT_05_LIST_05("layout_05_list_05"),
        LAYOUT_05_LIST_06("layout_05_list_06"),
        LAYOUT_05_LIST_07("layout_05_list_07"),
        LAYOUT_05_LIST_08("layout_05_list_08"),
        LAYOUT_05_LIST_09("layout_05_list_09"),
        LAYOUT_05_LIST_10("layout_05_list_10"),
        LAYOUT_05_LIST_11("layout_05_list_11"),
        LAYOUT_05_LIST_12("layout_05_list_12"),
        /**
         * The two ticker constants use short names outside the layout_05_ pattern, so their
         * resources must be named exactly as given.
         */
        LAYOUT_05_TICKER_01("ticker_1"),
        LAYOUT_05_TICKER_02("ticker_2"),
        LAYOUT_05_HERO_01("layout_05_hero_01"),
        LAYOUT_05_HERO_02("layout_05_hero_02"),
        LAYOUT_05_HERO_03("layout_05_hero_03"),
        LAYOUT_05_HORIZONTAL_LIST_01("layout_05_horizontal_list_01"),
        LAYOUT_05_HORIZONTAL_LIST_02("layout_05_horizontal_list_02"),
        LAYOUT_05_HORIZONTAL_LIST_03("layout_05_horizontal_list_03"),
        LAYOUT_05_HORIZONTAL_LIST_04("layout_05_horizontal_list_04"),
        LAYOUT_06_HERO_01("layout_06_hero_01"),
        LAYOUT_06_LIST_01("layout_06_list_01"),
        LAYOUT_06_GRID_01("layout_06_grid_01"),
        LAYOUT_06_HORIZONTAL_LIST_01("layout_06_horizontal_list_01"),
        LAYOUT_06_HORIZONTAL_LIST_02("layout_06_horizontal_list_02"),
        LAYOUT_06_BUTTON_01("layout_06_button_01"),
        LAYOUT_07_LIST_01("layout_07_list_01"),
        LAYOUT_07_LIST_02("layout_07_list_02"),
        LAYOUT_07_LIST_03("layout_07_list_03"),
        LAYOUT_07_LIST_04("layout_07_list_04"),
        LAYOUT_07_HERO_01("layout_07_hero_01"),
        LAYOUT_07_HERO_02("layout_07_hero_02"),
        LAYOUT_07_GRID_01("layout_07_grid_01"),
        LAYOUT_07_GRID_02("layout_07_grid_02"),
        LAYOUT_07_HORIZONTAL_LIST_01("layout_07_horizontal_list_01"),
        LAYOUT_07_HORIZONTAL_LIST_02("layout_07_horizontal_list_02"),
        LAYOUT_07_BUTTON_01("layout_07_button_01"),
        LAYOUT_DANUBE_GRID_01("layout_danube_grid_01"),
        LAYOUT_DANUBE_GRID_02("layout_danube_grid_02"),
        LAYOUT_DANUBE_GRID_03("layout_danube_grid_03"),
        LAYOUT_DANUBE_GRID_04("layout_danube_grid_04"),
        LAYOUT_DANUBE_LIST_01("layout_danube_list_01"),
        LAYOUT_DANUBE_LIST_02("layout_danube_list_02"),
        LAYOUT_DANUBE_LIST_03("layout_danube_list_03"),
        LAYOUT_DANUBE_LIST_04("layout_danube_list_04"),
        LAYOUT_DANUBE_LIST_05("layout_danube_list_05"),
        LAYOUT_DANUBE_LIST_06("layout_danube_list_06"),
        LAYOUT_DANUBE_LIST_07("layout_danube_list_07"),
        LAYOUT_DANUBE_LIST_08("layout_danube_list_08"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_01("layout_danube_horizontal_list_01"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_02("layout_danube_horizontal_list_02"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_03("layout_danube_horizontal_list_03"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_04("layout_danube_horizontal_list_04"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_05("layout_danube_horizontal_list_05"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_06("layout_danube_horizontal_list_06"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_07("layout_danube_horizontal_list_07"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_08("layout_danube_horizontal_list_08"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_09("layout_danube_horizontal_list_09"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_10("layout_danube_horizontal_list_10"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_11("layout_danube_horizontal_list_11"),
        LAYOUT_DANUBE_HERO_01("layout_danube_hero_01"),
        LAYOUT_DANUBE_HERO_02("layout_danube_hero_02"),
        LAYOUT_DANUBE_HERO_03("layout_danube_hero_03"),
        LAYOUT_DANUBE_HERO_04("layout_danube_hero_04"),
        LAYOUT_DANUBE_HERO_05("layout_danube_hero_05"),
        LAYOUT_DANUBE_HERO_06("layout_danube_hero_06"),
        LAYOUT_DANUBE_HERO_07("layout_danube_hero_07"),
        LAYOUT_DANUBE_HERO_08("layout_danube_hero_08"),
        LAYOUT_LITTLE_MIAMI_LIST_01("layout_little_miami_list_01"),
        LAYOUT_LITTLE_MIAMI_LIST_02("layout_little_miami_list_02"),
        /**
         * Last constant; the semicolon must stay here because the constructor and field follow.
         */
        LAYOUT_LITTLE_MIAMI_HORIZONTAL_LIST_01("layout_little_miami_horizontal_list_01");


        /**
         * Runs once per constant when the enum is initialised; the name passed here is never
         * rewritten inside this enum.
         */
        CellLayout(String layoutName) {
            this.layoutName = layoutName;
        }

        /**
         * Package-private rather than private, so code elsewhere in this package can read it
         * without calling getLayoutName.
         */
        String layoutName;

        /**
         * Returns the name set at construction; ComponentStyle.getCellLayoutName forwards it to
         * callers.
         */
        public String getLayoutName() {
            return layoutName;
        }
    }
}
