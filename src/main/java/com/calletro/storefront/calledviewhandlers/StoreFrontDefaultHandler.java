package com.calletro.storefront.calledviewhandlers;

import android.app.Activity;
import android.content.Intent;

import com.calletro.model.APModel;
import com.calletro.util.APLogger;

/**
 * The handler of an app with no store front configured: nothing is offered for sale, so nothing
 * opens and no result is consumed.
 */
public class StoreFrontDefaultHandler implements StoreFrontViewHandlerI {

    private static final String TAG = StoreFrontDefaultHandler.class.getSimpleName();

    private final Activity activity;

    public StoreFrontDefaultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openStoreFront(APModel model) {
        APLogger.debug(TAG, activity.getClass().getSimpleName() + ": no store front for " + model.getId());
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
