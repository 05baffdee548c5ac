package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each selector layout type to the name of the layout that renders it.
 */
public class SelectorlStyle {

	public enum LayoutType {
		SELECTOR_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.SELECTOR_01.name(), "component_selector_01");
	}
}
