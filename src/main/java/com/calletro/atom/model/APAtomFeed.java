package com.calletro.atom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An atom feed as the feed JSON gives it: {"id", "title", "summary", "entry": [...],
 * "extensions": {...}}.
 */
public class APAtomFeed implements Serializable {

    private String id;
    private String title;
    private String summary;
    private List<APAtomEntry> entry;
    private Map<String, Object> extensions;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<APAtomEntry> getEntries() {
        return entry == null ? new ArrayList<APAtomEntry>() : entry;
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }
}
