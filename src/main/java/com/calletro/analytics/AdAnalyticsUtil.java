/*
 * Builds an ad's analytics parameters by taking the common set and adding whether the banner uses
 * smart or fixed sizing.
 */
package com.calletro.analytics;

import com.google.android.gms.ads.AdSize;

import java.util.TreeMap;

public class AdAnalyticsUtil extends AdAnalyticsUtilCommon {

	public static TreeMap<String, String> getAdAnalytics(String adSize, String adProvider, String adUnitId, String bannerDimensions) {
		TreeMap<String, String> analyticParameters = getAnalytics(adSize, adProvider, adUnitId, bannerDimensions);
        // Only an exact match with the smart banner's string form counts as smart; any other size
        // string is reported as fixed.
        analyticParameters.put("Banner Sizing Type", adSize.equals(AdSize.SMART_BANNER.toString()) ? "SMART_BANNER" : "FIXED_SIZE");
		return analyticParameters;
	}

}
