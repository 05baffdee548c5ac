/*
 * Robolectric tests for push token registration. Starting the instance ID listener service is
 * expected to schedule a job for the registration service; running that service's work then stores
 * the token in AppData and logs it under the AppEventsLogger tag, while a failing token request
 * leaves the stored token as it was.
 */
package com.calletro.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.calletro.util.AppData;
import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class APRegistrationIntentServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void tokenRefreshStoresTheNewTokenAndHandsItOn() throws Exception {
		Robolectric.buildService(APInstanceIDListenerService.class).create().startCommand(0, 1);

		JobScheduler scheduler = app.getSystemService(JobScheduler.class);
		JobInfo job = scheduler.getAllPendingJobs().get(0);
		assertEquals(APRegistrationIntentService.class.getName(), job.getService().getClassName());

		// onHandleWork is called straight on the created service, so the work runs on the test
		// thread and not through the scheduler.
		Robolectric.buildService(APRegistrationIntentService.class).create().get()
				.onHandleWork(new Intent(app, APRegistrationIntentService.class));

		// The expected token is requested with the same project number and "GCM" scope.
		String expected = InstanceID.getInstance(app).getToken(AppData.getProperty("googleApiProjectNumber"), "GCM", null);
		assertEquals(expected, AppData.getGCMRegistrationId());
		boolean handedToAppEvents = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
			handedToAppEvents |= item.msg.contains(expected);
		}
		assertTrue(handedToAppEvents);
	}

	@Test
	public void failingTokenRequestKeepsTheStoredToken() {
		AppData.setGCMRegistrationId("old-token");
		// An empty project number is what makes the token request fail here.
		AppData.setProperty("googleApiProjectNumber", "");

		Robolectric.buildService(APRegistrationIntentService.class).create().get()
				.onHandleWork(new Intent(app, APRegistrationIntentService.class));

		assertEquals("old-token", AppData.getGCMRegistrationId());
	}
}
