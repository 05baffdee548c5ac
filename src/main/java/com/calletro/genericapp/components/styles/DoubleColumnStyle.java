package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each double column layout type to the name of the layout that renders it.
 */
public class DoubleColumnStyle {

	public enum LayoutType {
		DOUBLE_COLUMN_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.DOUBLE_COLUMN_01.name(), "component_double_column_01");
	}
}
