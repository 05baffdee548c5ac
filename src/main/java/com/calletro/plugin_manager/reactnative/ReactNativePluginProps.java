/*
 * Inputs for ReactNativeBasePlugin.loadReactNativeView, put together with the nested builder. Each
 * field is copied once from the builder when build runs and is only read after that. The activity
 * is fixed when the builder is made; the other values stay null or false until their setter runs,
 * and each setter returns the builder so calls chain.
 */
package com.calletro.plugin_manager.reactnative;

import android.app.Activity;

/**
 * What a React Native plugin needs to load its view: the hosting activity, the bundle, the JS
 * module to start, the props for it and who to tell about the load.
 */
public class ReactNativePluginProps {

	private final Activity activity;
	private final String bundleURL;
	private final String moduleName;
	/**
	 * loadReactNativeView calls onLoadStart on this before its try block, so it must be set.
	 */
	private final ReactNativeBasePlugin.ReactViewLoaderListener listener;
	/**
	 * When true, the plugin loads the app's asset bundle and bundleURL is not used.
	 */
	private final boolean shouldLoadLocalBundle;
	private final String extraProps;

	/**
	 * Private, so props come only from build; later builder setters do not change props already
	 * built.
	 */
	private ReactNativePluginProps(ReactNativePluginPropsBuilder builder) {
		activity = builder.activity;
		bundleURL = builder.bundleURL;
		moduleName = builder.moduleName;
		listener = builder.listener;
		shouldLoadLocalBundle = builder.shouldLoadLocalBundle;
		extraProps = builder.extraProps;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getBundleURL() {
		return bundleURL;
	}

	public String getModuleName() {
		return moduleName;
	}

	public ReactNativeBasePlugin.ReactViewLoaderListener getListener() {
		return listener;
	}

	public boolean shouldLoadLocalBundle() {
		return shouldLoadLocalBundle;
	}

	/**
	 * A JSON string handed to the JS module as its "extraProps" property.
	 */
	public String getExtraProps() {
		return extraProps;
	}

	public static class ReactNativePluginPropsBuilder {
		/**
		 * The one value every props must have: it hosts the ReactRootView and gives the
		 * application for the React instance.
		 */
		private final Activity activity;
		private String bundleURL;
		private String moduleName;
		private ReactNativeBasePlugin.ReactViewLoaderListener listener;
		/**
		 * Defaults to false, so the bundle at bundleURL is loaded unless the local bundle is asked
		 * for.
		 */
		private boolean shouldLoadLocalBundle;
		private String extraProps;

		public ReactNativePluginPropsBuilder(Activity activity) {
			this.activity = activity;
		}

		public ReactNativePluginPropsBuilder setBundleURL(String bundleURL) {
			this.bundleURL = bundleURL;
			return this;
		}

		public ReactNativePluginPropsBuilder setModuleName(String moduleName) {
			this.moduleName = moduleName;
			return this;
		}

		public ReactNativePluginPropsBuilder setListener(ReactNativeBasePlugin.ReactViewLoaderListener listener) {
			this.listener = listener;
			return this;
		}

		public ReactNativePluginPropsBuilder setShouldLoadLocalBundle(boolean shouldLoadLocalBundle) {
			this.shouldLoadLocalBundle = shouldLoadLocalBundle;
			return this;
		}

		public ReactNativePluginPropsBuilder setExtraProps(String extraProps) {
			this.extraProps = extraProps;
			return this;
		}

		/**
		 * Each call makes a new props from the builder's current values, so one builder can give
		 * several props.
		 */
		public ReactNativePluginProps build() {
			return new ReactNativePluginProps(this);
		}
	}
}
