// Stand-in for React Native's ReadableMap (com.facebook.react.bridge). React Native cannot be had
// or run here. A map handed from the JS app to a native method; the app only prints it.
package com.facebook.react.bridge;

public interface ReadableMap {
}
