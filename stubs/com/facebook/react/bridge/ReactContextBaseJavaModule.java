// Stand-in for React Native's ReactContextBaseJavaModule (com.facebook.react.bridge). React Native
// cannot be had or run here. A native module made for a React context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

	public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
	}
}
