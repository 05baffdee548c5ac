package com.calletro.genericapp.components.mappers

import com.calletro.atom.model.APAtomFeed
import com.google.gson.Gson

/**
 * Maps a component's feed to the extra props of its React Native view: the feed's first entry as
 * JSON, or null when the feed has no entries.
 */
object RnExtraPropsMapper {
    fun map(feed: APAtomFeed): String? = feed.entries.firstOrNull()?.let { Gson().toJson(it) }
}
