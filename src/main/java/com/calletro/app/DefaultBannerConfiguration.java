/*
 * Each banner case hides its container with GONE, so the banner area takes no layout space. A null
 * container, which a layout without a banner area passes, is skipped.
 */
package com.calletro.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The default: no banners. Each container is hidden; apps override the cases they fill.
 */
public class DefaultBannerConfiguration implements BannersConfigurationI {

	@Override
	public void populateFeedBanners(Context c, ViewGroup container, String feed) {
		hide(container);
	}

	@Override
	public void populateGenericAppMainActivityBanners(Context c, ViewGroup container) {
		hide(container);
	}

	@Override
	public void populateGenericAppShowActivityBanners(Context c, ViewGroup container, String uiBuilderID) {
		hide(container);
	}

	private void hide(ViewGroup container) {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}
}
