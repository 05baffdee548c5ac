package com.calletro.genericapp.components.utils;

import android.content.Context;
import android.view.View;

import com.calletro.genericapp.components.model.ComponentMetaData;

import java.util.TreeMap;

/**
 * A banner component's ad: made by AdViewWrapperFactory from the component's metadata (ad unit,
 * provider, banner type). The view to show is getAdView; getAdParams are the ad's analytics
 * parameters.
 */
public abstract class AbstractAdViewWrapper {

    /** What the component hears about its ad. */
    public interface AdListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdFailedToLoad(int errorCode);
    }

    public AbstractAdViewWrapper(Context context, ComponentMetaData componentMetaData) {
    }

    public abstract View getAdView();

    public abstract TreeMap<String, String> getAdParams();

    /** True when the ad is reloaded in another size. */
    public abstract boolean willReload();

    /** Subclasses pass their ad's callbacks on to the listener. */
    public void setListener(AdListener adListener) {
    }
}
