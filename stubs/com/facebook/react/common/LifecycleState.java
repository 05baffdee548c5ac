// Stand-in for React Native's LifecycleState (com.facebook.react.common). React Native cannot be had
// or run here (DESIGN.md §3). The host lifecycle states a ReactInstanceManager can be in.
package com.facebook.react.common;

public enum LifecycleState {
	BEFORE_CREATE,
	BEFORE_RESUME,
	RESUMED
}
