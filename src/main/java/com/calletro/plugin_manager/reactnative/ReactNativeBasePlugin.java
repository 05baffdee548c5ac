package com.calletro.plugin_manager.reactnative;

import android.os.Bundle;

import com.calletro.plugin_manager.Plugin;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import java.util.Collections;

/**
 * A React Native plugin (type "react_native"): loads a React Native view of its bundle.
 */
public abstract class ReactNativeBasePlugin {

	public static final String EXTRA_PROPS = "extraProps";
	/** The bundle in the app's assets, used when the debug setting asks for the local bundle. */
	public static final String LOCAL_BUNDLE_ASSET = "main.jsbundle";

	public interface ReactViewLoaderListener {
		void onLoadStart();

		void onLoadFinished(ReactNativeViewController viewController);

		void onError(Exception e);

		void onLoadCanceled();
	}

	/** The configuration entry this plugin was created from. */
	public Plugin plugin;

	/**
	 * Builds a React instance for the props' bundle, and once its context is up starts the props'
	 * module in a new root view with the extra props. Reports to the props' listener: onLoadStart
	 * first, then onLoadFinished with the view, or onError.
	 */
	public void loadReactNativeView(ReactNativePluginProps props) {
		final ReactViewLoaderListener listener = props.getListener();
		listener.onLoadStart();
		try {
			ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
					.setApplication(props.getActivity().getApplication())
					.addPackages(Collections.singletonList(new MainReactPackage()))
					.setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
			if (props.shouldLoadLocalBundle()) {
				builder.setBundleAssetName(LOCAL_BUNDLE_ASSET);
			} else {
				builder.setJSBundleFile(props.getBundleURL());
			}
			final ReactInstanceManager manager = builder.build();
			manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
				@Override
				public void onReactContextInitialized(ReactContext context) {
					manager.removeReactInstanceEventListener(this);
					ReactRootView rootView = new ReactRootView(props.getActivity());
					Bundle initialProps = new Bundle();
					initialProps.putString(EXTRA_PROPS, props.getExtraProps());
					rootView.startReactApplication(manager, props.getModuleName(), initialProps);
					listener.onLoadFinished(new ReactNativeViewController(rootView));
				}
			});
			manager.createReactContextInBackground();
		} catch (Exception e) {
			listener.onError(e);
		}
	}
}
