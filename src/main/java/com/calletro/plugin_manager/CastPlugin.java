package com.calletro.plugin_manager;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.mediarouter.app.MediaRouteButton;

import java.util.Map;

/**
 * A cast plugin (type "cast"), created from its plugin configuration.
 */
public interface CastPlugin {

	void setPluginConfig(Map<String, String> configuration);

	/**
	 * The cast receiver application id from the configuration; null when none is set.
	 */
	String getReceiverAppId();

	void init(Activity activity, Lifecycle lifecycle, Map<String, Object> params);

	void initCastButton(MediaRouteButton castButton);
}
