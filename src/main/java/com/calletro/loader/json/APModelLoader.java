/*
 * Fetches a path with the shared server client and parses the answer with Gson into the given
 * class. The caller's thread gets onTaskStart; a pooled thread does the request and parse, and a
 * main-looper Handler carries the result or exception back.
 */
package com.calletro.loader.json;

import android.os.Handler;
import android.os.Looper;

import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.server.ConnectionManager;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one model from the product's API (a path under the api_base_url property) in the
 * background; the listener hears of the start, then of the model or the failure on the main
 * thread.
 */
public class APModelLoader<T> {

    /**
     * One pool shared by every loader; idle threads are reused, and new ones are made when all are
     * busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final AsyncTaskListener<T> listener;
    private final String path;
    private final Class<T> modelClass;

    public APModelLoader(AsyncTaskListener<T> listener, String path, Class<T> modelClass) {
        this.listener = listener;
        this.path = path;
        this.modelClass = modelClass;
    }

    public void loadBean() {
        // Runs on the caller's thread before any work is queued, so onTaskStart always comes
        // before the result.
        listener.onTaskStart();
        // Bound to the main looper, so callbacks reach the main thread whichever thread called
        // loadBean.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = ConnectionManager.getCalletro2Client().get(path);
                    final T model = new Gson().fromJson(json, modelClass);
                    // Gson returns null for an empty body; throwing sends that case to
                    // handleException like any other failure.
                    if (model == null) {
                        throw new IllegalStateException("Empty answer for " + path);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTaskComplete(model);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.handleException(e);
                        }
                    });
                }
            }
        });
    }
}
