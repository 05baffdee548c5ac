// Stand-in for React Native's ReactApplicationContext (com.facebook.react.bridge). React Native
// cannot be had or run here. A React context around the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

	public ReactApplicationContext(Context context) {
		super(context.getApplicationContext());
	}
}
