package com.calletro.zapproot.toolbar;

import java.util.Map;

/**
 * A toolbar plugin of the plugin configurations (type "toolbar"); it gets its configuration map
 * after creation.
 */
public interface ToolbarPlugin {

    void setPluginConfiguration(Map<String, String> configuration);
}
