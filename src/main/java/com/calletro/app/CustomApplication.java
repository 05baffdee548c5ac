/*
 * Application entry point that wires up process-wide state. On creation it stores the application
 * context in a static field, registers an in-app push receiver, records whether this is the first
 * launch overall or of the installed version, loads properties and the saved or configured locale,
 * and initialises players and push providers; it then builds the dependency components, the
 * connection manager and analytics. Static helpers read and change the app locale through that
 * shared context, so onCreateBehaviour must run before any of them. Locale changes are saved
 * through AppData and applied to the context's resource configuration.
 */
package com.calletro.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.di.component.DaggerApplicationComponent;
import com.calletro.di.module.ApplicationModule;
import com.calletro.di.component.AnalyticsStorageComponent;
import com.calletro.di.component.ApplicationComponent;
import com.calletro.di.component.DaggerAnalyticsStorageComponent;
import com.calletro.identityservice.push.OfflinePushReceiver;
import com.calletro.model.APEndUserProfile;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.playersmanager.internal.PlayersManager;
import com.calletro.plugin_manager.push_plugin.PushManager;
import com.calletro.services.StarsDataService;
import com.calletro.util.APCrashUtil;
import com.calletro.util.APDebugUtil;
import com.calletro.util.APLogger;
import com.calletro.util.AppData;
import com.calletro.util.BroadcastersUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.ReloadManager;
import com.calletro.util.StringUtil;
import com.calletro.util.server.ConnectionManager;

import java.util.Locale;

public class CustomApplication extends Application {

	private static final String HEBERW_CODE_HE = "he";
	private static final String HEBREW_CODE_IW = "iw";
	private static CustomApplication application;

	/**
	 * Application context shared by the static helpers; it is set in onCreateBehaviour or
	 * setContext and is null until then.
	 */
	protected static Context mContext;
	private static Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Holds the receiver built by initAppPushReceiver; the receiver clears it after unregistering
	 * itself, so a second unregister is skipped.
	 */
	private static BroadcastReceiver pushReceiver;
	/**
	 * Both launch flags are recomputed on each process start in onCreateBehaviour and are only
	 * read afterwards.
	 */
	private static boolean isFirstLaunchOfCurrentVersion;
	private static boolean isFirstLaunchOfTheApp;

	private AnalyticsStorageComponent analyticsStorageComponent;

	private ApplicationComponent applicationComponent;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance is set before setup, so getApplication returns it to code that runs
		// during setup.
		application = this;
		primaryApplicationSetup(this);
        APCrashUtil.checkForCrashes(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// A MultiDex failure is rethrown unless the Robolectric class can be loaded, which lets
		// JVM UI tests start the application without multidex support.
		try {
			androidx.multidex.MultiDex.install(this);
		} catch(RuntimeException originalException) {
			// check if we run UI test with Robolectric
			boolean testInClasspath;
			try {
				testInClasspath = Class.forName("org.robolectric.Robolectric") != null;
			} catch (ClassNotFoundException e) {
				testInClasspath = false;
			}
			if (!testInClasspath)
				throw originalException;
		}
	}

	protected void primaryApplicationSetup(Application application) {
		CustomApplication.onCreateBehaviour(application);
		// Order matters: onCreateBehaviour sets the static context first, and the injectors must
		// exist before ConnectionManager reads its two HTTP clients from the application
		// component.
		initializeInjectors();
		ConnectionManager.init(applicationComponent.getCalletro2Client(),
				applicationComponent.getGeneralHttpClient());
		AnalyticsAgentUtil.initialize(application);
	}

	public void initializeInjectors() {
		setAnalyticsStorageComponent(DaggerAnalyticsStorageComponent.builder().build());

		applicationComponent = DaggerApplicationComponent.builder()
				.applicationModule(new ApplicationModule(this))
				.build();
	}

	public AnalyticsStorageComponent getAnalyticsStorageComponent() {
		return analyticsStorageComponent;
	}

	public ApplicationComponent getApplicationComponent() {
		return applicationComponent;
	}

	public static void setContext(Context context) {
		mContext = context;
	}


	/*
	 * This is the real code for CustomApplication.onCreate for inheritance purpose
	 */
	public static void onCreateBehaviour(Application application) {
		mContext = application.getApplicationContext();

		// Registered only after mContext is set, because getAppContext reads it.
		CustomApplication.registerInAppPushReceiver(CustomApplication.getAppContext(), initAppPushReceiver());

		// Check if app just launched
		isFirstLaunchOfTheApp = false;
		// A stored code of -1, the default when nothing is saved, marks the very first launch.
		final int lastAppVersionCode = PreferenceUtil.getInstance().getIntPref("appVersionCode", -1);
		if (lastAppVersionCode < 0)
		{//first launch
			isFirstLaunchOfTheApp = true;
		}

		// Check if app version code changed => new app installed
		isFirstLaunchOfCurrentVersion = false;
		final int appVersionCode = getAppVersionCode();
		// Example: stored 11 and installed 12 marks a new version and saves 12; on a fresh install
		// the stored -1 is below any real code, so both flags become true. If the version lookup
		// fails it returns -1 and nothing is saved.
		if (appVersionCode >= 0 && appVersionCode > lastAppVersionCode)
		{ //last version changed
			isFirstLaunchOfCurrentVersion = true;
			PreferenceUtil.getInstance().setIntPref("appVersionCode", appVersionCode);
		}

		AppData.loadProperties(application);

		APDebugUtil.OnApplicationLoaded(mContext);

		try {
			// A missing scheme_url_prefix string resource is only logged, so setup continues
			// without url_scheme_prefix.
			String urlSchemePrefix = application.getResources().getString(OSUtil.getStringResourceIdentifier("scheme_url_prefix"));
			AppData.setProperty("url_scheme_prefix", urlSchemePrefix);
		} catch (Exception e) {
			Log.e(CustomApplication.class.getSimpleName(), "add scheme_url_prefix to strings.xml");
		}
		// The locale property is used only when no locale has been saved through AppData; with a
		// null country it becomes a language-only locale and is saved.
		if (AppData.getLocale()==null) {
			String locale = AppData.getProperty("locale");
			if (!StringUtil.isEmpty(locale)) {
				setApplicationLocale(locale, null);
			}
		}

		PlayersManager.init(PluginManager.getInstance());
		PushManager.initPushProviders(getAppContext());

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onConfigurationChangedBehaviour(this, newConfig);
	}

	public static void onConfigurationChangedBehaviour(Application application, Configuration newConfig) {
		// Reapplies the saved locale to the base context's resources and to the JVM default after
		// each configuration change; with no saved locale the configuration is left as the system
		// sets it.
		if (AppData.getLocale()!=null) {
			Locale locale= AppData.getLocale();
			Configuration config = application.getBaseContext().getResources().getConfiguration();
			config.locale = locale;
			Locale.setDefault(locale);
			application.getBaseContext().getResources().updateConfiguration(config, application.getBaseContext().getResources().getDisplayMetrics());
		}
	}

	public static Context getAppContext() {
		return CustomApplication.mContext;
	}

	@Deprecated
	public static APEndUserProfile getUserProfile() {
		return AppData.getUserProfile();
	}

	@Deprecated
	public static void setUserProfile(APEndUserProfile userProfile) {
		AppData.setUserProfile(userProfile);
	}

	/*
	 * Locales data
	 */

	public static void setApplicationLocale(String language, String country) {
		Locale locale = null;
		// An empty or null country gives a language-only locale, e.g. "he" rather than "he_IL".
		if (!StringUtil.isEmpty(country)) {
			locale = new Locale(language, country);
		} else {
			locale = new Locale(language);
		}
		setApplicationLocale(locale);
	}

	public static void setApplicationLocale(Locale locale) {
		setApplicationLocale(locale, false);
	}

	public static void setApplicationLocale(Locale locale, boolean skipSave) {
		setApplicationLocale(locale, skipSave, false);
	}

	public static void setApplicationLocale(Locale locale, boolean skipSave, boolean useValidation) {
		// With skipSave the locale is applied to resources without being persisted; useValidation
		// is passed through to AppData.
		if (!skipSave)
			AppData.setLocale(locale, useValidation);

		Configuration conf = mContext.getResources().getConfiguration();
		conf.locale = locale;
		mContext.getResources().updateConfiguration(conf, null);
	}

	public static Locale getApplicationLocale() {
		Locale locale = mContext.getResources().getConfiguration().locale;
		// Falls back to the system locale when the resources report none.
		if (locale == null)
			locale = getDefaultDeviceLocale();
		return locale;
	}

	public static String getApplicationLocaleString() {
		final Locale applicationLocale = getApplicationLocale();
		String localeStr = null;
		if (applicationLocale != null) {
			localeStr = applicationLocale.getLanguage();
			// The legacy code iw is reported as he, so callers get one code for Hebrew whichever
			// form the platform returns.
			if (HEBREW_CODE_IW.equals(localeStr))
				localeStr = HEBERW_CODE_HE;
		}
		return localeStr;
	}

	/**
	 * Get user native(the lowest rank in settings) locale if you not sure that
	 * you need current locale
	 */
	public static Locale getDefaultDeviceLocale() {
		return Resources.getSystem().getConfiguration().locale;
	}

	public Intent getRootActivityIntent() {
		return null;
	}

	public static BroadcastReceiver initAppPushReceiver(){
		// Each push broadcast creates a notification; while the app runs it also launches the
		// stars data service, otherwise the receiver unregisters itself and clears the static
		// field.
		pushReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				APLogger.debug("Push Receiver", "onReceive");

				OfflinePushReceiver.createPushNotification(context,intent);

				if(AppData.isAppRunning()){
					StarsDataService.launchService(context, null, false);
				}else if(pushReceiver!=null){
					unregisterFromInAppReceiver(context, pushReceiver);
					pushReceiver=null;
				}
			}
		};
		return pushReceiver;
	}

	private static void registerInAppPushReceiver(Context context, BroadcastReceiver receiver) {
		APLogger.debug("Push Receiver", "registered to receiver");
		IntentFilter filter = new IntentFilter();
		// Receives the push action; an intent that lists categories matches only if each of them
		// is this package name.
		filter.addCategory(OSUtil.getPackageName());
		filter.addAction("com.calletro.intent.PUSH");
		filter.setPriority(5);
		context.registerReceiver(receiver, filter);
	}

	public static void unregisterFromInAppReceiver(Context context, BroadcastReceiver receiver) {
		if (receiver != null) {
			try {
				APLogger.debug("Receiver", "unregistered from receiver: " + receiver);
				context.unregisterReceiver(receiver);
			} catch (Throwable e) {
				APLogger.error("unregisterFromInAppReceiver", e.toString());
			}
		}
	}

	public static boolean isFirstLaunchOfCurrentVersion()
	{
		return isFirstLaunchOfCurrentVersion;
	}

	public static boolean isFirstLaunchOfTheApp()
	{
		return isFirstLaunchOfTheApp;
	}

	public static int getAppVersionCode()
	{
		// Stays -1 when the package info lookup throws, which onCreateBehaviour treats as an
		// unknown version.
		int appVersionCode = -1;
		PackageManager manager = getAppContext().getPackageManager();
        try
        {
            appVersionCode = manager.getPackageInfo(getAppContext().getPackageName(), 0).versionCode;
        }
        catch (Exception e) { }

        return appVersionCode;
    }

	public void setAnalyticsStorageComponent(AnalyticsStorageComponent analyticsStorageComponent) {
		this.analyticsStorageComponent = analyticsStorageComponent;
	}

	public static void changeAppLanguage(String localeString) {
		// Parses the string with BroadcastersUtil; a null result leaves the language unchanged.
		Locale newLocale = BroadcastersUtil.getLocaleFromString(localeString);
		changeAppLanguage(newLocale);
	}

    public static void changeAppLanguage(Locale newLocale) {
		final Locale oldLocale = AppData.getLocale();
        // Only a non-null locale that BroadcastersUtil does not report as equal to the saved one
        // is saved with validation and triggers a localization reload through the shared context.
        if ((newLocale != null) && !BroadcastersUtil.localLangAndCountyAreEqual(oldLocale, newLocale)) {
			final boolean useValidation = true;
			final boolean skipSave = false;
            CustomApplication.setApplicationLocale(newLocale, skipSave, useValidation);
			ReloadManager.getInstance().reloadLocalization(mContext);
        }
    }

	public static void reload() {
		ReloadManager.getInstance().reload(mContext);
	}

	public static Application getApplication() {
		return application;
	}

}
