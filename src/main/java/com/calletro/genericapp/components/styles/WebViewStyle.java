package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each web view layout type to the name of the layout that renders it.
 */
public class WebViewStyle {

	public enum LayoutType {
		WEB_VIEW_01
	}

	/**
	 * Keys are LayoutType.name() strings; the map is filled once, when the class loads.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {
		layouts.put(LayoutType.WEB_VIEW_01.name(), "component_web_view_01");
	}
}
