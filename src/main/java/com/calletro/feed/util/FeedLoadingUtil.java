package com.calletro.feed.util;

/**
 * Names used around feed loading.
 */
public class FeedLoadingUtil {

    /** App property: when true, a FEED navigation item gets no feed button. */
    public static final String HIDE_FEED_BUTTON = "hide_feed_button";
}
