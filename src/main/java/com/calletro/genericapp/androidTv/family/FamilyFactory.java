package com.calletro.genericapp.androidTv.family;

/**
 * Builds the family of a screen or component from its family name.
 */
public class FamilyFactory {

    public static final String DANUBE = "danube";

    /**
     * The Danube family for its name (any case); the base family for any other name or null.
     */
    public static Family createFamily(String familyName) {
        if (DANUBE.equalsIgnoreCase(familyName)) {
            return new DanubeFamily();
        }
        return new Family();
    }
}
