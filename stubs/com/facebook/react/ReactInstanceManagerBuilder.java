// Stand-in for React Native's ReactInstanceManagerBuilder. React Native cannot be had or run here.
// It collects the settings the app passes and builds a ReactInstanceManager; like the real builder
// it refuses to build without an application or without a JS bundle when developer support is off.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

	Application application;
	final List<ReactPackage> packages = new ArrayList<>();
	boolean useDeveloperSupport;
	String jsBundleFile;
	String jsMainModulePath;

	ReactInstanceManagerBuilder() {
	}

	public ReactInstanceManagerBuilder setApplication(Application application) {
		this.application = application;
		return this;
	}

	public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
		packages.addAll(reactPackages);
		return this;
	}

	public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
		return this;
	}

	public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
		this.useDeveloperSupport = useDeveloperSupport;
		return this;
	}

	public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
		jsBundleFile = bundleAssetName == null ? null : "assets://" + bundleAssetName;
		return this;
	}

	public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
		this.jsBundleFile = jsBundleFile;
		return this;
	}

	public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
		this.jsMainModulePath = jsMainModulePath;
		return this;
	}

	public ReactInstanceManager build() {
		if (application == null) {
			throw new IllegalStateException("Application property has not been set with this builder");
		}
		if (!useDeveloperSupport && jsBundleFile == null) {
			throw new IllegalStateException("JS Bundle File or Asset URL has to be provided when dev support is disabled");
		}
		return new ReactInstanceManager(this);
	}
}
