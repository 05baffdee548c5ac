/*
 * Hosts the QuickBrick React Native app inside a QuickBrickActivity. start() builds a
 * ReactInstanceManager from the bundled JS asset, along with the default, plugin and communication
 * packages. It then creates the React context in the background. When the context is ready,
 * onReactContextInitialized mounts a ReactRootView running the "QuickBrickApp" module, and JS
 * later reports "quickBrickReady" through quickBrickEvent. The activity must forward its pause,
 * resume, destroy, back and key events here. Failures and readiness reach the activity only
 * through the QBEventsListener, so that listener should be set before start().
 */
package com.calletro.genericapp.quickbrick;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import com.calletro.genericapp.activities.QuickBrickActivity;
import com.calletro.genericapp.quickbrick.listeners.QuickBrickCommunicationListener;
import com.calletro.util.OSUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.FileNotFoundException;
import java.io.IOException;

public class QuickBrickManager implements QuickBrickCommunicationListener,
        ReactInstanceManager.ReactInstanceEventListener,
        DefaultHardwareBackBtnHandler {

    /**
     * Uses the runtime class's simple name, so subclasses log under their own name.
     */
    private final String TAG = getClass().getSimpleName();
    private static final String REACT_NATIVE_MODULE_NAME = "QuickBrickApp";
    private static final String JS_BUNDLE_PATH = "main.jsbundle";
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;
    private final QuickBrickActivity rootActivity;

    private final Application application;
    private ReactPackagesManager reactPackagesManager;

    private String debugPackagerRoot;

    /**
     * Starts at construction time, so an R press within 250 ms of construction already counts as a
     * double tap.
     */
    private Long lastRefreshTap = System.currentTimeMillis();
    private boolean initialized;

    public QuickBrickManager(QuickBrickActivity context) {
        this.rootActivity = context;
        this.application = context.getApplication();
        reactPackagesManager = new ReactPackagesManager();
        debugPackagerRoot = getDebugPackagerRoot();
    }

    public ReactRootView getReactRootView()
    {
        return reactRootView;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * With React running, back goes to JS first. If JS does not consume it, React calls
     * invokeDefaultOnBackPressed, which falls back to the activity.
     */
    public void onBackPressed(){
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            rootActivity.onBackPressed();
        }
    }

    public void onPause(){
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(rootActivity);
        }
    }

    public void onResume(){
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(rootActivity, this);
        }
    }

    /**
     * Unmounting the root view after the host-destroy call releases the mounted JS application.
     */
    public void onDestroy(){
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(rootActivity);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

//    does NOT handle onKeyUp
    public boolean onKeyDownDebug(int keyCode){
        // Debug keys work only when a packager root resource was found and the instance manager
        // exists.
        if (debugPackagerRoot.isEmpty() || reactInstanceManager == null)
            return false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                reactInstanceManager.showDevOptionsDialog();
                return true;
            case KeyEvent.KEYCODE_R:
                // The first R press only records its time; a second one within 250 ms reloads the
                // JS context.
                if (isDoubleTap()) {
                    reactInstanceManager.recreateReactContextInBackground();
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isDoubleTap() {
        Long currentTime = System.currentTimeMillis();
        // For example, if the last tap was at 1000 and this one is at 1200, the 200 ms gap returns
        // true and lastRefreshTap stays at 1000. A tap at 1300 would instead return false and
        // store 1300.
        if (currentTime - lastRefreshTap < 250) {
            return true;
        }
        lastRefreshTap = currentTime;
        return false;
    }

    private QBEventsListener listener;
    public interface QBEventsListener{
        void onShowQuickBrickView();
        void onError(Exception e);
    }

    public void setQBEventsListener(QBEventsListener listener)
    {
        this.listener = listener;
    }


    public void start() {
        // The listener is registered before createReactContextInBackground so that the
        // initialization callback cannot be missed.
        try {
            reactInstanceManager = getReactInstanceManager();

//            create react context
            reactInstanceManager.addReactInstanceEventListener(this);
            reactInstanceManager.createReactContextInBackground();

        } catch (Exception e)
        {
            // Errors such as a missing bundle asset are dropped silently when no QBEventsListener
            // is set.
            if (listener != null) {
                listener.onError(e);
            }
        }
    }


    private String getDebugPackagerRoot() {
        String root = "";
        // A missing or zero resource id leaves the root empty, which disables onKeyDownDebug.
        int packagerRootResId = OSUtil.getStringResourceIdentifier("REACT_NATIVE_PACKAGER_ROOT");
        if (packagerRootResId > 0) {
            root = rootActivity.getString(packagerRootResId);
        }

        return root;
    }

    private ReactInstanceManager getReactInstanceManager() throws FileNotFoundException {
        return  isUsingDevPackager() ? getInstanceManagerWithPackager() : getInstanceManagerWithBundle();
    }

    private ReactInstanceManager getInstanceManagerWithPackager(){
        //points to the packager for debug purposes only
        PreferenceManager.getDefaultSharedPreferences(application).edit().
                putString("debug_http_host", debugPackagerRoot).apply();

        return getQuickBrickReactManagerBuilder()
                .setUseDeveloperSupport(true)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .build();
    }

    private ReactInstanceManager getInstanceManagerWithBundle() throws FileNotFoundException {
        if (assetExists(JS_BUNDLE_PATH)) {
            return getQuickBrickReactManagerBuilder()
                    .setJSBundleFile("assets://" + JS_BUNDLE_PATH)
                    .build();
        } else {
            // Thrown exceptions travel back through start(), which reports them to
            // listener.onError.
            throw new FileNotFoundException("bundle not found in path: assets://" + JS_BUNDLE_PATH);
        }
    }

    private ReactInstanceManagerBuilder getQuickBrickReactManagerBuilder() {
        // The package lists are initialized again on every builder call.
        reactPackagesManager.initializeDefaultPackages();
        reactPackagesManager.initializePackagesFromPlugins();
        // Passes this manager in, so JS events reach quickBrickEvent on this object.
        reactPackagesManager.addExtraPackage(new QuickBrickCommunicationReactPackage(this));

        return ReactInstanceManager.builder()
                .setApplication(application)
                .addPackages(reactPackagesManager.getAllReactPackages())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
    }



//    start react root view
    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        // Removing the listener first means a later context recreation, such as an R double tap,
        // does not build another root view.
        reactInstanceManager.removeReactInstanceEventListener(this);
        reactRootView = new ReactRootView(reactContext);
        // The flag is set before the JS module starts, so isInitialized() is true as soon as the
        // view exists, even before JS reports readiness.
        initialized = true;
        reactRootView.startReactApplication(reactInstanceManager, REACT_NATIVE_MODULE_NAME, null);
    }

    @Override
    public void quickBrickEvent(String eventName, ReadableMap params) {
        switch (eventName) {
            case "quickBrickReady":
                if (listener != null) {
                    listener.onShowQuickBrickView();
                }
                break;
            default:
                // Unknown events are logged together with their payload, and no listener is
                // notified.
                Log.e(TAG, "Got unrecognized quickBrickEvent. eventName: " + eventName +
                                " payload: " + params.toString());
                break;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        rootActivity.onBackPressed();
    }


    private boolean isUsingDevPackager(){
        return false;
    }

    private boolean assetExists(String assetPath){
        boolean exists = false;
        try {
            // Opening and closing the stream only proves the asset exists. Any IOException is
            // logged and reported as false.
            application.getAssets().open(assetPath).close();
            exists = true;
        }  catch (FileNotFoundException fe){
            Log.e(TAG, "Asset in assets://" + assetPath + " was not found", fe);
        } catch (IOException e){
            Log.e(TAG, "I/O error in retrieving asset from assets://" + assetPath, e);
        }
        return  exists;
    }

}
