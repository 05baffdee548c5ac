/*
 * Drives a Google PublisherAdView for the plugin's AdView and reports its listener events as
 * AdViewState changes. init must run first to create the ad view and its listener.
 * loadAd(AdConfig) then sets the unit id and size and starts a request. getSize and
 * reloadAdWithSize read the stored adConfig, so they need that call to have happened first. Failed
 * loads are retried automatically up to a limit.
 */
package com.calletro.dfpplugin

import android.annotation.SuppressLint
import android.content.Context
import com.calletro.plugins.advertisement.model.AdConfig
import com.calletro.plugins.advertisement.presenter.AdViewPresenter
import com.calletro.plugins.advertisement.view.AdView
import com.calletro.plugins.advertisement.view.AdViewSize
import com.calletro.plugins.advertisement.view.AdViewState
import com.calletro.plugins.advertisement.view.Size
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView

class DfpViewPresenter(var context: Context) : AdViewPresenter {

    override fun getProviderName(): String {
        return "DFP"
    }

    override fun getSize(): Size {
        // Throws if loadAd(AdConfig) has not stored a config yet, since adConfig is lateinit.
        return BannerSizeResolver.toSize(adConfig.adBannerSize)
    }

    lateinit var adView: AdView
    lateinit var publisherAdView: PublisherAdView
    lateinit var adConfig: AdConfig
    /**
     * Counts consecutive failures: failures one to four each start another request, the fifth
     * stops retrying, and a successful load resets the count.
     */
    var loadCounter = 0


    override fun init(component: AdView) {
        adView = component
        publisherAdView = PublisherAdView(context)
        publisherAdView.adListener = object : AdListener() {
            override fun onAdOpened() {
                adView.stateChanged(AdViewState.OPENED)
            }

            override fun onAdLoaded() {
                // The loaded view is handed over before the LOADED state is reported.
                adView.adLoaded(publisherAdView)
                adView.stateChanged(AdViewState.LOADED)
                loadCounter = 0
            }

            override fun onAdLeftApplication() {
                adView.stateChanged(AdViewState.LEFT)
            }

            override fun onAdClosed() {
                adView.stateChanged(AdViewState.CLOSED)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                adView.adLoadFailed(Exception(this.javaClass.simpleName + " could not load AdView. Failed with error code " + errorCode))
                adView.stateChanged(AdViewState.FAILED)
                // retry until five consecutive failures
                if (++loadCounter < 5) {
                    loadAd()
                }
            }
        }
    }

    /**
     * Sends a new empty request with whatever unit id and size are already set on publisherAdView.
     */
    @SuppressLint("MissingPermission")
    fun loadAd() {
        val adRequest = PublisherAdRequest.Builder().build()
        adView.stateChanged(AdViewState.LOADING)
        publisherAdView.loadAd(adRequest)
    }

    override fun loadAd(adConfig: AdConfig) {
        // Stored first so that getSize and reloadAdWithSize can read it.
        this.adConfig = adConfig
        publisherAdView.adUnitId = adConfig.adUnitId
        publisherAdView.setAdSizes(AdSizeMapper.map(adConfig.adBannerSize))
        loadAd()
    }

    override fun reloadAdWithSize(adSize: AdViewSize) {
        // getSize and the ad view now take the new size. The unit id stays as set by
        // loadAd(AdConfig).
        adConfig.adBannerSize = adSize
        publisherAdView.setAdSizes(AdSizeMapper.map(adSize))
        loadAd()
    }
}
