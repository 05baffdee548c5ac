// Stand-in for React Native's LifecycleState (com.facebook.react.common). React Native cannot be
// had or run here. The host lifecycle state a ReactInstanceManager starts in.
package com.facebook.react.common;

public enum LifecycleState {
	BEFORE_CREATE,
	BEFORE_RESUME,
	RESUMED
}
