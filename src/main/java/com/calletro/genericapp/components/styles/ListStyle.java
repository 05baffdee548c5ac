package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each list layout type to the name of the layout that renders it.
 */
public class ListStyle {

	public enum LayoutType {
		LIST_01,

		LIST_02,

		LAYOUT_01_LIST_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.LIST_01.name(), "component_list_01");
		layouts.put(LayoutType.LIST_02.name(), "component_list_02");
		layouts.put(LayoutType.LAYOUT_01_LIST_01.name(), "layout_01_component_list_01");
	}
}
