package com.calletro.analytics;

import java.util.TreeMap;

/**
 * Parameters of the ad events, shared by the ad providers' analytics helpers.
 */
public class AdAnalyticsUtilCommon {

	public static final String AD_SIZE = "Ad Size";
	public static final String AD_PROVIDER = "Ad Provider";
	public static final String AD_UNIT_ID = "Ad Unit ID";
	public static final String BANNER_DIMENSIONS = "Banner Dimensions";

	/**
	 * The ad view's size name, its provider, its ad unit and its dimensions (DFPAdView passes them
	 * in this order). Null values are left out.
	 */
	protected static TreeMap<String, String> getAnalytics(String adSize, String adProvider, String adUnitId, String bannerDimensions) {
		TreeMap<String, String> params = new TreeMap<>();
		putIfSet(params, AD_SIZE, adSize);
		putIfSet(params, AD_PROVIDER, adProvider);
		putIfSet(params, AD_UNIT_ID, adUnitId);
		putIfSet(params, BANNER_DIMENSIONS, bannerDimensions);
		return params;
	}

	/** "320x50"; a negative (full width or automatic) side is written "auto". */
	public static String getBannerDimensions(int width, int height) {
		return side(width) + "x" + side(height);
	}

	private static String side(int dp) {
		return dp < 0 ? "auto" : String.valueOf(dp);
	}

	private static void putIfSet(TreeMap<String, String> params, String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}
}
