/*
 * Wraps a Google Mobile Ads PublisherAdView for one component. The constructor turns the
 * component's banner type into an AdSize, sets the ad unit and size, builds the analytics
 * parameters from that size, and starts loading straight away. setListener forwards the SDK's
 * load, click and failure callbacks to the app's own AdListener. willReload downgrades a
 * leaderboard to a standard banner and loads again.
 */
package com.calletro.genericapp.components.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calletro.analytics.AdAnalyticsUtil;
import com.calletro.analytics.AdAnalyticsUtilCommon;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.OSUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.TreeMap;

public class DFPAdView extends AbstractAdViewWrapper {
    private PublisherAdView publisherAdView;
    private AdSize adSize;
    private TreeMap<String, String> adParams;


    public DFPAdView(Context context, ComponentMetaData componentMetaData) {
        super(context, componentMetaData);
        // The size must be resolved first, because both setAdSizes and setAnalytics read the
        // adSize field.
        adSize = convertAdSize(componentMetaData.
                getComponentStyle().getBannerType());
        publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdUnitId(componentMetaData.getAdUnitId());
        publisherAdView.setAdSizes(adSize);
        // adParams is computed once from the initial size; reloadWithSize does not recompute it,
        // so it keeps describing the original size.
        setAnalytics(componentMetaData);
        loadAd();
    }

    @Override
    public PublisherAdView getAdView() {
        return publisherAdView;
    }

    /**
     * BANNER becomes LEADERBOARD (728x90) on tablets and BANNER (320x50) elsewhere, and BOX_BANNER
     * becomes 300x250. Any other type falls back to SMART_BANNER, while a null type throws a
     * NullPointerException from the switch.
     */
    private AdSize convertAdSize(ZappScreen.ZappComponentBannerType zappComponentBannerType) {
        switch (zappComponentBannerType) {
            case BANNER:
                return (OSUtil.isTablet())
                        ? AdSize.LEADERBOARD : AdSize.BANNER;
            case SMART_BANNER:
                return AdSize.SMART_BANNER;
            case BOX_BANNER:
                return new AdSize(300, 250);
            default:
                return AdSize.SMART_BANNER;
        }
    }

    private void setAnalytics(ComponentMetaData componentMetaData) {
        this.adParams =
                AdAnalyticsUtil.getAdAnalytics(adSize.toString(),
                        componentMetaData.getAdProvider(),
                        componentMetaData.getAdUnitId(),
                        AdAnalyticsUtilCommon.getBannerDimensions(adSize.getWidth(), adSize.getHeight()));
    }

    @Override
    public TreeMap<String, String> getAdParams() {
        return adParams;
    }

    @SuppressLint("MissingPermission")
    public void loadAd() {
        // Each load builds a fresh request with no extra targeting.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        publisherAdView.loadAd(adRequest);
    }

    /**
     * method that reloads the ad view with the new requested size.
     */
    public void reloadWithSize(AdSize size) {
        publisherAdView.setAdSizes(size);
        loadAd();
    }
    
    @Override
    public boolean willReload() {
    	// Only a LEADERBOARD triggers the reload; once it has been reloaded as BANNER, a later
    	// call returns false.
    	boolean result = getAdView().getAdSize().equals(AdSize.LEADERBOARD);
    	if(result) {
    		reloadWithSize(AdSize.BANNER);
    	}
    	return result; 
    }

    @Override
    public void setListener(AdListener adListener) {
        super.setListener(adListener);
        // Only these three callbacks are forwarded; the other AdListener events keep the SDK's
        // empty defaults.
        publisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }
}
