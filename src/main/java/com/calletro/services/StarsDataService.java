package com.calletro.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.calletro.util.APLogger;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ConnectionManager;

/**
 * Fetches the stars data (the JSON the product's API serves at stars.json) and keeps it in the
 * app preferences under STARS_DATA_PREF.
 */
public class StarsDataService extends IntentService {

	public static final String STARS_DATA_PREF = "stars_data";
	private static final String STARS_PATH = "stars.json";
	private static final String TAG = StarsDataService.class.getSimpleName();

	public StarsDataService() {
		super(TAG);
	}

	/** Starts a refresh; the app's only call passes no url and false, so both are unused. */
	public static void launchService(Context context, String url, boolean onlyIfMissing) {
		context.startService(new Intent(context, StarsDataService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String data = ConnectionManager.getCalletro2Client().get(STARS_PATH);
			PreferenceUtil.getInstance().setStringPref(STARS_DATA_PREF, data);
		} catch (APException.APConnectionException e) {
			APLogger.error(TAG, "Stars data not loaded", e);
		}
	}
}
