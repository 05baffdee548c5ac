package com.calletro.genericapp.androidTv.helpers;

/**
 * Text size (sp) and font of a text style resource of the app, as applied to rail headers.
 */
public class RailHeaderStyle extends CardTitleStyle {

    public RailHeaderStyle(String styleName) {
        super(styleName);
    }
}
