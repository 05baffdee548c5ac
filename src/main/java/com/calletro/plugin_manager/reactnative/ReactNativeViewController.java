/*
 * Holds the root view that a React Native plugin started its module in, and gives it out as a
 * plain Android View.
 */
package com.calletro.plugin_manager.reactnative;

import android.view.View;

import com.facebook.react.ReactRootView;

/**
 * A loaded React Native plugin view.
 */
public class ReactNativeViewController {

	private final ReactRootView rootView;

	public ReactNativeViewController(ReactRootView rootView) {
		this.rootView = rootView;
	}

	public View getView() {
		return rootView;
	}
}
