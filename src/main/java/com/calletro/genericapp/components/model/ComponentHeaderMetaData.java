package com.calletro.genericapp.components.model;

import com.calletro.genericapp.zapp.model.ZappScreen;

/**
 * The header shown above a component: its layout (a HeaderStyle key), title and the screen it
 * opens.
 */
public class ComponentHeaderMetaData {

    private final String componentLayout;
    private final String title;
    private final String targetScreen;

    public ComponentHeaderMetaData(ZappScreen.ZappComponentHeader header) {
        componentLayout = header.cellStyle;
        title = header.title;
        targetScreen = header.targetScreen;
    }

    /**
     * A key of HeaderStyle.layouts, or null when the header has no layout.
     */
    public String getComponentLayout() {
        return componentLayout;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetScreen() {
        return targetScreen;
    }
}
