package com.calletro.genericapp.activities.base;

/**
 * What the app's fragment activities do on message broker events.
 */
public class GenericBaseActivityBehaviour {

    /**
     * The data of the shown set (a model or an atom feed, the message) has loaded.
     */
    public static final int GENERIC_SET_DATA_LOADED_EVENT = 1;

    /**
     * A loaded set goes to the activity's onGenericSetDataLoaded; other events are ignored.
     */
    public static void handleBrokerEvents(GenericBaseFragmentActivity activity, Integer eventCode, Object message) {
        if (eventCode != null && eventCode == GENERIC_SET_DATA_LOADED_EVENT) {
            activity.onGenericSetDataLoaded(message);
        }
    }
}
