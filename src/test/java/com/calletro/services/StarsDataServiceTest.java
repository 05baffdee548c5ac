/*
 * Runs StarsDataService against an in-process HttpServer that returns a fixed JSON array. setUp
 * points api_base_url at the server. The test takes the intent that launchService started, creates
 * the service with it, and calls onHandleIntent directly on the test thread. It then checks that
 * the body was stored in preferences under STARS_DATA_PREF.
 */
package com.calletro.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calletro.util.AppData;
import com.calletro.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StarsDataServiceTest {

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when building api_base_url.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/api/stars.json", exchange -> {
			byte[] body = "[{\"name\":\"star\"}]".getBytes(StandardCharsets.UTF_8);
			// The length sent in the headers must match the bytes written, or the response is
			// incomplete.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		AppData.setProperty("api_base_url", "http://localhost:" + server.getAddress().getPort() + "/api");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void fetchesAndStoresTheStarsData() {
		StarsDataService.launchService(RuntimeEnvironment.getApplication(), null, false);
		Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// onHandleIntent is called directly, so the fetch finishes before the assertion instead of
		// on a worker thread.
		Robolectric.buildService(StarsDataService.class, started).create().get().onHandleIntent(started);
		assertEquals("[{\"name\":\"star\"}]", PreferenceUtil.getInstance().getStringPref(StarsDataService.STARS_DATA_PREF, null));
	}
}
