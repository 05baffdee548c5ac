// Stand-in for React Native's DefaultHardwareBackBtnHandler. React Native cannot be had or run
// here. Called when the React application does not consume a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

	void invokeDefaultOnBackPressed();
}
