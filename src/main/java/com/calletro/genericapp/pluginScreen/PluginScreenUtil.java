/*
 * Turns a screen id into a PluginScreen instance, and hands prepared fragments to host activities.
 * The id is looked up in ScreensManager to get its screen type, but only when
 * AppData.isUIBuilder() is true. PluginManager then maps the type to a Plugin, and the plugin's
 * class name is turned into an object. Every lookup step returns null instead of throwing, so
 * callers must null-check the result.
 */
package com.calletro.genericapp.pluginScreen;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.genericapp.activities.GenericSetFragmentActivity;
import com.calletro.genericapp.activities.base.GenericBaseFragmentActivity;
import com.calletro.genericapp.fragments.ReactNativeFragment;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.reactnative.plugins.APReactNativeAdapter;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.calletro.zapproot.datatype.NavigationMenuItem;

public class PluginScreenUtil {
    public static final String EXTRA_PROPS = "extraProps";
    public static final String TITLE = "title";
    public static final String STYLES = "styles";
    public static final String GENERAL = "general";
    public static final String PLUGIN = "plugin";
    public static final String UIBUILDER_SCREEN_MODEL = "uibuilder_screen_model";
    public static final String DATA_SOURCE = "data_source_model";
    public static final String TYPE = "type";

    /**
     * Returns null when UI builder mode is off, when the id has no screen, or when the screen type
     * has no registered plugin.
     */
    public static PluginScreen getPluginScreenByScreenId(String screenId) {
        String screenType = getScreenType(screenId);
        return getPluginScreenByScreenType(screenType);
    }

    public static PluginScreen getPluginScreenByScreenType(String screenType) {

        if (StringUtil.isNotEmpty(screenType)) {
            Plugin plugin = PluginManager.getInstance().getPlugin(screenType);
            if (plugin != null) {
                // Any class name containing the adapter's full name gets a fresh
                // ReactNativeFragment rather than an instance of plugin.className itself.
                return plugin.className.contains(APReactNativeAdapter.class.getName()) ? new ReactNativeFragment() : getPluginScreen(plugin.className);
            }

        }
        return null;
    }

    public static PluginScreen getPluginScreenByClassName(String className) {
        return getPluginScreen(className);
    }

    static PluginScreen getPluginScreen(String className) {
        try {
            // Needs an accessible no-arg constructor. A missing class, a failed constructor, or a
            // class that is not a PluginScreen (ClassCastException) is caught, logged, and turned
            // into null.
            return (PluginScreen) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e(PluginScreenUtil.class.getName(), e.getLocalizedMessage());
        }
        return null;
    }

    public static boolean isPluginScreenType(String screenId) {
        boolean result = false;
        ZappScreen zappScreen = null;

        if (StringUtil.isNotEmpty(screenId) && AppData.isUIBuilder()) {
            zappScreen = ScreensManager.getInstance().getScreenForID(screenId);
        }

        // A non-empty type other than the two built-in ones counts as a plugin screen. For
        // example, "favorites" yields false, and any other non-empty type yields true.
        if (zappScreen != null && StringUtil.isNotEmpty(zappScreen.screenType) && !"general_content".equals(zappScreen.screenType) && !"favorites".equals(zappScreen.screenType)) {
            result = true;

        }
        return result;
    }

    public static String getScreenType(String screenId) {
        String type = null;
        ZappScreen zappScreen = null;

        // Unlike isPluginScreenType, this does not check screenId for emptiness before the lookup.
        if (AppData.isUIBuilder()) {
            zappScreen = ScreensManager.getInstance().getScreenForID(screenId);
        }

        if (zappScreen != null) {
            type = zappScreen.screenType;
        }

        return type;
    }

    public static void presentNativeFragment(Context context, Fragment presentedFragment, String title, boolean addToHistory, NavigationMenuItem.Type menuItemType) {
        // Contexts that are not GenericBaseFragmentActivity are ignored without error. The
        // fragment is presented at position 0, and the title is set afterwards.
        if (context instanceof GenericBaseFragmentActivity) {
            GenericBaseFragmentActivity activity = ((GenericBaseFragmentActivity) context);
            activity.getGenericAppFragmentManager().presentFragment(presentedFragment, 0, addToHistory, menuItemType);
            activity.setTitle(title);
        }
    }

    public static void presentRNFragment(Context context, Fragment fragment) {
        // Only GenericMainFragmentActivity contexts are handled, and the fragment is always added
        // under the EXTERNAL_LINK menu type.
        if(context instanceof GenericMainFragmentActivity) {
            ((GenericMainFragmentActivity) context).addFragment(fragment, NavigationMenuItem.Type.EXTERNAL_LINK);
        }
    }


    public static void presentRNFragmentActivity(Context context, String title, Fragment fragment) {
        // The supplier lambda returns the same captured fragment instance each time it is called.
        GenericSetFragmentActivity.launchGenericSetFragmentActivity(context, title, () -> fragment);
    }

}
