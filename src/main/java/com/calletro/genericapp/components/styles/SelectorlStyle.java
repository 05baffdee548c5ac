package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * The selector layouts by style key, read by ComponentStyle.getComponentLayoutId; it has no
 * entries.
 */
public class SelectorlStyle {

	public static HashMap<String, String> layouts = new HashMap<String, String>();
}
