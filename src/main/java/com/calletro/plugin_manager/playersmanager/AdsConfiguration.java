package com.calletro.plugin_manager.playersmanager;

/**
 * What a player needs for the ads it plays around an item: the item's category.
 */
public class AdsConfiguration {

    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
