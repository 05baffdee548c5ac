/*
 * Robolectric tests that load a screen configuration into the ScreensManager singleton, build the
 * main activity and check what its general content container shows. Before each test the shared
 * ReactNativeComponentManager is emptied and a JDK HttpServer on a free localhost port serves one
 * two-entry feed; afterwards the server stops and the shipped screens are reloaded. Components are
 * then waited on one at a time, in container order, since each wait's closing idle is what lets
 * the next render begin.
 */
package com.calletro.genericapp.fragments;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.genericapp.components.presenter.ReactNativeComponentManager;
import com.calletro.genericapp.components.views.ReactNativeComponent;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.facebook.react.ReactRootView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralContentFragmentTest {

	private HttpServer server;

	@Before
	public void serveFeed() throws Exception {
		// a render loop left waiting by an earlier test (its looper is gone) would hold up this one
		ReactNativeComponentManager renders = ReactNativeComponentManager.Companion.getInstance();
		renders.setJob(null);
		// Presenters kept from an earlier test's components are dropped too, so the singleton
		// starts each test holding none.
		renders.getPresenters().clear();
		// Port 0 lets the system pick a free port, which the test reads back through getAddress; a
		// backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Only this path is registered, so the URL built with "none" in place of "ticker" matches
		// no context and gets a 404.
		server.createContext("/feeds/ticker.json", exchange -> {
			byte[] body = "{\"id\":\"ticker\",\"title\":\"Ticker\",\"entry\":[{\"id\":\"e1\",\"title\":\"Kick-off at 20:45\"},{\"id\":\"e2\",\"title\":\"Second\"}]}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		// The test replaced the singleton's screens, so the asset configuration is put back.
		ReactNativeFragmentTest.restoreShippedScreens();
	}

	@Test
	public void showsReactNativeComponentsWithFeedPropsAndPassesOverOthersAndFailedFeeds() {
		String feedUrl = "http://localhost:" + server.getAddress().getPort() + "/feeds/ticker.json";
		// Four components: "missing" points at /feeds/none.json, "fed" at the served feed with a
		// visible header titled Live, "grid" is a GRID on the same feed, and "plain" has no data.
		ScreensManager.getInstance().loadScreens("[{\"screenId\":\"home\",\"screenName\":\"Home\",\"screenType\":\"general_content\",\"isHome\":true,"
				+ "\"uiComponents\":["
				+ "{\"id\":\"missing\",\"componentType\":\"LIVE_TICKER\",\"data\":{\"source\":\"" + feedUrl.replace("ticker", "none") + "\",\"type\":\"ATOM_FEED\"}},"
				+ "{\"id\":\"fed\",\"componentType\":\"LIVE_TICKER\",\"data\":{\"source\":\"" + feedUrl + "\",\"type\":\"ATOM_FEED\"},"
				+ "\"header\":{\"visible\":true,\"title\":\"Live\",\"cellStyle\":\"HEADER_01\"}},"
				+ "{\"id\":\"grid\",\"componentType\":\"GRID\",\"data\":{\"source\":\"" + feedUrl + "\",\"type\":\"ATOM_FEED\"}},"
				+ "{\"id\":\"plain\",\"componentType\":\"LIVE_TICKER\"}],"
				+ "\"navigations\":[]}]");

		GenericMainFragmentActivity activity = Robolectric.buildActivity(GenericMainFragmentActivity.class).setup().get();
		ViewGroup components = activity.findViewById(R.id.general_content_components);
		// Three children are expected, in order missing, fed and plain: the GRID component is
		// passed over.
		assertEquals(3, components.getChildCount());

		// a feed that fails leaves its component empty, and the components after it render
		ReactRootView fed = waitForRootView((ReactNativeComponent) components.getChildAt(1));
		ReactRootView plain = waitForRootView((ReactNativeComponent) components.getChildAt(2));
		assertEquals(0, ((ViewGroup) components.getChildAt(0).findViewById(R.id.react_native_view_container)).getChildCount());

		assertEquals("RNRoot", fed.getJSModuleName());
		String props = fed.getAppProperties().getString("extraProps");
		// Props are the failure message; of the feed's two entries only the first title is
		// expected in them.
		assertTrue(props, props.contains("Kick-off at 20:45") && !props.contains("Second"));
		assertEquals("", plain.getAppProperties().getString("extraProps"));
		assertTrue(hasText(components.getChildAt(1), "Live"));
	}

	@Test
	public void aPluginWithoutBundleFailsAloneAndComponentsShownAgainRenderAgainWithOnePagerListener() throws Exception {
		// The plugin gets an identifier, type and adapter class but no bundle URL, so its
		// STANDINGS component is expected to fail while the ticker after it renders.
		Plugin standings = new Plugin();
		standings.identifier = "standings";
		standings.type = Plugin.Type.REACT_NATIVE;
		standings.className = "com.calletro.reactnative.plugins.APReactNativeAdapter";
		PluginManager.getInstance().getPlugins().add(standings);
		// The plugin list belongs to a shared singleton, so the plugin is removed even when an
		// assertion fails.
		try {
			ScreensManager.getInstance().loadScreens("[{\"screenId\":\"home\",\"isHome\":true,\"uiComponents\":["
					+ "{\"componentType\":\"STANDINGS\"},{\"componentType\":\"LIVE_TICKER\"}],\"navigations\":[]}]");
			GenericMainFragmentActivity activity = Robolectric.buildActivity(GenericMainFragmentActivity.class).setup().get();
			ViewGroup components = activity.findViewById(R.id.general_content_components);
			// the component of a plugin without a bundle url fails alone
			ReactNativeComponent ticker = (ReactNativeComponent) components.getChildAt(1);
			waitForRootView(ticker);

			// in a pager, each attach leaves one page listener; shown again, the last component renders again
			((ViewGroup) ticker.findViewById(R.id.react_native_view_container)).removeAllViews();
			components.removeView(ticker);
			ViewPager pager = new ViewPager(activity);
			components.addView(pager);
			pager.addView(ticker);
			pager.removeView(ticker);
			pager.addView(ticker);
			Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
			listeners.setAccessible(true);
			// After attach, detach and attach, the pager's private listener list, read by
			// reflection, is expected to hold one entry, not two.
			assertEquals(1, ((List<?>) listeners.get(pager)).size());
			pager.removeView(ticker);
			components.addView(ticker);
			waitForRootView(ticker);
		} finally {
			PluginManager.getInstance().getPlugins().remove(standings);
		}
	}

	/**
	 * Polls for up to 15 seconds of real time, each round advancing the main looper 100 ms and
	 * sleeping 20 ms so background work can progress; with no child by the deadline the count
	 * assertion fails.
	 */
	private static ReactRootView waitForRootView(ReactNativeComponent component) {
		ViewGroup container = component.findViewById(R.id.react_native_view_container);
		long deadline = System.currentTimeMillis() + 15000;
		while (container.getChildCount() == 0 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep();
		}
		// lets the render's height wait run out, so the next component's render starts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, container.getChildCount());
		return (ReactRootView) container.getChildAt(0);
	}

	/**
	 * Depth-first search matching a TextView only when its whole text equals the string; other
	 * leaf views give false.
	 */
	private static boolean hasText(View view, String text) {
		if (view instanceof android.widget.TextView) {
			return text.contentEquals(((android.widget.TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
