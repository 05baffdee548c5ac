/*
 * Collects loading requests; loadAll then runs them on one background thread in the order they
 * were added. It posts a single outcome to the main looper, so listener callbacks never run on the
 * loading thread.
 */
package com.calletro.zapproot.internal.helpers;

import android.os.Handler;
import android.os.Looper;

import com.calletro.zapproot.NavigationDataLoader;
import com.calletro.zapproot.datatype.NavigationMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several navigation loading requests off the main thread and reports once, on the main
 * thread: all results when every request succeeded, otherwise the first failure.
 */
public class NavigationDataLoadingSynchronizer {

    public interface Listener {
        void onAllNavigationDataLoadingFinished(ArrayList<Result> results);

        void onNavigationDataLoadingFailure(Exception e);
    }

    public static class Result {
        public String dataTag;
        public List<NavigationMenuItem> navigationMenuItems;

        public Result(String dataTag, List<NavigationMenuItem> navigationMenuItems) {
            this.dataTag = dataTag;
            this.navigationMenuItems = navigationMenuItems;
        }
    }

    /**
     * Never cleared, so a second loadAll reruns every request added before it.
     */
    private final List<NavigationDataLoader.ParentRequest> requests = new ArrayList<>();

    public void addRequest(NavigationDataLoader.ParentRequest request) {
        requests.add(request);
    }

    public void loadAll(final NavigationDataLoader loader, final Listener listener) {
        // A snapshot of the requests, so addRequest calls made while the thread runs don't reach
        // it.
        final List<NavigationDataLoader.ParentRequest> toLoad = new ArrayList<>(requests);
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {
            final ArrayList<Result> results = new ArrayList<>();
            try {
                for (NavigationDataLoader.ParentRequest request : toLoad) {
                    results.add(new Result(request.dataTag, loader.load(request)));
                }
            } catch (final Exception e) {
                mainHandler.post(() -> listener.onNavigationDataLoadingFailure(e));
                return;
            }
            // With no requests this still reports success, with an empty list.
            mainHandler.post(() -> listener.onAllNavigationDataLoadingFinished(results));
        }, "navigation-data-loader").start();
    }
}
