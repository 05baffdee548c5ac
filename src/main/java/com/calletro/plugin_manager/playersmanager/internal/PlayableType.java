package com.calletro.plugin_manager.playersmanager.internal;

/**
 * The kind of a Playable.
 */
public enum PlayableType {
    Audio
}
