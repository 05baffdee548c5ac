/*
 * Builds a loader for one category: the id is URL-encoded into a path, and APModelLoader fetches
 * and parses it as APCategory.
 */
package com.calletro.loader.json;

import android.net.Uri;

import com.calletro.model.APCategory;
import com.calletro.util.asynctask.AsyncTaskListener;

/**
 * Loads a category from the API: categories/&lt;id&gt;.json.
 */
public class APCategoryLoader extends APModelLoader<APCategory> {

    public APCategoryLoader(AsyncTaskListener<APCategory> listener, String id) {
        // Uri.encode escapes "/" and "?", so an id such as "a/b" becomes "a%2Fb" and stays one
        // path segment.
        super(listener, "categories/" + Uri.encode(id) + ".json", APCategory.class);
    }
}
