package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each composite list layout type to the name of the layout that renders it.
 */
public class CompositeComponentStyle {

	public enum LayoutType {
		COMPOSITE_LIST_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.COMPOSITE_LIST_01.name(), "component_composite_list_01");
	}
}
