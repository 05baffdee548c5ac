package com.calletro.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's analytics agents: those of the plugin configurations (type "analytics"). Created and
 * initialised at start, they get a tracking session for each started activity and every event.
 */
public class AnalyticsAgentUtil {

	private static List<BaseAnalyticsAgent> agents = new ArrayList<>();

	/**
	 * Creates each configured agent, gives it its configuration, initialises it, and ties its
	 * tracking sessions to the application's activities. An agent that cannot be created is left
	 * out.
	 */
	public static void initialize(Application application) {
		List<BaseAnalyticsAgent> created = new ArrayList<>();
		for (Plugin plugin : PluginManager.getInstance().getPlugins(Plugin.Type.ANALYTICS)) {
			Object instance = plugin.createNewInstance();
			if (!(instance instanceof BaseAnalyticsAgent)) {
				continue;
			}
			BaseAnalyticsAgent agent = (BaseAnalyticsAgent) instance;
			agent.setParams(plugin.configuration);
			agent.initializeAnalyticsAgent(application);
			created.add(agent);
		}
		agents = created;
		application.registerActivityLifecycleCallbacks(new SessionTracker());
	}

	/** Each agent gets its own sorted copy of the parameters; null parameters send the event alone. */
	public static void logEvent(String event, Map<String, String> params) {
		for (BaseAnalyticsAgent agent : agents) {
			if (params == null) {
				agent.logEvent(event);
			} else {
				agent.logEvent(event, new TreeMap<>(params));
			}
		}
	}

	private static class SessionTracker implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityStarted(Activity activity) {
			for (BaseAnalyticsAgent agent : agents) {
				agent.startTrackingSession(activity);
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			for (BaseAnalyticsAgent agent : agents) {
				agent.stopTrackingSession(activity);
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
