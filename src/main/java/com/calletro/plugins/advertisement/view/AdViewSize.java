/*
 * The ad sizes an AdConfig asks an advertisement plug-in to show.
 */
package com.calletro.plugins.advertisement.view;

public enum AdViewSize {
	STANDARD_BANNER,
	SMART_BANNER,
	BOX_BANNER,
	INTERSTITIAL
}
