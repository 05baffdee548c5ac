package com.calletro.genericapp.components.utils;

import android.app.Activity;

import com.calletro.genericapp.activities.base.GenericBaseFragmentActivity;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

/**
 * Helpers for activities that show components.
 */
public class ComponentsUtil {

    static final String BACKGROUND_DRAWABLE_NAME = "app_background";

    /**
     * Puts the app's background drawable (resource "app_background") behind the activity's
     * content; without one, the theme's background stays.
     */
    public static void setActivityBackgroundImage(Activity activity) {
        int backgroundId = OSUtil.getDrawableResourceIdentifier(BACKGROUND_DRAWABLE_NAME);
        if (backgroundId > 0) {
            activity.getWindow().setBackgroundDrawableResource(backgroundId);
        }
    }

    /**
     * Loaded data names the screen only when the shown screen has no UI builder name of its own.
     */
    public static boolean shouldUpdateScreenTitle(Activity activity) {
        if (activity instanceof GenericBaseFragmentActivity) {
            String screenId = ((GenericBaseFragmentActivity) activity).getCurrentScreenId();
            ZappScreen screen = StringUtil.isEmpty(screenId) ? null : ScreensManager.getInstance().getScreenForID(screenId);
            return screen == null || StringUtil.isEmpty(screen.screenName);
        }
        return true;
    }
}
