package com.calletro.app;

import com.calletro.genericapp.ads.GenericAppDefaultBanners;

/**
 * The app's configurable parts that the SDK layer asks for.
 */
public class APDynamicConfiguration {

	private static final BannersConfigurationI bannerConfiguration = new GenericAppDefaultBanners();

	/** The app's banners: GenericAppDefaultBanners. */
	public static BannersConfigurationI getBannerConfiguration() {
		return bannerConfiguration;
	}
}
