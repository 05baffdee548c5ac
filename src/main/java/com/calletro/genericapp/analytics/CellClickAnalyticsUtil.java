/*
 * Builds analytics parameter maps for taps on list cells and component headers, then logs them as
 * "Tap Cell" or "Tap Header" events through AnalyticsAgentUtil. Both public report methods start
 * from a ComponentMetaData and add its component type. They add header details through
 * addBasicHeaderParams. When the component has a non-empty target screen, they also add screen and
 * feed details through addTargetedHeaderParams. Parameters go into a TreeMap, so a key written
 * twice keeps its last value and keys reach the agent in sorted order. isAtomEntry is a separate
 * check on cell item types and does not touch the maps.
 */
package com.calletro.genericapp.analytics;

import android.net.Uri;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.genericapp.components.model.ComponentHeaderMetaData;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.contstants.GenericAppConstants;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class CellClickAnalyticsUtil {

    /**
     * Event names, parameter keys and YES/NO values sent to the analytics agent; they are instance
     * fields, so they are read through an instance of this class.
     */
    public final String TAP_CELL          = "Tap Cell";
    public final String TAP_HEADER        = "Tap Header";
    public final String CELL_FAMILY       = "Cell Family";
    public final String CELL_STYLE       = "Cell Style";
    public final String ITEM_LIMIT        = "Item Limit";
    public final String COMPONENT_TYPE    = "Component Type";
    public final String HAS_HEADER        = "Has Header";
    public final String SCREEN_NAME       = "Screen Name";
    public final String SCREEN_ID         = "Screen ID";
    public final String DATA_PROVIDER     = "Data Provider";
    public final String DATA_TYPE         = "Data Type";
    public final String FEED_URL          = "Feed URL";
    public final String FEED_TITLE        = "Feed Title";
    public final String CONNECTED_SCREEN  = "Connected Screen";
    public final String HEADER_TEXT       = "Header Text";
    public final String ITEM_NUMBER       = "Item Number";
    public final String YES               = "YES";
    public final String NO                = "NO";
    /**
     * Query parameter names read from an ATOM_FEED data source URI in addDataSourceParams.
     */
    public final static String URI_URL_QUERY  = "url";
    public final static String URI_TYPE_QUERY = "type";

    /**
     * Send analytics to the registered analytics agent
     * @param event : event to log
     * @param map : parameters
     */
    private void sendAnalytics(final String event, final TreeMap<String, String> map) {
        AnalyticsAgentUtil.logEvent(event, map);
    }

    /**
     * Main method called when cell click triggered
     * @param componentMetaData : related component meta data
     * @param cellItemNum : cell number in list
     */
    public void reportCellClicked(final ComponentMetaData componentMetaData,
                                  final int cellItemNum,
                                  final String triggeredFrom) {
        // A null component is ignored and no event is sent.
        if (componentMetaData == null) {
            return;
        }

        TreeMap<String, String> map = new TreeMap<>();
        // The caller's triggeredFrom label is stored as given, even when it is null.
        map.put("Triggered from", triggeredFrom);
        if (componentMetaData.getComponentType() != null) {
            map.put(COMPONENT_TYPE, componentMetaData.getComponentType().name());
        }
        map.put(CELL_FAMILY, componentMetaData.getLayoutFamily());
        map.put(CELL_STYLE, componentMetaData.getCellLayout());
        // Example: a max item count of 10 and a tap on item 3 give "Item Limit"="10" and "Item
        // Number"="3".
        map.put(ITEM_LIMIT, String.valueOf(componentMetaData.getMaxItemsNum()));
        map.put(ITEM_NUMBER, String.valueOf(cellItemNum));
        // Screen and data-source params are added only when the component's own target screen is
        // non-empty; the header params below are added in either case.
        map.put(CONNECTED_SCREEN, StringUtil.isNotEmpty(componentMetaData.getTargetScreen()) ? YES : NO);
        if (StringUtil.isNotEmpty(componentMetaData.getTargetScreen())) {
            addTargetedHeaderParams(componentMetaData, map);
        }
        // Runs after the targeted params, and any CONNECTED_SCREEN it writes has the same value as
        // the one above.
        addBasicHeaderParams(componentMetaData, map);
        sendAnalytics(TAP_CELL, map);
    }

    private void addBasicHeaderParams(ComponentMetaData componentMetaData, TreeMap<String, String> map) {
        ComponentHeaderMetaData componentHeaderMetaData = componentMetaData.getHeader();
        // Without a header, neither "Has Header" nor "Header Text" is added.
        if (componentHeaderMetaData != null) {
            boolean isHasHeader = componentHeaderMetaData != null;
            // "Has Header" is YES only when the header also has a component layout, so a header
            // object with a null layout reports NO.
            isHasHeader &= componentHeaderMetaData.getComponentLayout() != null;
            map.put(HAS_HEADER, isHasHeader ? YES : NO);
            map.put(CONNECTED_SCREEN, StringUtil.isNotEmpty(componentMetaData.getTargetScreen()) ? YES : NO);

            if (componentHeaderMetaData.getComponentLayout() != null) {
                // The header text reported is the component's title, not a value read from the
                // header.
                map.put(HEADER_TEXT, componentMetaData.getTitle());
            }
        }
    }

    /**
     * Reports a header tap, which carries no item number, limit, family or style, and no
     * connected-screen entry unless a header exists.
     */
    public void reportHeaderClicked(ComponentMetaData componentMetaData) {
        if (componentMetaData == null) {
            return;
        }
        TreeMap<String, String> map = new TreeMap<>();
        addBasicHeaderParams(componentMetaData, map);

        if (componentMetaData.getComponentType() != null) {
            map.put(COMPONENT_TYPE, componentMetaData.getComponentType().name());
        }

        if (StringUtil.isNotEmpty(componentMetaData.getTargetScreen())) {
            addTargetedHeaderParams(componentMetaData, map);
        }

        sendAnalytics(TAP_HEADER, map);
    }

    /**
     * Declare cell item types treated as atom entries
     * @param cellItemType : cell item type
     * @return true if the cell item type is an atom entry
     */
    public boolean isAtomEntry(GenericAppConstants.CellItemType cellItemType) {
        // The list is rebuilt on every call; null, or any type outside these seven atom types,
        // returns false.
        final List<GenericAppConstants.CellItemType> allowedCellItems = new ArrayList<>(
                Arrays.asList(GenericAppConstants.CellItemType.ATOM_ARTICLE,
                        GenericAppConstants.CellItemType.ATOM_PHOTO_GALLERY,
                        GenericAppConstants.CellItemType.ATOM_PHOTO,
                        GenericAppConstants.CellItemType.ATOM_VIDEO,
                        GenericAppConstants.CellItemType.ATOM_LINK,
                        GenericAppConstants.CellItemType.ATOM_CHANNEL,
                        GenericAppConstants.CellItemType.ATOM_FEED));
        return allowedCellItems.contains(cellItemType);
    }

    /**
     * Adds the target screen's name and ID and, for ATOM_FEED sources, the feed details.
     */
    private void addTargetedHeaderParams(ComponentMetaData componentMetaData, TreeMap<String, String> map) {
        addTargetScreenParams(map, componentMetaData.getHeader());
        addDataSourceParams(componentMetaData, map);
    }

    private void addTargetScreenParams(TreeMap<String, String> map, ComponentHeaderMetaData componentHeaderMetaData) {
        if (componentHeaderMetaData != null) {
            // The screen ID comes from the header's target screen rather than the component's, and
            // the name is added only when ScreensManager knows that ID.
            if (ScreensManager.getInstance().getScreenForID(componentHeaderMetaData.getTargetScreen()) != null) {
                map.put(SCREEN_NAME,
                        ScreensManager.getInstance().getScreenForID(componentHeaderMetaData.getTargetScreen()).screenName);
            }
            // The ID is stored even when no screen matches it.
            map.put(SCREEN_ID, componentHeaderMetaData.getTargetScreen());
        }
    }

    private void addDataSourceParams(ComponentMetaData componentMetaData, TreeMap<String, String> map) {
        // Other data source types add nothing here.
        if (componentMetaData.getSourceType() == ComponentMetaData.DataSourceType.ATOM_FEED) {
            Uri uri = Uri.parse(componentMetaData.getDataSourceId());
            map.put(FEED_TITLE, componentMetaData.getTitle());
            map.put(DATA_PROVIDER, uri.getScheme());
            map.put(FEED_URL, uri.getQueryParameter(URI_URL_QUERY));
            map.put(DATA_TYPE, uri.getQueryParameter(URI_TYPE_QUERY));
        }
    }

}
