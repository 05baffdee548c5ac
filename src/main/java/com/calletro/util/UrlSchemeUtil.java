package com.calletro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlSchemeUtil {

	/**
	 * Opens the app's own screen for a url scheme. A url without "://" gets the app's
	 * url_scheme_prefix property in front ("offline" becomes "myapp://offline").
	 */
	public static void handleInternalUrlScheme(Context context, String urlScheme) {
		String url = urlScheme.contains("://") ? urlScheme : AppData.getProperty("url_scheme_prefix") + "://" + urlScheme;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setPackage(context.getPackageName());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			APLogger.error(UrlSchemeUtil.class.getSimpleName(), "No screen for " + url);
		}
	}
}
