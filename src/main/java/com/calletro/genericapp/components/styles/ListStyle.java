package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each list layout type to the name of the layout that renders it.
 */
public class ListStyle {

	public enum LayoutType {
		LIST_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.LIST_01.name(), "component_list_01");
	}
}
