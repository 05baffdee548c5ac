// Stand-in for the chromecast plug-in ("chromecast_generic" in plugin_configurations.json), a
// CastPlugin made for a cast device and the Google Cast framework, which cannot be had here. It
// reads the receiver app id from its configuration and, when given a cast button, lets that button
// pick remote-playback routes of the media router.
package com.calletro.chromecast;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;

import com.calletro.plugin_manager.CastPlugin;

import java.util.Map;

public class ChromecastGenericPlugin implements CastPlugin {

	public static final String RECEIVER_APP_ID_KEY = "receiver_app_id";

	private Map<String, String> configuration;

	@Override
	public void setPluginConfig(Map<String, String> configuration) {
		this.configuration = configuration;
	}

	@Override
	public String getReceiverAppId() {
		String id = configuration == null ? null : configuration.get(RECEIVER_APP_ID_KEY);
		return TextUtils.isEmpty(id) ? null : id;
	}

	@Override
	public void init(Activity activity, Lifecycle lifecycle, Map<String, Object> params) {
	}

	@Override
	public void initCastButton(MediaRouteButton castButton) {
		castButton.setRouteSelector(new MediaRouteSelector.Builder()
				.addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
				.build());
	}
}
