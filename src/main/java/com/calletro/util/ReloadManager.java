package com.calletro.util;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

/**
 * Makes the app's running screens show changed settings by recreating them.
 */
public class ReloadManager {

	private static final ReloadManager instance = new ReloadManager();

	public static ReloadManager getInstance() {
		return instance;
	}

	/**
	 * Applies the saved locale as the default and to every running screen, then reloads them.
	 */
	public void reloadLocalization(Context context) {
		Locale locale = AppData.getLocale();
		if (locale != null) {
			Locale.setDefault(locale);
			AppData.applyLocale(context, locale);
			for (Activity activity : AppData.getRunningActivities()) {
				AppData.applyLocale(activity, locale);
			}
		}
		reload(context);
	}

	/** Recreates every running screen. */
	public void reload(Context context) {
		for (Activity activity : AppData.getRunningActivities()) {
			activity.recreate();
		}
	}
}
