package com.calletro.plugins.advertisement.presenter;

import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewSize;
import com.calletro.plugins.advertisement.view.Size;

/**
 * An advertisement plug-in (plugin configuration type "advertisement"; its class has a constructor
 * taking a Context). The app calls init with the view that shows the ad, then loadAd; the plug-in
 * reports to that view.
 */
public interface AdViewPresenter {

	String getProviderName();

	/** The ad's size in dp. */
	Size getSize();

	void init(AdView component);

	void loadAd(AdConfig adConfig);

	void reloadAdWithSize(AdViewSize adSize);
}
