// Stand-in for React Native's ReactContextBaseJavaModule (com.facebook.react.bridge). React Native
// cannot be had or run here (DESIGN.md §3). A native module that keeps its React context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

	private final ReactApplicationContext reactApplicationContext;

	public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
		this.reactApplicationContext = reactContext;
	}

	protected final ReactApplicationContext getReactApplicationContext() {
		return reactApplicationContext;
	}
}
