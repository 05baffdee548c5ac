package com.calletro.analytics;

import com.calletro.util.PreferenceUtil;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the analytics agents keep between runs: the id that identifies this installation to them.
 */
@Singleton
public class AnalyticsStorage {

	private static final String ID_PREF = "analytics_id";

	@Inject
	public AnalyticsStorage() {
	}

	/** A random id made on first use and kept in the app's preferences, so it stays the same. */
	public String getID() {
		String id = PreferenceUtil.getInstance().getStringPref(ID_PREF, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			PreferenceUtil.getInstance().setStringPref(ID_PREF, id);
		}
		return id;
	}
}
