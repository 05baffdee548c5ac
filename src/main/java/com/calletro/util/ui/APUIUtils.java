package com.calletro.util.ui;

import com.calletro.util.OSUtil;

public class APUIUtils {

	/** Tablet layouts and ads are used on tablets. */
	public static boolean shouldUseTabletBehavior() {
		return OSUtil.isTablet();
	}
}
