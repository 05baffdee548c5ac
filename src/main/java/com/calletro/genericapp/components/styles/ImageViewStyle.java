package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each image view layout type to the name of the layout that renders it.
 */
public class ImageViewStyle {

	public enum LayoutType {
		IMAGE_VIEW_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.IMAGE_VIEW_01.name(), "component_image_view_01");
	}
}
