package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * The composite list layouts by style key, read by ComponentStyle.getComponentLayoutId; it has no
 * entries.
 */
public class CompositeComponentStyle {

	public static HashMap<String, String> layouts = new HashMap<String, String>();
}
