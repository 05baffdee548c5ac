package com.calletro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.calletro.services.StarsDataService;
import com.calletro.util.AppData;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ConnectionManager;
import com.calletro.util.server.ServerUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
		assertSame(app, CustomApplication.getApplication());
		assertTrue(CustomApplication.isFirstLaunchOfTheApp());
		assertTrue(CustomApplication.isFirstLaunchOfCurrentVersion());
		assertEquals("calletro", AppData.getProperty("url_scheme_prefix"));
		// the shipped locale property is applied while no language was chosen
		assertEquals(AppData.getProperty("locale"), CustomApplication.getApplicationLocaleString());

		app.onCreate();

		assertFalse(CustomApplication.isFirstLaunchOfTheApp());
		assertFalse(CustomApplication.isFirstLaunchOfCurrentVersion());
	}

	@Test
	public void injectedClientsFetchOverHttp() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/api/collections/1.json", exchange -> {
			byte[] body = "{\"id\":\"1\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://localhost:" + server.getAddress().getPort() + "/api";
			AppData.setProperty("api_base_url", base);
			assertSame(app.getApplicationComponent().getCalletro2Client(), ConnectionManager.getCalletro2Client());
			assertEquals("{\"id\":\"1\"}", ConnectionManager.getCalletro2Client().get("collections/1.json"));
			assertEquals("{\"id\":\"1\"}", ServerUtil.doGet(base + "/collections/1.json"));
			try {
				ServerUtil.doGet(base + "/missing.json");
				fail();
			} catch (APException.APConnectionException e) {
				assertEquals("404", e.getCode());
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void pushWhileRunningPostsNotificationAndRefreshesStars() {
		Robolectric.buildActivity(Activity.class).setup();
		assertTrue(AppData.isAppRunning());

		app.sendBroadcast(push("Hello", "World"));
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Hello", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("World", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(StarsDataService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushWhenNotRunningUnregistersTheReceiver() {
		assertFalse(AppData.isAppRunning());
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

		CustomApplication.changeAppLanguage("fr_CA");

		assertEquals(new Locale("fr", "CA"), AppData.getLocale());
		assertEquals("fr", CustomApplication.getApplicationLocaleString());
		assertEquals(new Locale("fr", "CA"), screen.getResources().getConfiguration().locale);

		CustomApplication.setApplicationLocale(Locale.ENGLISH, true);
		app.onCreate();
		assertEquals("fr", CustomApplication.getApplicationLocaleString());

		CustomApplication.setApplicationLocale("iw", null);
		assertEquals("he", CustomApplication.getApplicationLocaleString());
	}

	private Intent push(String title, String message) {
		return new Intent("com.calletro.intent.PUSH").addCategory(app.getPackageName())
				.putExtra("title", title).putExtra("message", message);
	}
}
