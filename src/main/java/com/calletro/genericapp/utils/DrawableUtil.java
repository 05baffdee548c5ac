package com.calletro.genericapp.utils;

import android.graphics.drawable.Drawable;

import com.calletro.app.CustomApplication;
import com.calletro.model.APChannel;
import com.calletro.model.APModel;
import com.calletro.util.OSUtil;

/**
 * Drawables chosen from a model.
 */
public class DrawableUtil {

    static final String LIVE_BADGE = "tv_live_badge";

    /**
     * The live badge for a channel; null (no badge) for any other model.
     */
    public static Drawable findBadgeDrawableForModel(APModel model) {
        if (model instanceof APChannel) {
            return CustomApplication.getAppContext().getResources().getDrawable(OSUtil.getDrawableResourceIdentifier(LIVE_BADGE));
        }
        return null;
    }
}
