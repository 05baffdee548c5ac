package com.calletro.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calletro.app.CustomApplication;

/**
 * Resource look-ups by name, device and network facts, for the application context.
 */
public class OSUtil {

	public static String getPackageName() {
		return CustomApplication.getAppContext().getPackageName();
	}

	/** 0 when the name is null or no resource of that type has it. */
	private static int getIdentifier(String name, String type) {
		if (name == null) {
			return 0;
		}
		Context context = CustomApplication.getAppContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringResourceIdentifier(String name) {
		return getIdentifier(name, "string");
	}

	public static int getLayoutResourceIdentifier(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getColorResourceIdentifier(String name) {
		return getIdentifier(name, "color");
	}

	public static int getDrawableResourceIdentifier(String name) {
		return getIdentifier(name, "drawable");
	}

	/** A view id by name. */
	public static int getResourceId(String name) {
		return getIdentifier(name, "id");
	}

	/**
	 * A dimension resource as declared (in dp), not scaled to the screen; 0 when missing.
	 */
	public static float getUnscaledDimension(String name) {
		int id = getIdentifier(name, "dimen");
		if (id == 0) {
			return 0;
		}
		Resources resources = CustomApplication.getAppContext().getResources();
		return resources.getDimension(id) / resources.getDisplayMetrics().density;
	}

	public static int convertPixelsToDP(int px) {
		float density = CustomApplication.getAppContext().getResources().getDisplayMetrics().density;
		return Math.round(px / density);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean hasNetworkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A smallest screen width of 600dp or more counts as a tablet. */
	public static boolean isTablet() {
		Configuration configuration = CustomApplication.getAppContext().getResources().getConfiguration();
		return configuration.smallestScreenWidthDp >= 600;
	}
}
