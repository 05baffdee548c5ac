/*
 * createNativeModules builds one QuickBrickCommunicationModule per React context, each holding the
 * listener given to the package. React Native calls a ReactMethod off the main thread, so the
 * module posts each quickBrickEvent call to a main-looper Handler. The listener therefore runs on
 * the UI thread, in the order the calls were posted.
 */
package com.calletro.genericapp.quickbrick;

import android.os.Handler;
import android.os.Looper;

import com.calletro.genericapp.quickbrick.listeners.QuickBrickCommunicationListener;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Collections;
import java.util.List;

/**
 * Gives the QuickBrick JS app its native module, QuickBrickCommunicationModule, whose
 * quickBrickEvent(name, payload) reaches the listener on the main thread.
 */
public class QuickBrickCommunicationReactPackage implements ReactPackage {

    private final QuickBrickCommunicationListener listener;

    public QuickBrickCommunicationReactPackage(QuickBrickCommunicationListener listener) {
        this.listener = listener;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // React receives a one-element immutable list, so this package adds exactly one native
        // module.
        return Collections.<NativeModule>singletonList(new QuickBrickCommunicationModule(reactContext, listener));
    }

    public static class QuickBrickCommunicationModule extends ReactContextBaseJavaModule {

        private final QuickBrickCommunicationListener listener;
        /**
         * Bound to the main looper whatever thread creates the module.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        QuickBrickCommunicationModule(ReactApplicationContext reactContext, QuickBrickCommunicationListener listener) {
            super(reactContext);
            this.listener = listener;
        }

        @Override
        public String getName() {
            // The name under which JS finds this module.
            return "QuickBrickCommunicationModule";
        }

        @ReactMethod
        public void quickBrickEvent(final String eventName, final ReadableMap payload) {
            // The call returns to JS at once; the payload is held by the Runnable until the main
            // thread runs it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.quickBrickEvent(eventName, payload);
                }
            });
        }
    }
}
