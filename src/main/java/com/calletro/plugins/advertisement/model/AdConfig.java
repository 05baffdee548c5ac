package com.calletro.plugins.advertisement.model;

import com.calletro.plugins.advertisement.view.AdViewSize;

/** The ad unit to request and the size to show it in. */
public class AdConfig {

	private String adUnitId;
	private AdViewSize adBannerSize;

	public AdConfig(String adUnitId, AdViewSize adBannerSize) {
		this.adUnitId = adUnitId;
		this.adBannerSize = adBannerSize;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public AdViewSize getAdBannerSize() {
		return adBannerSize;
	}

	public void setAdBannerSize(AdViewSize adBannerSize) {
		this.adBannerSize = adBannerSize;
	}
}
