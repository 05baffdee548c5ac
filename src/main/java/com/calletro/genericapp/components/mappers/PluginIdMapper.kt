/*
 * Maps a component type to a plugin id string, or to null for any type not listed.
 */
package com.calletro.genericapp.components.mappers

import com.calletro.genericapp.components.model.ComponentMetaData.ComponentType
import com.calletro.genericapp.components.model.ComponentMetaData.ComponentType.*

object PluginIdMapper {
    fun map(componentType : ComponentType) : String? = when(componentType) {
        // These types use their enum name in lower case, so FIXTURES_TENNIS_CALENDAR gives
        // "fixtures_tennis_calendar".
        STANDINGS,
        FIXTURES,
        LIVE_TICKER,
        SQUAD,
        TOP_PLAYER,
        TRANSFERS,
        LIVE_MATCH,
        INFO,
        STATS,
        FIXTURES_MOTORSPORT_CALENDAR,
        FIXTURES_MOTORSPORT_SCHEDULE,
        FIXTURES_TENNIS_CALENDAR,
        FIXTURES_TENNIS_GRAND_SLAM_CALENDAR -> componentType.name.toLowerCase()

        MATCH_BOX -> "MatchBox-ReactNative"
        else -> null
    }
}
