package com.calletro.analytics;

import android.content.Context;

import com.calletro.app.CustomApplication;
import com.calletro.util.APLogger;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the analytics agents that the plugin configurations name (type "analytics").
 * AnalyticsAgentUtil gives an agent its configuration (setParams), then initialises it, then sends
 * it the app's sessions and events. Subclasses pass each call on to their service.
 */
public class BaseAnalyticsAgent {

	private static final String TAG = BaseAnalyticsAgent.class.getSimpleName();

	/** Set by initializeAnalyticsAgent. */
	protected AnalyticsStorage storage;
	protected Map parameters;

	public void setParams(Map parameters) {
		this.parameters = parameters;
	}

	public void initializeAnalyticsAgent(Context context) {
		storage = ((CustomApplication) CustomApplication.getApplication())
				.getAnalyticsStorageComponent().getAnalyticsStorage();
		APLogger.debug(TAG, getClass().getSimpleName() + " initialized");
	}

	public void startTrackingSession(Context context) {
	}

	public void stopTrackingSession(Context context) {
	}

	public void logEvent(String event) {
		APLogger.debug(TAG, event);
	}

	public void logEvent(String event, TreeMap<String, String> eventParams) {
		APLogger.debug(TAG, event + " " + eventParams);
	}

	public void startTimedEvent(String timedEvent) {
		APLogger.debug(TAG, "start " + timedEvent);
	}

	public void startTimedEvent(String timedEvent, TreeMap<String, String> eventParams) {
		APLogger.debug(TAG, "start " + timedEvent + " " + eventParams);
	}

	public void endTimedEvent(String event) {
		APLogger.debug(TAG, "end " + event);
	}

	public void sendUserID(String uid) {
	}
}
