package com.calletro.genericapp.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.calletro.model.APModel;
import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewSize;
import com.calletro.plugins.advertisement.view.AdViewState;
import com.calletro.util.APLogger;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.calletro.util.ui.banner.APBannerViewController;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Interstitial ads: a full-screen ad from the app's advertisement plug-in, for the ad unit of the
 * "generic_interstitial" app extension.
 */
public class GenericAdsUtil {

    private static final String TAG = GenericAdsUtil.class.getSimpleName();
    public static final String INTERSTITIAL_EXTENSION = "generic_interstitial";

    /**
     * Per activity: false while its interstitial loads, true once it was displayed.
     */
    private static final Map<Activity, Boolean> interstitials = new WeakHashMap<>();

    /**
     * Requests an interstitial shown over the activity once it loads, unless one is loading or
     * was displayed there. Returns true only when one was displayed over the activity; a failed
     * load is requested again on the next call.
     */
    public static boolean displayInterstitial(final Activity activity, APModel model) {
        if (interstitials.containsKey(activity)) {
            return interstitials.get(activity);
        }
        String adUnitId = (String) AppData.getAPExtension(INTERSTITIAL_EXTENSION);
        if (StringUtil.isEmpty(adUnitId)) {
            return false;
        }
        AdViewPresenter presenter = APBannerViewController.createAdViewPresenter(activity);
        if (presenter == null) {
            return false;
        }
        presenter.init(new AdView() {
            @Override
            public void stateChanged(AdViewState state) {
            }

            @Override
            public void adLoaded(View view) {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(view);
                dialog.show();
                interstitials.put(activity, true);
            }

            @Override
            public void adLoadFailed(Exception exception) {
                APLogger.error(TAG, "no interstitial: " + exception.getMessage());
                interstitials.remove(activity);
            }
        });
        interstitials.put(activity, false);
        presenter.loadAd(new AdConfig(adUnitId, AdViewSize.INTERSTITIAL));
        return false;
    }
}
