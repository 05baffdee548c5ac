package com.calletro.model;

import java.io.Serializable;
import java.util.List;

/**
 * The app's account: the ad providers it uses.
 */
public class APAccount implements Serializable {

    protected List<String> ad_providers;

    /** The ad provider names; null when the account lists none. */
    public List<String> getAdProviders() {
        return ad_providers;
    }
}
