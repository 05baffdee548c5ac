/*
 * Holds one navigation entry as a plain mutable object with public fields, filled through a
 * one-shot Builder. Children nest entries into a tree, and the attached model is kept only in
 * memory.
 */
package com.calletro.zapproot.datatype;

import com.calletro.model.APModel;

import java.util.List;

/**
 * One item of a navigation (menu or toolbar): what it shows and where it leads (a screen id or a
 * source URL). Items are stored as JSON; the model an item was built from is not.
 */
public class NavigationMenuItem {

    public enum Type {
        UNSUPPORTED,
        HOME,
        FEED,
        LABEL,
        BUTTON,
        CHROMECAST,
        EPG,
        SETTINGS,
        LIVE,
        NESTED_MENU,
        HEADER,
        EXTERNAL_LINK
    }

    public enum SourceType {
        ATOM_FEED,
        WEB_URL
    }

    public enum MenuOrigin {
        NAV_BAR,
        MENU
    }

    public String id;
    public String screenId;
    public String sourceUrl;
    /**
     * Gives the menu order: NavigationDataLoader numbers items from 0 in collection order, and
     * ToolbarManager passes this value as the menu item's order.
     */
    public int position;
    public String title;
    public Type type;
    public SourceType sourceType;
    public MenuOrigin menuOrigin;
    public String iconUrl;
    /**
     * Null unless set. The Builder has no setter for it, so nested items are assigned directly.
     */
    public List<NavigationMenuItem> children;

    /**
     * Gson skips transient fields, so an item read back from JSON has a null model and getAPModel
     * returns null.
     */
    private transient APModel apModel;

    public APModel getAPModel() {
        return apModel;
    }

    public void setAPModel(APModel apModel) {
        this.apModel = apModel;
    }

    /**
     * build returns the same instance every time rather than a copy, so setters called after build
     * change the item already handed out. Use one Builder per item.
     */
    public static class Builder {
        private final NavigationMenuItem item = new NavigationMenuItem();

        public Builder setId(String id) {
            item.id = id;
            return this;
        }

        public Builder setScreenId(String screenId) {
            item.screenId = screenId;
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            item.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setTitle(String title) {
            item.title = title;
            return this;
        }

        public Builder setType(Type type) {
            item.type = type;
            return this;
        }

        public Builder setSourceType(SourceType sourceType) {
            item.sourceType = sourceType;
            return this;
        }

        public Builder setMenuOrigin(MenuOrigin menuOrigin) {
            item.menuOrigin = menuOrigin;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            item.iconUrl = iconUrl;
            return this;
        }

        public Builder setAPModel(APModel apModel) {
            item.apModel = apModel;
            return this;
        }

        public NavigationMenuItem build() {
            return item;
        }
    }
}
