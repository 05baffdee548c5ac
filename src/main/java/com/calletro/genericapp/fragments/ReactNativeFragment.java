/*
 * present and onCreateView split the work. present packs the plugin id, the JSON extra props and
 * the screen id into the fragment's arguments, then hands the fragment to PluginScreenUtil.
 * onCreateView reads those arguments back, finds the plugin and asks it to load its view into an
 * empty FrameLayout. The arguments must therefore be set before the view is created. The React
 * view is added only when loading finishes; until then, or after an error, the frame stays empty.
 */
package com.calletro.genericapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.calletro.atom.model.APAtomEntry;
import com.calletro.genericapp.pluginScreen.PluginScreen;
import com.calletro.genericapp.pluginScreen.PluginScreenUtil;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.genericapp.zapp_root.PhoneContentConfigurator;
import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;
import com.calletro.plugin_manager.reactnative.ReactNativePluginManager;
import com.calletro.plugin_manager.reactnative.ReactNativePluginProps;
import com.calletro.plugin_manager.reactnative.ReactNativeViewController;
import com.calletro.util.APDebugUtil;
import com.calletro.util.APLogger;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The plugin screen of a React Native plugin: shows the plugin's React Native view. The plugin is
 * the type of the UI builder screen in the extra props (PluginScreenUtil.UIBUILDER_SCREEN_MODEL);
 * the extra props and the entry (as PluginScreenUtil.DATA_SOURCE) go to the view as JSON.
 */
public class ReactNativeFragment extends Fragment implements PluginScreen {

    private static final String TAG = ReactNativeFragment.class.getSimpleName();
    public static final String MODULE_NAME = "RNRoot";
    private static final String ARG_PLUGIN_ID = "plugin_id";
    private static final String ARG_EXTRA_PROPS = "extra_props";

    /**
     * Within the Zapp container the screen replaces the main activity's content; otherwise it opens
     * in an activity of its own.
     */
    @Override
    public void present(Context context, HashMap<String, Object> extraProps, APAtomEntry entry, boolean hostedWithinZappContainer) {
        // The screen's screenType names the plugin; without a screen model the stored plugin id is
        // null.
        ZappScreen screen = (ZappScreen) extraProps.get(PluginScreenUtil.UIBUILDER_SCREEN_MODEL);
        // Copied so that adding the entry does not change the caller's map.
        HashMap<String, Object> props = new HashMap<>(extraProps);
        if (entry != null) {
            // A null entry leaves DATA_SOURCE out instead of storing a null value.
            props.put(PluginScreenUtil.DATA_SOURCE, entry);
        }
        Bundle args = new Bundle();
        args.putString(ARG_PLUGIN_ID, screen == null ? null : screen.screenType);
        // Gson serializes the whole map, including the ZappScreen model and the entry, so the view
        // receives their fields as JSON.
        args.putString(ARG_EXTRA_PROPS, new Gson().toJson(props));
        // The screen id in extraProps must be a String or absent; any other type throws
        // ClassCastException here.
        args.putString(PhoneContentConfigurator.SCREEN_ID_KEY, (String) extraProps.get(PhoneContentConfigurator.SCREEN_ID_KEY));
        // The arguments are set before presenting because onCreateView takes everything from them.
        setArguments(args);

        if (hostedWithinZappContainer) {
            PluginScreenUtil.presentRNFragment(context, this);
        } else {
            PluginScreenUtil.presentRNFragmentActivity(context, (String) extraProps.get(PluginScreenUtil.TITLE), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout root = new FrameLayout(inflater.getContext());
        Bundle args = getArguments();
        // Null arguments give a null plugin id.
        ReactNativeBasePlugin plugin = ReactNativePluginManager.getReactNativePluginById(args == null ? null : args.getString(ARG_PLUGIN_ID));
        // When no plugin is found, the error is logged and the empty frame is returned instead of
        // failing.
        if (plugin == null) {
            APLogger.error(TAG, "no React Native plugin for this screen");
            return root;
        }
        plugin.loadReactNativeView(new ReactNativePluginProps.ReactNativePluginPropsBuilder(getActivity())
                .setBundleURL(plugin.plugin.reactBundleUrl)
                .setModuleName(MODULE_NAME)
                .setShouldLoadLocalBundle(APDebugUtil.shouldLoadReactNativeLocalBundle())
                .setExtraProps(args.getString(ARG_EXTRA_PROPS))
                .setListener(new ReactNativeBasePlugin.ReactViewLoaderListener() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadFinished(ReactNativeViewController viewController) {
                        // root is final so this callback, which may run after onCreateView has
                        // returned, adds the loaded view to the frame that was returned.
                        root.addView(viewController.getView());
                    }

                    @Override
                    public void onError(Exception e) {
                        // Load errors are only logged, and the frame stays empty.
                        APLogger.error(TAG, "cannot load the React Native view", e);
                    }

                    @Override
                    public void onLoadCanceled() {
                    }
                })
                .build());
        return root;
    }
}
