package com.calletro.plugin_manager.push_plugin;

import android.content.Context;

import java.util.Map;

/**
 * A push plugin (type "push"): set up with its configuration when the app starts, then registered
 * with each new push token.
 */
public interface PushProvider {

	void initPushProvider(Context context, Map<String, String> configuration);

	void registerPushProvider(Context context, String token);
}
