/*
 * Builds the ad wrapper for a component; each call constructs a new DFPAdView, whatever ad
 * provider the metadata names.
 */
package com.calletro.genericapp.components.utils;

import android.content.Context;

import com.calletro.genericapp.components.model.ComponentMetaData;

public abstract class AdViewWrapperFactory {

    public static AbstractAdViewWrapper createAdViewWrapper(Context context, ComponentMetaData componentMetaData) {
        return new DFPAdView(context, componentMetaData);
    }
}
