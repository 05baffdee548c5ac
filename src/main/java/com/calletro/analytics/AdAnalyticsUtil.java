package com.calletro.analytics;

import com.google.android.gms.ads.AdSize;

import java.util.TreeMap;

public class AdAnalyticsUtil extends AdAnalyticsUtilCommon {

	public static TreeMap<String, String> getAdAnalytics(String className, String networkName, String methodName, String errorCode) {
		TreeMap<String, String> analyticParameters = getAnalytics(className, networkName, methodName, errorCode);
        analyticParameters.put("Banner Sizing Type", className.equals(AdSize.SMART_BANNER.toString()) ? "SMART_BANNER" : "FIXED_SIZE");
		return analyticParameters;
	}

}
