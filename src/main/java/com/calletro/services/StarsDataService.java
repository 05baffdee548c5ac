package com.calletro.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.calletro.util.APLogger;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ConnectionManager;

/**
 * Fetches the stars data (the JSON the product's API serves at stars.json, or a given URL) and
 * keeps it in the app preferences under STARS_DATA_PREF.
 */
public class StarsDataService extends IntentService {

	public static final String STARS_DATA_PREF = "stars_data";
	private static final String STARS_PATH = "stars.json";
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_ONLY_IF_MISSING = "only_if_missing";
	private static final String TAG = StarsDataService.class.getSimpleName();

	public StarsDataService() {
		super(TAG);
	}

	/**
	 * @param url           where to fetch from; null means the API's stars.json
	 * @param onlyIfMissing fetch only when no stars data is stored yet
	 */
	public static void launchService(Context context, String url, boolean onlyIfMissing) {
		Intent intent = new Intent(context, StarsDataService.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_ONLY_IF_MISSING, onlyIfMissing);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent.getBooleanExtra(EXTRA_ONLY_IF_MISSING, false)
				&& PreferenceUtil.getInstance().getStringPref(STARS_DATA_PREF, null) != null) {
			return;
		}
		String url = intent.getStringExtra(EXTRA_URL);
		try {
			String data = ConnectionManager.getCalletro2Client().get(url != null ? url : STARS_PATH);
			PreferenceUtil.getInstance().setStringPref(STARS_DATA_PREF, data);
		} catch (APException.APConnectionException e) {
			APLogger.error(TAG, "Stars data not loaded", e);
		}
	}
}
