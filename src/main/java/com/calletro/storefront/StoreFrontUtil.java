package com.calletro.storefront;

import com.calletro.model.APModel;
import com.calletro.storefront.calledviewhandlers.StoreFrontViewHandlerI;

/**
 * Store front helpers.
 */
public class StoreFrontUtil {

    /**
     * Lets the activity's store front handler offer the model.
     */
    public static void openStoreFrontWithModel(StoreFrontViewHandlerI handler, APModel model) {
        handler.openStoreFront(model);
    }
}
