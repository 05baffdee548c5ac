package com.calletro.plugin_manager.playersmanager;

import com.calletro.plugin_manager.playersmanager.internal.PlayableType;

import java.util.Map;

/**
 * Something a player can play: its content, overlay and pre-roll urls and what is shown and
 * logged with it.
 */
public interface Playable {

    boolean isList();

    Map<String, String> getAnalyticsParams();

    String getPlayableName();

    String getPlayableDescription();

    String getContentVideoURL();

    String getOverlayURL();

    String getPrerollVideoURL();

    String getPrerollSplashURL();

    String getFacebookObjectID();

    boolean isLive();

    Object getExternalPolicy();

    String getPublicPageURL();

    boolean isCaptureMomentEnabled();

    boolean isEqualToPlayable(Playable playable);

    PlayableType getPlayableType();

    String getPlayableId();
}
