// Stand-in for React Native's ReactContext (com.facebook.react.bridge). React Native cannot be had
// or run here. The context of a running React instance; it gives out the native modules registered
// in it by class.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {

	private final List<NativeModule> nativeModules = new ArrayList<>();

	public ReactContext(Context base) {
		super(base);
	}

	/**
	 * The stand-in's own wiring: the instance manager registers the modules of its packages here.
	 */
	public void registerNativeModules(List<NativeModule> modules) {
		nativeModules.addAll(modules);
	}

	public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
		for (NativeModule module : nativeModules) {
			if (nativeModuleInterface.isInstance(module)) {
				return nativeModuleInterface.cast(module);
			}
		}
		return null;
	}
}
