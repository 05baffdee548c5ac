package com.calletro.storefront.calledviewhandlers;

import android.content.Intent;

import com.calletro.model.APModel;

/**
 * Shows the store front (where a model is bought) and takes the results of what it started.
 */
public interface StoreFrontViewHandlerI {

    void openStoreFront(APModel model);

    /**
     * True when the result was the store front's and is consumed.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
