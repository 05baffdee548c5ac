package com.calletro.genericapp.contstants;

/**
 * Constants shared by the generic app's screens.
 */
public class GenericAppConstants {

    /**
     * The kinds of item a component cell shows; the ATOM_ ones are atom feed entries and feeds.
     */
    public enum CellItemType {
        ATOM_ARTICLE,
        ATOM_PHOTO_GALLERY,
        ATOM_PHOTO,
        ATOM_VIDEO,
        ATOM_LINK,
        ATOM_CHANNEL,
        ATOM_FEED
    }
}
