/*
 * Picks a loader from the component's data source type and wraps the caller's listener in a
 * ParseListener, which turns the loaded model into a CardRow with CardsParser. On success the
 * listener gets exactly one row. On failure only a log line is written and the listener is never
 * called, so the caller's row simply never appears.
 */
package com.calletro.genericapp.androidTv.views;

import com.calletro.genericapp.androidTv.interfaces.Component;
import com.calletro.genericapp.androidTv.models.CardRow;
import com.calletro.genericapp.androidTv.models.parser.CardsParser;
import com.calletro.loader.json.APCategoryLoader;
import com.calletro.loader.json.APCollectionLoader;
import com.calletro.model.APCategory;
import com.calletro.model.APCollection;
import com.calletro.model.APModel;
import com.calletro.util.APLogger;
import com.calletro.util.asynctask.AsyncTaskListener;

/**
 * Loads the model of a component's data source (a collection or a category) from the API and
 * hands over its card row on the main thread. Other sources give no row.
 */
class ComponentRowLoader {

    private static final String TAG = "ComponentRowLoader";

    interface Listener {
        void onRowLoaded(CardRow cardRow);
    }

    static void load(Component component, Listener listener) {
        // A component without a source type loads nothing and never calls its listener.
        if (component.getDataSourceType() == null) {
            return;
        }
        // Types other than COLLECTION and CATEGORY match no case, so they load nothing either.
        switch (component.getDataSourceType()) {
            case COLLECTION:
                // The data source id is passed to the loader as it is, even when it is null.
                new APCollectionLoader(new ParseListener<APCollection>(listener), component.getDataSourceId()).loadBean();
                break;
            case CATEGORY:
                new APCategoryLoader(new ParseListener<APCategory>(listener), component.getDataSourceId()).loadBean();
                break;
        }
    }

    private static class ParseListener<T extends APModel> implements AsyncTaskListener<T> {

        private final Listener listener;

        ParseListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onTaskStart() {
        }

        @Override
        public void onTaskComplete(T model) {
            listener.onRowLoaded(new CardsParser().fromAPModel(model));
        }

        @Override
        public void handleException(Exception e) {
            // The failure is not passed to the Listener, which has no error callback.
            APLogger.error(TAG, "couldn't load a component: " + e.getMessage());
        }
    }
}
