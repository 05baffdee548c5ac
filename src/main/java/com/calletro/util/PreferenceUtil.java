package com.calletro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calletro.app.CustomApplication;

/**
 * The app's preferences: one SharedPreferences file of the application context.
 */
public class PreferenceUtil {

	private static final PreferenceUtil instance = new PreferenceUtil();

	public static PreferenceUtil getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		Context context = CustomApplication.getAppContext();
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	public int getIntPref(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public void setIntPref(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public String getStringPref(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	/**
	 * A null value removes the entry.
	 */
	public void setStringPref(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
