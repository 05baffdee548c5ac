package com.calletro.jspipes;

import android.os.Handler;
import android.os.Looper;

import com.calletro.atom.model.APAtomEntry;
import com.calletro.atom.model.APAtomError;
import com.calletro.atom.model.APAtomFeed;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ServerUtil;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches atom feeds (full URLs) over HTTP in the background and reads them as APAtomFeed; the
 * callback gets the feed or the error on the main thread. Each entry gets the feed's title as
 * its feed name.
 */
public class JSManager {

    /** Told the feed (an APAtomFeed) or why it could not be had. */
    public interface JSManagerCallback {
        void onResult(Object response);

        void onError(APAtomError error);
    }

    private static final JSManager instance = new JSManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static JSManager getInstance() {
        return instance;
    }

    public void get(final String url, final JSManagerCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    final APAtomFeed feed = new Gson().fromJson(ServerUtil.doGet(url), APAtomFeed.class);
                    if (feed == null) {
                        throw new APException.APConnectionException("empty feed");
                    }
                    for (APAtomEntry entry : feed.getEntries()) {
                        entry.setAtomFeedName(feed.getTitle());
                    }
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(feed);
                        }
                    };
                } catch (Exception e) {
                    final APAtomError error = new APAtomError(e instanceof APException.APConnectionException
                            ? ((APException.APConnectionException) e).getCode() : e.toString());
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error);
                        }
                    };
                }
                mainHandler.post(answer);
            }
        });
    }
}
