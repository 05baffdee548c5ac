package com.calletro.atom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An atom feed as the feed JSON gives it: {"title", "entry": [...]}.
 */
public class APAtomFeed implements Serializable {

    private String title;
    private List<APAtomEntry> entry;

    public String getTitle() {
        return title;
    }

    public List<APAtomEntry> getEntries() {
        return entry == null ? new ArrayList<APAtomEntry>() : entry;
    }
}
