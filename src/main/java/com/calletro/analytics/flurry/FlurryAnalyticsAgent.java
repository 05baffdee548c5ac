/*
 * Forwards analytics calls to the Flurry SDK, letting the base agent handle each call first.
 * setParams must run before initialization or session start, since both pass the api_key value it
 * stores. Event parameter maps are cut to ten entries before they reach Flurry.
 */
package com.calletro.analytics.flurry;

import android.content.Context;

import com.calletro.analytics.BaseAnalyticsAgent;
import com.calletro.app.CustomApplication;
import com.calletro.util.APLogger;
import com.flurry.android.FlurryAgent;

import java.util.Map;
import java.util.TreeMap;

public class FlurryAnalyticsAgent extends BaseAnalyticsAgent {
	private static final String TAG = FlurryAnalyticsAgent.class.getSimpleName();
	public static final String API_KEY = "api_key";
	String apiKeyValue;
	
	public FlurryAnalyticsAgent() {
		APLogger.info(TAG, "version flurry 1.5");
	}
	
	/**
	 * The TreeMap is sorted by key, so removing the last key repeatedly keeps the ten
	 * alphabetically first keys; with 12 entries the two greatest keys go, and the caller's own
	 * map is changed.
	 */
	private void leave10FirstParams(TreeMap<String, String> eventParams) {
		if (eventParams.size() > 10) {
			while (eventParams.size() > 10) {
				String key = eventParams.lastKey();
				eventParams.remove(key);
			}
		}
	}
	
	@Override
	public void endTimedEvent(String event) {
		super.endTimedEvent(event);
		FlurryAgent.endTimedEvent(event);
	}

	@Override
	public void initializeAnalyticsAgent(Context context) {
		super.initializeAnalyticsAgent(context);
		new FlurryAgent.Builder()
        .withLogEnabled(false)
        .build(CustomApplication.getAppContext(), this.apiKeyValue);
		// Sends the ID held by the inherited storage right after the SDK is built.
		sendUserID(storage.getID());
	}

	@Override
	public void logEvent(String event) {
		super.logEvent(event);
		FlurryAgent.logEvent(event);
	}

	@Override
	public void logEvent(String event, TreeMap<String, String> eventParams) {
		super.logEvent(event, eventParams);
		// Trimming happens after the base call, so the base agent still sees every parameter.
		leave10FirstParams(eventParams);
		FlurryAgent.logEvent(event, eventParams);
	}

	@Override
	public void sendUserID(String uid) {
		super.sendUserID(uid);
		FlurryAgent.setUserId(uid);
	}

	@Override
	public void setParams(Map parameters) {
		super.setParams(parameters);
		// The api_key entry is kept in its string form for the later builder and session calls.
		this.apiKeyValue = (parameters.get(API_KEY)).toString();
	}

	@Override
	public void startTimedEvent(String timedEvent) {
		super.startTimedEvent(timedEvent);
		// The true flag marks the event as timed, so endTimedEvent can close it by the same name.
		FlurryAgent.logEvent(timedEvent, true);
	}

	@Override
	public void startTimedEvent(String timedEvent, TreeMap<String, String> eventParams) {
		super.startTimedEvent(timedEvent, eventParams);
		leave10FirstParams(eventParams);
		FlurryAgent.logEvent(timedEvent, eventParams, true);
	}

	@Override
	public void startTrackingSession(Context context) {
		super.startTrackingSession(context);
		APLogger.info(TAG, "Start session with context : " + context.getClass().getSimpleName());
		FlurryAgent.onStartSession(context, this.apiKeyValue);
	}

	@Override
	public void stopTrackingSession(Context context) {
		super.stopTrackingSession(context);
		APLogger.info(TAG, "End session with context : " + context.getClass().getSimpleName());
		FlurryAgent.onEndSession(context);
	}

}
