/*
 * Exercises the application class under Robolectric: first-launch flags and crash reporting across
 * repeated onCreate calls, push broadcasts with and without a running activity, and a language
 * change that must last across a restart. Explicit onCreate calls stand for new starts.
 */
package com.calletro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.calletro.services.StarsDataService;
import com.calletro.util.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

	private CustomApplication app;

	@Before
	public void setUp() {
		app = (CustomApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstAndSecondStartDifferInFirstLaunchFlags() {
		// Robolectric has already run onCreate once, so both flags describe that first start.
		assertTrue(CustomApplication.isFirstLaunchOfTheApp());
		assertTrue(CustomApplication.isFirstLaunchOfCurrentVersion());
		assertEquals("calletro", AppData.getProperty("url_scheme_prefix"));
		// the shipped locale property is applied while no language was chosen
		assertEquals(AppData.getProperty("locale"), CustomApplication.getApplicationLocaleString());

		// in a new process a start installs the crash recorder; a crash it records is reported by the next start only
		Thread.setDefaultUncaughtExceptionHandler(null);
		app.onCreate();
		// Feeds a crash to the handler the first start installed, as an uncaught exception would.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		app.onCreate();
		app.onCreate();

		assertFalse(CustomApplication.isFirstLaunchOfTheApp());
		assertFalse(CustomApplication.isFirstLaunchOfCurrentVersion());
		// The crash is reported at the second start and not again at the third, so exactly one log
		// line holds its message.
		assertEquals(1, ShadowLog.getLogsForTag("APCrashUtil").stream().filter(log -> log.msg.contains("boom")).count());
	}

	@Test
	public void pushWhileRunningPostsNotificationAndRefreshesStars() {
		Robolectric.buildActivity(Activity.class).setup();
		// A resumed activity is what makes the app count as running here.
		assertTrue(AppData.isAppRunning());

		app.sendBroadcast(push("Hello", "World"));
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		// below target 33 the system asks the user for POST_NOTIFICATIONS; the app itself never does
		assertTrue(app.getApplicationInfo().targetSdkVersion < 33);
		assertEquals("Hello", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("World", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		// Besides posting the notification, the push starts the stars data service.
		assertEquals(StarsDataService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushWhenNotRunningUnregistersTheReceiver() {
		assertFalse(AppData.isAppRunning());
		// No activity is running here, so the first push still posts a notification but the second
		// is not handled. After two broadcasts, one notification exists and no service has
		// started.
		app.sendBroadcast(push("One", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(push("Two", "2"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void languageChangeIsSavedAppliedAndSurvivesNewStart() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

		// fr_CA splits into language fr and country CA. The locale string keeps only the language,
		// while the activity already created gets the full locale in its configuration.
		CustomApplication.changeAppLanguage("fr_CA");

		assertEquals(new Locale("fr", "CA"), AppData.getLocale());
		assertEquals("fr", CustomApplication.getApplicationLocaleString());
		assertEquals(new Locale("fr", "CA"), screen.getResources().getConfiguration().locale);

		// Setting English and then starting again leaves the string at fr, so the start reapplies
		// the language saved by changeAppLanguage.
		CustomApplication.setApplicationLocale(Locale.ENGLISH, true);
		app.onCreate();
		assertEquals("fr", CustomApplication.getApplicationLocaleString());

		CustomApplication.setApplicationLocale("iw", null);
		// The legacy code iw comes back as he.
		assertEquals("he", CustomApplication.getApplicationLocaleString());
	}

	private Intent push(String title, String message) {
		// Builds an intent with the push action, the package as category, and title and message
		// extras; the two extras come back as the notification's title and text.
		return new Intent("com.calletro.intent.PUSH").addCategory(app.getPackageName())
				.putExtra("title", title).putExtra("message", message);
	}
}
