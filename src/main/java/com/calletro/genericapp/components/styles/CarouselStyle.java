package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each carousel layout type to the name of the layout that renders it.
 */
public class CarouselStyle {

	public enum LayoutType {
		CAROUSEL_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.CAROUSEL_01.name(), "component_carousel_01");
	}
}
