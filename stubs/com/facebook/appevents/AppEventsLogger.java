// Stand-in for Facebook app events (com.facebook.appevents.AppEventsLogger): an ad-measurement
// service that needs a Facebook app id this project has none of. Each call is written to logcat.
package com.facebook.appevents;

import android.util.Log;

public class AppEventsLogger {

	public static void setPushNotificationsRegistrationId(String registrationId) {
		Log.i("AppEventsLogger", "setPushNotificationsRegistrationId " + registrationId);
	}
}
