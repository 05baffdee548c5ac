/*
 * Robolectric tests that check the offline_mode plugin opens its configured url scheme in two
 * cases: when the app starts with no network, and when the network is lost after a normal start.
 * setUp copies the plugin's configuration and then changes it in place on the PluginManager
 * singleton, and tearDown puts the copy back. The copy must be taken before the changes.
 * startedActivities drains the shadow application's queue of started activities, so each test
 * reads only the intents launched since its last drain.
 */
package com.calletro.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calletro.activities.base.AppIntroActivity;
import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfflineModeHandlerTest {

    private Application app;
    private ConnectivityManager connectivity;
    /**
     * Copy of the plugin configuration as it was before setUp changed it. The PluginManager
     * instance outlives a single test, so tearDown restores the configuration from this copy.
     */
    private Map<String, String> shipped;

    /** The shipped offline hook, configured with a url scheme and shown on app launch. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivity = app.getSystemService(ConnectivityManager.class);
        Plugin hook = PluginManager.getInstance().getPlugin("offline_mode");
        // Copied before the two puts below, so the saved state contains neither test key.
        shipped = new HashMap<>(hook.configuration);
        hook.configuration.put(OfflineModeHandler.URL_SCHEME_KEY, "calletro://offline");
        hook.configuration.put(OfflineModeHandler.SHOW_ON_APP_LAUNCH_KEY, "true");
    }

    @After
    public void tearDown() {
        Map<String, String> configuration = PluginManager.getInstance().getPlugin("offline_mode").configuration;
        // Clearing before putAll removes keys that setUp added and the shipped configuration does
        // not have.
        configuration.clear();
        configuration.putAll(shipped);
    }

    private List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // Robolectric's getNextStartedActivity removes the intent it returns and gives null once
        // the queue is empty, so this loop empties the queue.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        return started;
    }

    @Test
    public void startedOfflineWithShowOnLaunchOpensTheUrlScheme() {
        // A null active network info makes the device look offline while AppIntroActivity starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(AppIntroActivity.class).setup();

        List<Intent> started = startedActivities();
        assertEquals(1, started.size());
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        assertEquals("calletro://offline", started.get(0).getDataString());
    }

    @Test
    public void losingTheNetworkAfterStartOpensTheUrlScheme() {
        Robolectric.buildActivity(AppIntroActivity.class).setup();
        List<Intent> started = startedActivities();
        // With the default connected network, launch goes on to the main activity, and the handler
        // registers a network callback, which the next line checks.
        assertEquals(GenericMainFragmentActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertFalse(shadowOf(connectivity).getNetworkCallbacks().isEmpty());

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // Calling onLost on every registered callback simulates losing the network after
            // launch.
            callback.onLost(ShadowNetwork.newInstance(1));
        }

        // The queue was drained above, so only intents started after the loss are seen here.
        started = startedActivities();
        assertEquals(1, started.size());
        assertEquals("calletro://offline", started.get(0).getDataString());
    }
}
