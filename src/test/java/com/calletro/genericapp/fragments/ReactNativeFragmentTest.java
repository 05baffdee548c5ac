/*
 * Robolectric tests for screens whose type is handled by a plugin. A three-screen configuration (a
 * general_content home, a live_ticker scores screen and a chromecast_generic cast screen) is
 * loaded into the ScreensManager singleton. One test opens the scores screen through
 * PhoneContentConfigurator and inspects the fragment put in place; the other checks what
 * PluginScreenUtil answers for each type. The static restore method is also called by
 * GeneralContentFragmentTest.
 */
package com.calletro.genericapp.fragments;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.genericapp.pluginScreen.PluginScreenUtil;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp_root.PhoneContentConfigurator;
import com.facebook.react.ReactRootView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeFragmentTest {

	private static final String SCREENS = "[{\"screenId\":\"home\",\"screenName\":\"Home\",\"screenType\":\"general_content\",\"isHome\":true,\"uiComponents\":[],\"navigations\":[]},"
			+ "{\"screenId\":\"scores\",\"screenName\":\"Scores\",\"screenType\":\"live_ticker\",\"navigations\":[]},"
			+ "{\"screenId\":\"cast\",\"screenName\":\"Cast\",\"screenType\":\"chromecast_generic\",\"navigations\":[]}]";

	/** Puts back the screens of assets/screens.json for the tests that follow. */
	static void restoreShippedScreens() throws Exception {
		try (Scanner scanner = new Scanner(RuntimeEnvironment.getApplication().getAssets().open("screens.json"), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next returns the whole asset
			// as one string.
			ScreensManager.getInstance().loadScreens(scanner.useDelimiter("\\A").next());
		}
	}

	@After
	public void tearDown() throws Exception {
		restoreShippedScreens();
	}

	@Test
	public void pluginScreenIdOpensItsReactNativeScreen() {
		ScreensManager.getInstance().loadScreens(SCREENS);
		GenericMainFragmentActivity activity = Robolectric.buildActivity(GenericMainFragmentActivity.class).setup().get();

		assertTrue(PluginScreenUtil.isPluginScreenType("scores"));
		assertTrue(PhoneContentConfigurator.showScreen(activity, "scores", true, null));
		// Runs what the screen switch posted to the main looper, so the fragment is in place
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();

		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertTrue(shown instanceof ReactNativeFragment);
		ReactRootView rootView = (ReactRootView) ((ViewGroup) shown.getView()).getChildAt(0);
		assertEquals(ReactNativeFragment.MODULE_NAME, rootView.getJSModuleName());
		// extraProps holds JSON text carrying the screen's title.
		assertTrue(rootView.getAppProperties().getString("extraProps").contains("\"title\":\"Scores\""));
		assertEquals("scores", activity.getCurrentScreenId());
		// Going back from the plugin screen is expected to return to home.
		activity.onBackPressed();
		assertEquals("home", activity.getCurrentScreenId());
	}

	@Test
	public void screenTypesThatAreNoUsablePluginGiveNoPluginScreen() {
		ScreensManager.getInstance().loadScreens(SCREENS);
		// home is general_content, a type the test expects no plugin for.
		assertFalse(PluginScreenUtil.isPluginScreenType("home"));
		assertTrue(PluginScreenUtil.isPluginScreenType("cast"));
		// the cast plugin's class is no PluginScreen, and an unknown type has no plugin
		assertNull(PluginScreenUtil.getPluginScreenByScreenId("cast"));
		assertNull(PluginScreenUtil.getPluginScreenByScreenType("no_such_plugin"));
	}
}
