// Stand-in for React Native's ReactRootView. React Native cannot be had or run here. The root view
// of a React application: it starts an application by module name with its initial properties on a
// ReactInstanceManager and unmounts it again. What the JS app would draw into it is not rebuilt.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

	private ReactInstanceManager reactInstanceManager;
	private String jsModuleName;
	private Bundle appProperties;

	public ReactRootView(Context context) {
		super(context);
	}

	public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
		if (this.reactInstanceManager != null) {
			throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
		}
		this.reactInstanceManager = reactInstanceManager;
		this.jsModuleName = moduleName;
		this.appProperties = initialProperties;
	}

	public void unmountReactApplication() {
		reactInstanceManager = null;
		removeAllViews();
	}

	public ReactInstanceManager getReactInstanceManager() {
		return reactInstanceManager;
	}

	public String getJSModuleName() {
		return jsModuleName;
	}

	public Bundle getAppProperties() {
		return appProperties;
	}
}
