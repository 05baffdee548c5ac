package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * The image view layouts by style key, read by ComponentStyle.getComponentLayoutId; it has no
 * entries.
 */
public class ImageViewStyle {

	public static HashMap<String, String> layouts = new HashMap<String, String>();
}
