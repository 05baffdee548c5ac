package com.calletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category: either child categories or VOD items.
 */
public class APCategory extends APModel {

    protected List<APCategory> children;
    protected List<APVodItem> vod_items;

    /** The child categories, or null when the category has no child list. */
    public List<APCategory> getChildren() {
        return children;
    }

    public List<APVodItem> getVod_items() {
        return vod_items == null ? new ArrayList<APVodItem>() : vod_items;
    }
}
