package com.calletro.authprovider;

import android.app.Activity;
import android.content.Intent;

import com.calletro.model.APVodItem;
import com.calletro.player.VideoAdsUtil;
import com.calletro.plugin_manager.playersmanager.AdsConfiguration;
import com.calletro.util.StringUtil;

/**
 * Takes a sign-in screen's result for an item: on success the provider's token is kept and the
 * item is played; a cancelled sign-in changes nothing.
 */
public class AuthenticationProviderBaseHandler {

    protected final Activity activity;
    protected final APVodItem item;

    public AuthenticationProviderBaseHandler(Activity activity, APVodItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void handleActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String providerId = data.getStringExtra(AuthenticationProviderUtil.PROVIDER_ID_KEY);
        String token = data.getStringExtra(AuthenticationProviderUtil.TOKEN_KEY);
        if (StringUtil.isNotEmpty(providerId) && StringUtil.isNotEmpty(token)) {
            AuthenticationProviderUtil.setToken(providerId, token);
        }
        AdsConfiguration configuration = new AdsConfiguration();
        configuration.setCategoryId(item.getShow_category_id());
        // -1: the player is started without asking a result.
        VideoAdsUtil.playAdVideo(activity, item, -1, configuration);
    }
}
