/*
 * Contract for one UI component: where its data comes from (a type and id that can be reassigned),
 * its grid shape, its card and header layouts, and its display flags. It also covers where it
 * navigates, how it spawns children, and whether it gives way for a screen id. The family name
 * defaults to null.
 */
package com.calletro.genericapp.androidTv.interfaces;

import com.calletro.genericapp.zapp.model.ZappScreen;

public interface Component {

    ZappScreen.ZappDataSourceType getDataSourceType();

    String getTag();

    String getDataSourceId();

    void setDataSourceType(ZappScreen.ZappDataSourceType dataSourceType);

    void setDataSourceId(String value);

    int getNumberOfColumns();

    int getNumberOfRows();

    int getCardLayoutId();

    int getHeaderLayoutId();

    boolean isHeaderVisible();

    boolean isGrid();

    boolean isDetailView();

    String getTargetScreenId();

    Component createChild();

    boolean willLoadChildren();

    /**
     * Default implementation of Component#getFamilyName: always returns null, whatever the
     * component, unless it overrides this.
     */
    default String getFamilyName() {
        return null;
    }

    boolean willGiveWay(String itemScreenId);
}
