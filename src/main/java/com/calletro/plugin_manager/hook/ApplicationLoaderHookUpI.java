package com.calletro.plugin_manager.hook;

import android.content.Context;

import java.util.Map;

/**
 * A hook plugin (type "hook") that runs while the app loads: first executeOnStartup, then
 * executeOnApplicationReady. Each stage ends when the hook calls its listener.
 */
public interface ApplicationLoaderHookUpI {

	void executeOnStartup(Context context, HookListener listener);

	void executeOnApplicationReady(Context applicationContext, HookListener listener);

	/**
	 * Receives the plugin's configuration map before the hook runs.
	 */
	void setPluginConfigurationParams(Map map);
}
