package com.calletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's account: its id, name and the ad providers it uses.
 */
public class APAccount implements Serializable {

    protected String id;
    protected String name;
    protected List<String> ad_providers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The ad provider names; null when the account lists none. */
    public List<String> getAdProviders() {
        return ad_providers;
    }
}
