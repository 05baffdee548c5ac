// Stand-in for React Native's ReactInstanceManager. React Native is a JS engine and renderer with
// Android-only native libraries that cannot be had or run here. This one creates the React context
// on the main looper, registers the native modules of the added packages in it and calls the
// instance listeners; having no JS to consume a back press, it hands every back press to the
// default back handler of the resumed host. Running the JS bundle is the caller's part.
package com.facebook.react;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

	public interface ReactInstanceEventListener {
		void onReactContextInitialized(ReactContext context);
	}

	private final ReactInstanceManagerBuilder settings;
	private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ReactApplicationContext currentReactContext;
	private Activity currentActivity;
	private DefaultHardwareBackBtnHandler backBtnHandler;

	ReactInstanceManager(ReactInstanceManagerBuilder settings) {
		this.settings = settings;
	}

	public static ReactInstanceManagerBuilder builder() {
		return new ReactInstanceManagerBuilder();
	}

	public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
		listeners.add(listener);
	}

	public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
		listeners.remove(listener);
	}

	public void createReactContextInBackground() {
		mainHandler.post(this::setupReactContext);
	}

	public void recreateReactContextInBackground() {
		createReactContextInBackground();
	}

	private void setupReactContext() {
		ReactApplicationContext context = new ReactApplicationContext(settings.application);
		List<NativeModule> modules = new ArrayList<>();
		for (ReactPackage reactPackage : settings.packages) {
			modules.addAll(reactPackage.createNativeModules(context));
		}
		context.registerNativeModules(modules);
		currentReactContext = context;
		for (ReactInstanceEventListener listener : listeners) {
			listener.onReactContextInitialized(context);
		}
	}

	public ReactContext getCurrentReactContext() {
		return currentReactContext;
	}

	public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
		currentActivity = activity;
		backBtnHandler = defaultBackButtonImpl;
	}

	public void onHostPause(Activity activity) {
	}

	public void onHostDestroy(Activity activity) {
		if (activity == currentActivity) {
			currentActivity = null;
			backBtnHandler = null;
		}
	}

	public void onBackPressed() {
		if (backBtnHandler != null) {
			backBtnHandler.invokeDefaultOnBackPressed();
		}
	}

	public void showDevOptionsDialog() {
		if (settings.useDeveloperSupport) {
			Log.i("ReactInstanceManager", "developer options requested; this stand-in has no developer menu");
		}
	}
}
