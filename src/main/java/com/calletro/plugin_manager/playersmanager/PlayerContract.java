package com.calletro.plugin_manager.playersmanager;

import android.app.Activity;

import com.calletro.model.APVodItem;

/**
 * What the class of a player plug-in (type "player" in plugin_configurations.json) implements.
 */
public interface PlayerContract {

    void playInFullscreen(Activity activity, APVodItem item, AdsConfiguration configuration, int requestCode);
}
