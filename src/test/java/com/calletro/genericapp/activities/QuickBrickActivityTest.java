/*
 * Robolectric tests of QuickBrickActivity, which hosts a React Native root view. The root view
 * stays detached until the JS side sends the quickBrickReady event through the communication
 * native module, and then it becomes the first child of the content frame. A missing JS bundle
 * leaves the manager uninitialized and logs a FileNotFoundException. Every step that posts work is
 * followed by idling the main looper.
 */
package com.calletro.genericapp.activities;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.calletro.app.CustomApplication;
import com.calletro.genericapp.quickbrick.QuickBrickCommunicationReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickBrickActivityTest {

	@Test
	public void showsTheReactRootViewWhenTheAppIsReady() {
		QuickBrickActivity activity = Robolectric.buildActivity(QuickBrickActivity.class).setup().get();
		// Lets the React instance finish starting so a current React context exists for the module
		// lookup.
		shadowOf(Looper.getMainLooper()).idle();

		ReactRootView rootView = activity.getQuickBrickManager().getReactRootView();
		assertEquals("QuickBrickApp", rootView.getJSModuleName());
		assertNull(rootView.getParent());

		ReactContext reactContext = rootView.getReactInstanceManager().getCurrentReactContext();
		QuickBrickCommunicationReactPackage.QuickBrickCommunicationModule module =
				reactContext.getNativeModule(QuickBrickCommunicationReactPackage.QuickBrickCommunicationModule.class);
		// An event with any other name must leave the root view without a parent.
		module.quickBrickEvent("somethingElse", new ReadableMap() {});
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(rootView.getParent());

		module.quickBrickEvent("quickBrickReady", new ReadableMap() {});
		shadowOf(Looper.getMainLooper()).idle();
		// After the ready event, the root view is the first child of the activity's content frame.
		assertEquals(rootView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		// the JS app does not consume back, so it falls back to the activity
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	/** An application whose assets hold no main.jsbundle. */
	public static class NoBundleApplication extends Application {
		@Override
		public AssetManager getAssets() {
			// Returns the system assets, which hold none of the app's files, so the bundle lookup
			// fails.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	@Config(application = NoBundleApplication.class)
	public void reportsAMissingBundleAsAnError() {
		// Hands the shared context this NoBundleApplication, so code that reads it also sees the
		// bundle-less assets.
		CustomApplication.setContext(RuntimeEnvironment.getApplication());
		QuickBrickActivity activity = Robolectric.buildActivity(QuickBrickActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getQuickBrickManager().isInitialized());
		// Matches by log tag and by the throwable's type, not by message text.
		assertTrue(ShadowLog.getLogsForTag("QuickBrickActivity").stream().anyMatch(log -> log.throwable instanceof FileNotFoundException));
	}
}
