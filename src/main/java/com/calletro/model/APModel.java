package com.calletro.model;

import com.calletro.model.interfaces.Collectable;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the API's data models (collections, categories, VOD items, channels), read from the
 * API's JSON with Gson. JSON keys are the field names; "type" names the model class
 * ("collection", "category", "channel", "vod_item").
 */
@JsonAdapter(APModelTypeAdapterFactory.class)
public class APModel implements Serializable, Collectable {

    protected String type;
    protected String id;
    protected String name;
    protected String description;
    protected String show_name;
    /** The id of the UI builder screen that presents this model. */
    protected String screen_type;
    /** Image urls by key, e.g. "image_base", "image_tv", "image_tv_hero", "navbar_icon". */
    protected Map<String, String> images_json;
    /** A promotional line shown on TV cards in place of the name; may be absent. */
    protected String promotion_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getPromotion_text() {
        return promotion_text;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getScreenId() {
        return screen_type;
    }

    public void setScreen_type(String screenType) {
        this.screen_type = screenType;
    }

    /** The image url for the key, or null when the model has no such image. */
    public String getImage_json(String key) {
        return images_json == null ? null : images_json.get(key);
    }
}
