/*
 * Builds a loader for one collection: the id is URL-encoded into a path, and APModelLoader fetches
 * and parses it as APCollection.
 */
package com.calletro.loader.json;

import android.net.Uri;

import com.calletro.model.APCollection;
import com.calletro.util.asynctask.AsyncTaskListener;

/**
 * Loads a collection from the API: collections/&lt;id&gt;.json.
 */
public class APCollectionLoader extends APModelLoader<APCollection> {

    public APCollectionLoader(AsyncTaskListener<APCollection> listener, String id) {
        // Uri.encode turns an id such as "x y" into "x%20y", and "/" into "%2F", so the id cannot
        // split the path.
        super(listener, "collections/" + Uri.encode(id) + ".json", APCollection.class);
    }
}
