/*
 * Tests the legacy toolbar path against an in-process HttpServer that serves a collection with one
 * category. setUp points api_base_url and legacy_nav_collection in AppData at the server. It adds
 * a TOOLBAR plugin naming LegacyToolbarPlugin to the PluginManager's list, and tearDown removes it
 * again. The first test launches AppIntroActivity and checks that the preloaded navigation data
 * and the saved preference come from the served JSON. The second makes the server fail and checks
 * that the error reaches the listener and the saved items stay as they were.
 */
package com.calletro.zapproot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calletro.activities.base.AppIntroActivity;
import com.calletro.genericapp.zapp_root.ZappNavigationDataManager;
import com.calletro.listeners.results.SuccessListener;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.AppData;
import com.calletro.util.PreferenceUtil;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;
import com.calletro.zapproot.toolbar.LegacyToolbarPlugin;
import com.calletro.zapproot.toolbar.ToolbarManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LegacyToolbarTest {

    /**
     * Preference key that holds the saved primary items as JSON; both tests read it directly.
     */
    private static final String PRIMARY_KEY = "legacy_primary_nav_bar_holders";

    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile int status = 200;
    private final Plugin toolbarPlugin = new Plugin();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/collections/primary.json", exchange -> {
            byte[] body = ("{\"type\":\"collection\",\"id\":\"primary\",\"results\":["
                    + "{\"type\":\"category\",\"id\":\"k1\",\"name\":\"Movies\",\"screen_type\":\"news\","
                    + "\"images_json\":{\"navbar_icon\":\"http://localhost/movies.png\"}}]}").getBytes(StandardCharsets.UTF_8);
            // The same body is sent with whatever status is set, including 500.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppData.setProperty("api_base_url", "http://localhost:" + server.getAddress().getPort() + "/api");
        AppData.setProperty("legacy_nav_collection", "primary");

        toolbarPlugin.identifier = "legacy_toolbar";
        toolbarPlugin.type = Plugin.Type.TOOLBAR;
        toolbarPlugin.className = LegacyToolbarPlugin.class.getName();
        // The value is the name of the AppData property set above. Its value "primary" matches the
        // served path collections/primary.json.
        toolbarPlugin.configuration.put(LegacyToolbarPlugin.PRIMARY_COLLECTION_UI_TAG_KEY, "legacy_nav_collection");
        // Added to the singleton's list, so tearDown must remove it or later tests would see it.
        PluginManager.getInstance().getPlugins().add(toolbarPlugin);
    }

    @After
    public void tearDown() {
        PluginManager.getInstance().getPlugins().remove(toolbarPlugin);
        server.stop(0);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so that posted callbacks
     * run, and fails with "timed out" after that.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theLauncherPreloadsTheLegacyToolbarFromTheApiAndSavesIt() throws Exception {
        // Precondition: ToolbarManager must report legacy mode before the launch.
        assertTrue(ToolbarManager.getInstance().isLegacy());
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The intro activity is finished only after the launch has gone on, so the preload is done
        // by then.
        await(intro::isFinishing);

        ToolbarNavigationMetaData metaData = ZappNavigationDataManager.getInstance()
                .getToolbarNavigationMetaData(intro, "legacy_test_screen");
        // The single result maps to one holder: name becomes the title, screen_type the screenId,
        // and images_json.navbar_icon the default image url.
        assertEquals(1, metaData.primaryItems.size());
        NavigationMenuViewHolder holder = metaData.primaryItems.get(0);
        assertEquals("Movies", holder.navigationMenuItem.title);
        assertEquals("news", holder.navigationMenuItem.screenId);
        assertEquals("http://localhost/movies.png", holder.defaultImageHolder.getUrl());
        assertTrue(metaData.secondaryItems.isEmpty());
        assertTrue(PreferenceUtil.getInstance().getStringPref(PRIMARY_KEY, "").contains("\"Movies\""));
    }

    @Test
    public void aFailedLoadIsReportedAndLeavesTheSavedItems() throws Exception {
        // Makes the handler answer 500 for this test.
        status = 500;
        // Seeds saved items so the test can show that a failed load does not overwrite them.
        PreferenceUtil.getInstance().setStringPref(PRIMARY_KEY, "[{\"title\":\"Saved\"}]");
        List<Exception> errors = new ArrayList<>();
        ZappNavigationDataManager.getInstance().preloadLegacyToolBarData(RuntimeEnvironment.getApplication(),
                new NavigationDataLoader(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // Success adds null, so await ends on either outcome and assertNotNull
                        // tells the two apart.
                        errors.add(null);
                    }

                    @Override
                    public void onError(Exception e) {
                        errors.add(e);
                    }
                });
        await(() -> !errors.isEmpty());

        assertNotNull(errors.get(0));
        assertEquals("[{\"title\":\"Saved\"}]", PreferenceUtil.getInstance().getStringPref(PRIMARY_KEY, ""));
    }
}
