// Stand-in for React Native's NativeModule (com.facebook.react.bridge). React Native cannot be had
// or run here. A native module that the JS app calls by name.
package com.facebook.react.bridge;

public interface NativeModule {

	String getName();
}
