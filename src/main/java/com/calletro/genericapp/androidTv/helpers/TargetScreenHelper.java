package com.calletro.genericapp.androidTv.helpers;

import com.calletro.model.APModel;

/**
 * Finds the UI builder screen a model opens.
 */
public class TargetScreenHelper {

    public String extractScreenId(APModel model) {
        return model.getScreenId();
    }
}
