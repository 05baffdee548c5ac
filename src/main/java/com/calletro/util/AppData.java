package com.calletro.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.calletro.app.CustomApplication;
import com.calletro.model.APAccount;
import com.calletro.model.APEndUserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The app's shipped properties (assets/app.properties) and its run-time state: saved locale,
 * push registration id, user profile, account, and whether an app activity is started.
 */
public class AppData {

	private static final String TAG = AppData.class.getSimpleName();
	private static final String PROPERTIES_FILE = "app.properties";
	private static final String LOCALE_PREF = "app_locale";
	private static final String GCM_REGISTRATION_ID_PREF = "gcm_registration_id";

	private static final AppData instance = new AppData();
	private static Properties properties = new Properties();
	private static APEndUserProfile userProfile;
	private static final List<Activity> runningActivities = new ArrayList<Activity>();
	private static int startedActivities;
	private static final ActivityTracker activityTracker = new ActivityTracker();

	private APAccount account;

	public static AppData getInstance() {
		return instance;
	}

	/**
	 * Reads the shipped properties, starts tracking the app's activities and applies a saved
	 * locale to the application.
	 */
	public static void loadProperties(Application application) {
		Properties loaded = new Properties();
		try (InputStream in = application.getAssets().open(PROPERTIES_FILE)) {
			loaded.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			APLogger.error(TAG, "Cannot read " + PROPERTIES_FILE, e);
		}
		properties = loaded;

		runningActivities.clear();
		startedActivities = 0;
		application.unregisterActivityLifecycleCallbacks(activityTracker);
		application.registerActivityLifecycleCallbacks(activityTracker);

		Locale savedLocale = getLocale();
		if (savedLocale != null) {
			CustomApplication.setApplicationLocale(savedLocale, true);
		}
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public static boolean getBooleanProperty(String key) {
		return StringUtil.booleanValue(getProperty(key));
	}

	/** Extensions ship in the same properties file, under their own names. */
	public static Object getAPExtension(String name) {
		return getProperty(name);
	}

	public static boolean isUIBuilder() {
		return getBooleanProperty("ui_builder");
	}

	/** The saved application locale, or null when none was saved. */
	public static Locale getLocale() {
		return BroadcastersUtil.getLocaleFromString(PreferenceUtil.getInstance().getStringPref(LOCALE_PREF, null));
	}

	/**
	 * Saves the locale. With validation, a locale whose language the device does not offer is
	 * not saved.
	 */
	public static void setLocale(Locale locale, boolean useValidation) {
		if (useValidation && !isAvailableLanguage(locale)) {
			APLogger.error(TAG, "Locale not available: " + locale);
			return;
		}
		PreferenceUtil.getInstance().setStringPref(LOCALE_PREF, locale == null ? null : locale.toString());
	}

	private static boolean isAvailableLanguage(Locale locale) {
		if (locale == null) {
			return false;
		}
		for (Locale available : Locale.getAvailableLocales()) {
			if (available.getLanguage().equals(locale.getLanguage())) {
				return true;
			}
		}
		return false;
	}

	public static APEndUserProfile getUserProfile() {
		return userProfile;
	}

	public static void setUserProfile(APEndUserProfile profile) {
		userProfile = profile;
	}

	public static String getGCMRegistrationId() {
		return PreferenceUtil.getInstance().getStringPref(GCM_REGISTRATION_ID_PREF, null);
	}

	/** null clears the stored id. */
	public static void setGCMRegistrationId(String registrationId) {
		PreferenceUtil.getInstance().setStringPref(GCM_REGISTRATION_ID_PREF, registrationId);
	}

	/** True while at least one of the app's activities is started. */
	public static boolean isAppRunning() {
		return startedActivities > 0;
	}

	public APAccount getAccount() {
		return account;
	}

	public void setAccount(APAccount account) {
		this.account = account;
	}

	/** The app's activities that are created and not yet destroyed. */
	static List<Activity> getRunningActivities() {
		return new ArrayList<Activity>(runningActivities);
	}

	static void applyLocale(Context context, Locale locale) {
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			runningActivities.add(activity);
			Locale locale = getLocale();
			if (locale != null) {
				applyLocale(activity, locale);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedActivities++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivities--;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			runningActivities.remove(activity);
		}
	}
}
