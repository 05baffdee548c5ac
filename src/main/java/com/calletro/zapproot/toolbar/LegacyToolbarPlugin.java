package com.calletro.zapproot.toolbar;

import java.util.Map;

/**
 * Toolbar plugin for the legacy toolbar: its items come from two collections (primary and
 * secondary), each named by an app property whose key is configured here.
 */
public class LegacyToolbarPlugin implements ToolbarPlugin {

    public static final String PRIMARY_COLLECTION_UI_TAG_KEY = "primary_collection_ui_tag";
    public static final String SECONDARY_COLLECTION_UI_TAG_KEY = "secondary_collection_ui_tag";

    private String primaryCollectionUiTag;
    private String secondaryCollectionUiTag;

    @Override
    public void setPluginConfiguration(Map<String, String> configuration) {
        if (configuration != null) {
            primaryCollectionUiTag = configuration.get(PRIMARY_COLLECTION_UI_TAG_KEY);
            secondaryCollectionUiTag = configuration.get(SECONDARY_COLLECTION_UI_TAG_KEY);
        }
    }

    public String getLegacyPrimaryCollectionUiTag() {
        return primaryCollectionUiTag;
    }

    public String getLegacySecondaryCollectionUiTag() {
        return secondaryCollectionUiTag;
    }
}
