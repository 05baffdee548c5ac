/*
 * Wraps one UI builder component and answers the Component questions from its fields: data source,
 * row and column counts, card and header layouts, and whether it is a grid or a details component.
 * Reads tolerate missing data, styles or header by returning null, 0, 1 or false. The two data
 * setters create the data block on first use and write into the wrapped component itself. The
 * loadChildren flag and the family are kept only in this wrapper, and createChild carries the
 * family over to a deep JSON copy.
 */
package com.calletro.genericapp.androidTv;

import com.calletro.genericapp.androidTv.interfaces.Component;
import com.calletro.genericapp.components.styles.HeaderStyle;
import com.calletro.genericapp.zapp.model.ZappCellStyle;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.OSUtil;
import com.calletro.util.serialization.SerializationUtils;

/**
 * Adapts one UI builder component (ZappScreen.ZappUiComponent) to the Component interface.
 */
public class UiBuilderComponent implements Component {

    /**
     * componentType is matched against these with case-sensitive equals, so "grid" or a null type
     * is neither a grid nor a details component.
     */
    static final String GRID = "GRID";
    static final String DETAILS = "DETAILS";
    /**
     * Card layout of components whose cell style names no layout; details components get the
     * details row layout.
     */
    static final String DEFAULT_CARD_LAYOUT = "tv_card_default";
    static final String DEFAULT_DETAILS_LAYOUT = "tv_details_row";

    /**
     * Held by reference, so the data setters change the same ZappUiComponent that any other holder
     * of it sees.
     */
    private final ZappScreen.ZappUiComponent component;
    private boolean loadChildren;
    private String family;

    public UiBuilderComponent(ZappScreen.ZappUiComponent component) {
        this.component = component;
    }

    public ZappScreen.ZappUiComponent getZappComponent() {
        return component;
    }

    public void setLoadChildren(boolean loadChildren) {
        this.loadChildren = loadChildren;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    @Override
    public ZappScreen.ZappDataSourceType getDataSourceType() {
        return component.data != null ? component.data.type : null;
    }

    @Override
    public String getTag() {
        return component.id;
    }

    @Override
    public String getDataSourceId() {
        return component.data != null ? component.data.source : null;
    }

    @Override
    public void setDataSourceType(ZappScreen.ZappDataSourceType dataSourceType) {
        data().type = dataSourceType;
    }

    @Override
    public void setDataSourceId(String value) {
        data().source = value;
    }

    /**
     * Creates the data block only when a setter needs it. The getters return null instead of
     * creating one.
     */
    private ZappScreen.DataSource data() {
        if (component.data == null) {
            component.data = new ZappScreen.DataSource();
        }
        return component.data;
    }

    @Override
    public int getNumberOfColumns() {
        // 0 means no column count is set. ZappGridFragment then falls back to its own default.
        return component.styles != null ? component.styles.numberOfColumns : 0;
    }

    /**
     * A component that sets no row count shows one row.
     */
    @Override
    public int getNumberOfRows() {
        return component.styles != null && component.styles.numberOfRows > 0 ? component.styles.numberOfRows : 1;
    }

    /**
     * The layout its cell style names, or the default card (or details) layout when that gives
     * none.
     */
    @Override
    public int getCardLayoutId() {
        String cellStyle = component.styles != null ? component.styles.cellStyle : null;
        // The cell style name is mapped through ZappCellStyle.layouts to a layout name and then to
        // a resource id. A result of 0 counts as no layout. For example, with no cellStyle and
        // componentType "DETAILS", the id resolves from "tv_details_row".
        int layoutId = cellStyle != null ? OSUtil.getLayoutResourceIdentifier(ZappCellStyle.layouts.get(cellStyle)) : 0;
        if (layoutId == 0) {
            layoutId = OSUtil.getLayoutResourceIdentifier(isDetailView() ? DEFAULT_DETAILS_LAYOUT : DEFAULT_CARD_LAYOUT);
        }
        return layoutId;
    }

    @Override
    public int getHeaderLayoutId() {
        // Gives 0 when there is no header or the header names no cell style.
        return component.header != null && component.header.cellStyle != null
                ? OSUtil.getLayoutResourceIdentifier(HeaderStyle.layouts.get(component.header.cellStyle)) : 0;
    }

    @Override
    public boolean isHeaderVisible() {
        return component.header != null && component.header.visible;
    }

    @Override
    public boolean isGrid() {
        return GRID.equals(component.componentType);
    }

    @Override
    public boolean isDetailView() {
        return DETAILS.equals(component.componentType);
    }

    @Override
    public String getTargetScreenId() {
        return component.data != null ? component.data.targetScreen : null;
    }

    /**
     * A copy of this component (same styles and family) whose data source the caller sets.
     */
    @Override
    public Component createChild() {
        // The JSON round trip gives a deep copy, so the child's styles and header are separate
        // objects. Its data is cleared so the caller starts it with no source. loadChildren is not
        // copied and stays false.
        ZappScreen.ZappUiComponent child = SerializationUtils.fromJson(SerializationUtils.toJson(component), ZappScreen.ZappUiComponent.class);
        child.data = null;
        UiBuilderComponent childComponent = new UiBuilderComponent(child);
        childComponent.setFamily(family);
        return childComponent;
    }

    @Override
    public boolean willLoadChildren() {
        return loadChildren;
    }

    @Override
    public String getFamilyName() {
        return family;
    }

    /**
     * True when the item opens the screen this component already leads to.
     */
    @Override
    public boolean willGiveWay(String itemScreenId) {
        // A null id never matches. Neither does any id when this component has no target screen.
        return itemScreenId != null && itemScreenId.equals(getTargetScreenId());
    }
}
