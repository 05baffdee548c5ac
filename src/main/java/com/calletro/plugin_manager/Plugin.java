package com.calletro.plugin_manager;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of assets/plugin_configurations.json: which class implements the plugin, what kind of
 * plugin it is and the plugin's own configuration (string keys and values).
 */
public class Plugin {

	public enum Type {
		@SerializedName("analytics") ANALYTICS,
		@SerializedName("hook") HOOK,
		@SerializedName("menu") MENU,
		@SerializedName("player") PLAYER,
		@SerializedName("cast") CAST,
		@SerializedName("general") GENERAL,
		@SerializedName("react_native") REACT_NATIVE,
		@SerializedName("advertisement") ADVERTISEMENT,
		@SerializedName("toolbar") TOOLBAR,
		@SerializedName("push") PUSH
	}

	public String identifier;
	public Type type;
	@SerializedName("class_name")
	public String className;
	@SerializedName("react_bundle_url")
	public String reactBundleUrl;
	public Map<String, String> configuration = new HashMap<>();

	/**
	 * Creates the plugin class by reflection (public no-argument constructor); null when the class
	 * is missing or cannot be created.
	 */
	public Object createNewInstance() {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			Log.e(Plugin.class.getSimpleName(), "cannot create plugin " + identifier + ": " + e);
			return null;
		}
	}
}
