package com.calletro.player;

import android.app.Activity;

import com.calletro.model.APVodItem;
import com.calletro.plugin_manager.playersmanager.AdsConfiguration;
import com.calletro.plugin_manager.playersmanager.internal.PlayersManager;
import com.calletro.util.APLogger;
import com.calletro.util.StringUtil;

/**
 * Starts the playback of a VOD item, with the ads its configuration asks for, through the
 * PlayersManager.
 */
public class VideoAdsUtil {

    private static final String TAG = VideoAdsUtil.class.getSimpleName();

    /**
     * Plays the item; an item without a stream url is not played. requestCode is the code the
     * player is started for (negative: no result is asked).
     */
    public static void playAdVideo(Activity activity, APVodItem item, int requestCode, AdsConfiguration configuration) {
        if (StringUtil.isEmpty(item.getStream_url())) {
            APLogger.error(TAG, "No stream url for item " + item.getId());
            return;
        }
        PlayersManager.play(activity, item, configuration, requestCode);
    }
}
