/*
 * Reacts to lost network connectivity by opening a configured internal URL scheme, or by finishing
 * the plugin hook when no scheme is configured. setPluginConfigurationParams supplies the scheme
 * and the show-on-launch flag, and both startup entry points read them. executeOnStartup checks
 * connectivity once, when the flag is set. executeOnApplicationReady installs activity lifecycle
 * callbacks: a started activity registers a connectivity listener, and a stopped activity other
 * than AppIntroActivity unregisters it. The stored context, hook listener and registered flag are
 * shared by these paths, and each entry point overwrites the first two.
 */
package com.calletro.offline;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;

import com.calletro.activities.base.AppIntroActivity;
import com.calletro.plugin_manager.hook.ApplicationLoaderHookUpI;
import com.calletro.plugin_manager.hook.HookListener;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.UrlSchemeUtil;

import java.util.Map;

public class OfflineModeHandler implements ApplicationLoaderHookUpI {

    /**
     * Map keys read by setPluginConfigurationParams; values are cast to String there.
     */
    public static final String SHOW_ON_APP_LAUNCH_KEY = "show_on_app_launch";
    public static final String URL_SCHEME_KEY = "url_scheme";

    private Context context;
    private HookListener hookListener;
    private String urlScheme;
    private boolean showOnAppLaunch;

    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * True while either the network callback or the broadcast receiver is registered; it makes
     * repeated register and unregister calls no-ops.
     */
    private boolean connectivityListenerRegistered;
    /**
     * Used on API 24 and later; losing the default network and finding no network both lead to
     * handleOffline.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            handleOffline();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            handleOffline();
        }
    };

    /**
     * Used below API 24 for CONNECTIVITY_ACTION broadcasts; only a broadcast flagged with
     * EXTRA_NO_CONNECTIVITY triggers offline handling, so broadcasts about regained connectivity
     * are ignored.
     */
    public class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                handleOffline();
            }
        }
    }

    private void registerConnectivityListener(){
        // Registered once, however many activities start before one stops.
        if (connectivityListenerRegistered) {
            return;
        }
        connectivityListenerRegistered = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }else{
            connectivityChangeReceiver = new ConnectivityChangeReceiver();
            context.registerReceiver(connectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterConnectivityListener(){
        if (!connectivityListenerRegistered) {
            return;
        }
        // The flag is cleared before unregistering, so a second stop in a row returns early
        // instead of unregistering twice.
        connectivityListenerRegistered = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }else{
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that exception is caught and ignored here.
            try {
                context.unregisterReceiver(connectivityChangeReceiver);
            }catch (IllegalArgumentException e){

            }
        }
    }

    /**
     * With a non-empty urlScheme only the scheme is opened and the hook listener is not called;
     * with a null or empty scheme the hook is finished instead.
     */
    private void handleOffline() {
        if (StringUtil.isNotEmpty(urlScheme)) {
            UrlSchemeUtil.handleInternalUrlScheme(context, urlScheme);
        } else {
            hookListener.onHookFinished();
        }
    }

    @Override
    public void executeOnApplicationReady(Context applicationContext, HookListener listener) {
        this.hookListener = listener;
        // The application context is stored so the cast to Application below holds and the
        // reference outlives any single activity.
        this.context = applicationContext.getApplicationContext();

        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {


            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each started activity registers the listener unless it is registered already.
                registerConnectivityListener();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopping AppIntroActivity leaves the listener registered, so going from the
                // intro screen to the next activity keeps connectivity monitoring active.
                if (!(activity instanceof AppIntroActivity)) {
                    unregisterConnectivityListener();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (!(activity instanceof AppIntroActivity)) {
                    // The first non-intro activity to be destroyed removes these callbacks, after
                    // which later activity starts and stops no longer register or unregister the
                    // listener.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });

        // The hook is finished here only when a connection exists; with no connection this method
        // does not call the listener.
        if (OSUtil.hasNetworkConnection(applicationContext)) {
            listener.onHookFinished();
        }
    }

    @Override
    public void executeOnStartup(Context context, HookListener listener) {
        // Unlike executeOnApplicationReady, the given context is stored as passed.
        this.context = context;
        this.hookListener = listener;

        // Example: showOnAppLaunch true and offline leads to handleOffline; showOnAppLaunch false
        // finishes the hook at once whatever the connectivity.
        if (showOnAppLaunch && (!OSUtil.hasNetworkConnection(context))) {
            handleOffline();
        } else {
            listener.onHookFinished();
        }
    }

    @Override
    public void setPluginConfigurationParams(Map map) {
        // A missing URL_SCHEME_KEY entry leaves urlScheme null, so handleOffline then finishes the
        // hook.
        urlScheme = (String) map.get(URL_SCHEME_KEY);
        showOnAppLaunch = StringUtil.booleanValue((String) map.get(SHOW_ON_APP_LAUNCH_KEY));
    }
}
