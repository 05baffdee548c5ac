/*
 * Converts the plugin's AdViewSize choices into Google Mobile Ads AdSize values for the ad
 * request.
 */
package com.calletro.dfpplugin

import com.calletro.plugins.advertisement.view.AdViewSize
import com.calletro.util.OSUtil
import com.google.android.gms.ads.AdSize

object AdSizeMapper {

    fun map(adviewSize: AdViewSize): AdSize =
            when (adviewSize) {
                // Tablets get the wider leaderboard, phones the standard banner.
                AdViewSize.STANDARD_BANNER -> if (OSUtil.isTablet()) AdSize.LEADERBOARD else AdSize.BANNER
                AdViewSize.SMART_BANNER -> AdSize.SMART_BANNER
                AdViewSize.BOX_BANNER -> AdSize(300, 250)
                AdViewSize.INTERSTITIAL -> AdSize.FULL_BANNER
            }
}
