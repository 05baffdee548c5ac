/*
 * Builds the push providers of the plugin configuration, keeps them in a static list and hands
 * each one the push token. initPushProviders makes a fresh list each call; registerPushProviders
 * makes it on first use, before any init, then registers the token with every provider.
 */
package com.calletro.plugin_manager.push_plugin;

import android.content.Context;

import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the push plugins of the configuration and hands them the push token.
 */
public class PushManager {

	private static List<PushProvider> providers;

	public static synchronized void initPushProviders(Context context) {
		providers = new ArrayList<>();
		for (Plugin plugin : PluginManager.getInstance().getPlugins(Plugin.Type.PUSH)) {
			Object instance = plugin.createNewInstance();
			// A class that is missing (null instance) or not a PushProvider is skipped and gets no
			// token.
			if (instance instanceof PushProvider) {
				PushProvider provider = (PushProvider) instance;
				provider.initPushProvider(context, plugin.configuration);
				providers.add(provider);
			}
		}
	}

	public static synchronized void registerPushProviders(Context context, String token) {
		if (providers == null) {
			initPushProviders(context);
		}
		for (PushProvider provider : providers) {
			provider.registerPushProvider(context, token);
		}
	}
}
