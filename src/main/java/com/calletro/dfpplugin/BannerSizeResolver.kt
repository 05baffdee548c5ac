/*
 * Computes the on-screen size, in density-independent units, that each AdViewSize will take, using
 * the system display metrics. Fixed banners use the library's AdSize dimensions, while smart
 * banners and interstitials take their width from the screen.
 */
package com.calletro.dfpplugin

import android.content.res.Resources
import android.util.DisplayMetrics
import com.calletro.plugins.advertisement.view.AdViewSize
import com.calletro.plugins.advertisement.view.Size
import com.calletro.util.OSUtil
import com.google.android.gms.ads.AdSize

object BannerSizeResolver {

    private const val smartBannerTabletHeight = 90
    private const val smartBannerPortraitHeight = 50
    private const val smartBannerLandscapeHeight = 32

    fun toSize(adviewSize: AdViewSize): Size {
        val deviceWidth = Resources.getSystem().displayMetrics.widthPixels
        val deviceHeight = Resources.getSystem().displayMetrics.heightPixels

        // Density scale factor, for example 480 dpi / 160 = 3.0; both variables hold the same
        // value.
        val screenWidthDpi = Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        val screenHeightDpi = Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()

        // Pixels divided by the scale give dp, for example 1080 px / 3.0 = 360.
        val width = (deviceWidth / screenWidthDpi).toInt()
        val height = (deviceHeight / screenHeightDpi).toInt()

        return when (adviewSize) {
            AdViewSize.STANDARD_BANNER -> {
                if (OSUtil.isTablet()) {
                    Size(AdSize.LEADERBOARD.width, AdSize.LEADERBOARD.height)
                } else {
                    Size(AdSize.BANNER.width, AdSize.BANNER.height)
                }
            }

            AdViewSize.SMART_BANNER -> {
                if (OSUtil.isTablet()) {
                    Size(width, smartBannerTabletHeight)
                } else {
                    // Orientation comes from raw pixels, and a square display counts as landscape.
                    if (deviceHeight > deviceWidth) {
                        Size(width, smartBannerPortraitHeight)
                    } else {
                        Size(width, smartBannerLandscapeHeight)
                    }
                }
            }
            AdViewSize.BOX_BANNER -> Size(300, 250)
            // The interstitial fills the whole screen in dp.
            AdViewSize.INTERSTITIAL -> Size(width, height)
        }
    }
}
