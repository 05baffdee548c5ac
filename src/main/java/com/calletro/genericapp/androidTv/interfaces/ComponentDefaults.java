package com.calletro.genericapp.androidTv.interfaces;

// Default implementation of Component#getFamilyName
public abstract class ComponentDefaults {
    /**
     * Always returns null, whatever component is passed.
     */
    public static String getFamilyName(Component component) {
        return null;
    }
}
