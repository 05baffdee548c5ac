package com.calletro.model;

import com.google.gson.annotations.JsonAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A playable video item.
 */
@JsonAdapter(APModelTypeAdapterFactory.class)
public class APVodItem extends APModel {

    protected String show_category_id;
    /** Length in seconds. */
    protected String duration;
    protected String stream_url;
    /** Ids of the authentication providers that grant access; empty when the item is free. */
    protected List<String> authorization_providers_ids;

    public String getShow_category_id() {
        return show_category_id;
    }

    public String getDuration() {
        return duration;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String streamUrl) {
        this.stream_url = streamUrl;
    }

    public List<String> getAuthorization_providers_ids() {
        return authorization_providers_ids;
    }

    /** The item's analytics event parameters. */
    public Map<String, String> getAnalyticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Item ID", id);
        params.put("Item Name", name);
        params.put("Show Name", show_name);
        params.put("Category ID", show_category_id);
        return params;
    }
}
