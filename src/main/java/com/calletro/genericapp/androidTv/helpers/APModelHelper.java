package com.calletro.genericapp.androidTv.helpers;

import com.calletro.model.APModel;

/**
 * Texts of a model as the TV cards show them.
 */
public class APModelHelper {

    /**
     * The model's promotion text; null or empty when it has none.
     */
    public static String findPromotionText(APModel model) {
        return model.getPromotion_text();
    }
}
