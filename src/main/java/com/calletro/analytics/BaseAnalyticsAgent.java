package com.calletro.analytics;

import android.content.Context;

import com.calletro.app.CustomApplication;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the analytics agents that the plugin configurations name (type "analytics").
 * AnalyticsAgentUtil gives an agent its configuration (setParams), then initialises it, then sends
 * it the app's sessions and events. Subclasses pass each call on to their service.
 */
public class BaseAnalyticsAgent {

	/** Set by initializeAnalyticsAgent. */
	protected AnalyticsStorage storage;

	public void setParams(Map parameters) {
	}

	public void initializeAnalyticsAgent(Context context) {
		storage = ((CustomApplication) CustomApplication.getApplication())
				.getAnalyticsStorageComponent().getAnalyticsStorage();
	}

	public void startTrackingSession(Context context) {
	}

	public void stopTrackingSession(Context context) {
	}

	public void logEvent(String event) {
	}

	public void logEvent(String event, TreeMap<String, String> eventParams) {
	}

	public void startTimedEvent(String timedEvent) {
	}

	public void startTimedEvent(String timedEvent, TreeMap<String, String> eventParams) {
	}

	public void endTimedEvent(String event) {
	}

	public void sendUserID(String uid) {
	}
}
