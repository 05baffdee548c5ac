package com.calletro.genericapp.androidTv.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import com.calletro.app.CustomApplication;

/**
 * Text size and font of a text style resource of the app (for example "TvCardTitle"), as used
 * to measure card titles.
 */
public class CardTitleStyle {

    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.fontFamily};

    private final float size;
    private final String fontName;

    public CardTitleStyle(String styleName) {
        Context context = CustomApplication.getAppContext();
        int styleId = context.getResources().getIdentifier(styleName, "style", context.getPackageName());
        TypedArray attributes = context.obtainStyledAttributes(styleId, ATTRS);
        size = attributes.getDimension(0, 0) / context.getResources().getDisplayMetrics().scaledDensity;
        fontName = attributes.getString(1);
        attributes.recycle();
    }

    public Typeface getTypeface() {
        return Typeface.create(fontName, Typeface.NORMAL);
    }

    /**
     * The text size in sp.
     */
    public float getSize() {
        return size;
    }

    public String getFontName() {
        return fontName;
    }
}
