package com.calletro.plugin_manager.playersmanager.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calletro.model.APVodItem;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.playersmanager.AdsConfiguration;
import com.calletro.plugin_manager.playersmanager.PlayerContract;
import com.calletro.util.APLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays items with the player plug-ins of the plugin configuration. With no player plug-in, the
 * item's stream url goes to the system's video player.
 */
public class PlayersManager {

    private static final String TAG = PlayersManager.class.getSimpleName();

    private static List<Plugin> playerPlugins = new ArrayList<>();

    public static void init(PluginManager pluginManager) {
        playerPlugins = pluginManager.getPlugins(Plugin.Type.PLAYER);
    }

    /**
     * A new instance of the first player plug-in whose class is a PlayerContract, or null.
     */
    public static PlayerContract getPlayer() {
        for (Plugin plugin : playerPlugins) {
            Object player = plugin.createNewInstance();
            if (player instanceof PlayerContract) {
                return (PlayerContract) player;
            }
        }
        return null;
    }

    /**
     * Plays the item's stream. The system player is started for requestCode; a negative code asks
     * no result.
     */
    public static void play(Activity activity, APVodItem item, AdsConfiguration configuration, int requestCode) {
        PlayerContract player = getPlayer();
        if (player != null) {
            player.playInFullscreen(activity, item, configuration, requestCode);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(item.getStream_url()), "video/*");
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            APLogger.error(TAG, "No video player for " + item.getStream_url(), e);
        }
    }
}
