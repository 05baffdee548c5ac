package com.calletro.reactnative.plugins;

import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;

/**
 * The plugin class named by react_native plugin entries: a React Native plugin whose view comes
 * from the entry's bundle. Plugin screens of such entries are ReactNativeFragments.
 */
public class APReactNativeAdapter extends ReactNativeBasePlugin {
}
