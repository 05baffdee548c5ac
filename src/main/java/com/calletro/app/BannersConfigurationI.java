package com.calletro.app;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Fills the app's banner containers. The container may be null when a layout has no banner area.
 */
public interface BannersConfigurationI {

	void populateFeedBanners(Context c, ViewGroup container, String feed);

	void populateGenericAppMainActivityBanners(Context c, ViewGroup container);

	void populateGenericAppShowActivityBanners(Context c, ViewGroup container, String uiBuilderID);
}
