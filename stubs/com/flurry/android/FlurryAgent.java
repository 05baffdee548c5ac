// Stand-in for Flurry's FlurryAgent (com.flurry.android). Flurry is an analytics service that is
// not served here. Each call the project makes is written to logcat under the tag "FlurryAgent",
// with its arguments.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "logEvent " + event + " " + params);
    }

    public static void logEvent(String event, boolean timed) {
        Log.i(TAG, "logEvent " + event + " timed=" + timed);
    }

    public static void logEvent(String event, Map<String, String> params, boolean timed) {
        Log.i(TAG, "logEvent " + event + " " + params + " timed=" + timed);
    }

    public static void endTimedEvent(String event) {
        Log.i(TAG, "endTimedEvent " + event);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession " + context.getClass().getSimpleName() + " " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
    }

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Unlike Flurry, whose Builder.build starts the SDK with the API key, this stub starts
         * nothing, ignores the context and only logs.
         */
        public void build(Context context, String apiKey) {
            Log.i(TAG, "init " + apiKey + " logEnabled=" + logEnabled);
        }
    }
}
