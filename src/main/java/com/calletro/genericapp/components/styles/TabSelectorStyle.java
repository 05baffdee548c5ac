package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each tab selector layout type to the name of the layout that renders it.
 */
public class TabSelectorStyle {

	public enum LayoutType {
		TAB_SELECTOR_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.TAB_SELECTOR_01.name(), "component_tab_selector_01");
	}
}
