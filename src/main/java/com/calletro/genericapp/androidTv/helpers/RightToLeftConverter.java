package com.calletro.genericapp.androidTv.helpers;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Lays a view out right to left when the current language is written right to left.
 */
public class RightToLeftConverter {

    public static void changeToRtlIfNeeded(View view) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
