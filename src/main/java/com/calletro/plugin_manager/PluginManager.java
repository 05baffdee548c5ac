package com.calletro.plugin_manager;

import android.content.Context;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's plugins, read once from assets/plugin_configurations.json (a JSON array of
 * {@link Plugin}) on first use.
 */
public class PluginManager {

	public static final String PLUGIN_CONFIGURATIONS_ASSET = "plugin_configurations.json";
	private static final String TAG = PluginManager.class.getSimpleName();

	private static PluginManager instance;
	private List<Plugin> plugins;

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	public synchronized List<Plugin> getPlugins() {
		if (plugins == null) {
			plugins = load(CustomApplication.getAppContext());
		}
		return plugins;
	}

	/**
	 * The plugin whose identifier is pluginId, or null.
	 */
	public Plugin getPlugin(String pluginId) {
		for (Plugin plugin : getPlugins()) {
			if (plugin.identifier != null && plugin.identifier.equals(pluginId)) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * The plugins of one type, in the order of the configuration file.
	 */
	public List<Plugin> getPlugins(Plugin.Type type) {
		List<Plugin> result = new ArrayList<>();
		for (Plugin plugin : getPlugins()) {
			if (plugin.type == type) {
				result.add(plugin);
			}
		}
		return result;
	}

	private static List<Plugin> load(Context context) {
		List<Plugin> result = null;
		try (Reader reader = new InputStreamReader(context.getAssets().open(PLUGIN_CONFIGURATIONS_ASSET), "UTF-8")) {
			result = new Gson().fromJson(reader, new TypeToken<List<Plugin>>() {}.getType());
		} catch (Exception e) {
			Log.e(TAG, "cannot read " + PLUGIN_CONFIGURATIONS_ASSET + ": " + e);
		}
		return result != null ? result : new ArrayList<Plugin>();
	}
}
