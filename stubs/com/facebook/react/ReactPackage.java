// Stand-in for React Native's ReactPackage (com.facebook.react). React Native is a JS engine and
// renderer with Android-only native libraries that cannot be had or run here. Only the member the
// app calls: a package hands its native modules to a new React context.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {

	List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
