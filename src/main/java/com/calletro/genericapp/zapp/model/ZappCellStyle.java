package com.calletro.genericapp.zapp.model;

import com.calletro.genericapp.components.styles.ComponentStyle;

import java.util.HashMap;

/**
 * The cell styles a UI builder component may name: each ComponentStyle.CellLayout name is a key,
 * its layout resource name the value.
 */
public class ZappCellStyle {

    public static HashMap<String, String> layouts = new HashMap<String, String>();

    static {
        for (ComponentStyle.CellLayout cellLayout : ComponentStyle.CellLayout.values()) {
            layouts.put(cellLayout.name(), cellLayout.getLayoutName());
        }
    }
}
