package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each grid layout type to the name of the layout that renders it.
 */
public class GridStyle {

	public enum LayoutType {
		GRID_01,

		GRID_02,

		LAYOUT_01_GRID_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.GRID_01.name(), "component_grid_01");
		layouts.put(LayoutType.GRID_02.name(), "component_grid_02");
		layouts.put(LayoutType.LAYOUT_01_GRID_01.name(), "layout_01_component_grid_01");
	}
}
