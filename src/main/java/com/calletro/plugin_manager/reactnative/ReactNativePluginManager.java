package com.calletro.plugin_manager.reactnative;

import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;

/**
 * Gives the React Native plugins of the configuration.
 */
public class ReactNativePluginManager {

	/**
	 * A new instance of the react_native plugin with this id, or null when there is none or its
	 * class is not a React Native plugin.
	 */
	public static ReactNativeBasePlugin getReactNativePluginById(String pluginId) {
		Plugin plugin = PluginManager.getInstance().getPlugin(pluginId);
		if (plugin == null || plugin.type != Plugin.Type.REACT_NATIVE) {
			return null;
		}
		Object instance = plugin.createNewInstance();
		if (!(instance instanceof ReactNativeBasePlugin)) {
			return null;
		}
		ReactNativeBasePlugin reactNativePlugin = (ReactNativeBasePlugin) instance;
		reactNativePlugin.plugin = plugin;
		return reactNativePlugin;
	}
}
