package com.calletro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug facts about the running build.
 */
public class APDebugUtil {

	private static final String TAG = APDebugUtil.class.getSimpleName();

	/** Called once the app properties are loaded. */
	public static void OnApplicationLoaded(Context context) {
		boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		APLogger.debug(TAG, "Application loaded: " + context.getPackageName() + (debuggable ? " (debuggable)" : ""));
	}

	/**
	 * React Native loads the bundle shipped in the assets when the app property
	 * react_native_local_bundle is set.
	 */
	public static boolean shouldLoadReactNativeLocalBundle() {
		return AppData.getBooleanProperty("react_native_local_bundle");
	}
}
