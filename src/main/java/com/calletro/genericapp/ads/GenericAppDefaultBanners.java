/*
 * Picks the ad source for each banner container and, when the context is a
 * GenericBaseFragmentActivity, stores the resulting controller on that activity. Main-screen
 * banners use a phone or tablet ad unit taken from app extensions when the account has ad
 * providers, and otherwise fall back to the parent configuration. Show-screen banners prefer a
 * non-empty UI builder id and otherwise follow the same rule as the main screen.
 */
package com.calletro.genericapp.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.calletro.app.DefaultBannerConfiguration;
import com.calletro.genericapp.activities.base.GenericBaseFragmentActivity;
import com.calletro.model.APAccount;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.ui.APUIUtils;
import com.calletro.util.ui.banner.APBannerViewController;

public class GenericAppDefaultBanners extends DefaultBannerConfiguration {

    @Override
    public void populateFeedBanners(Context c, ViewGroup container, String feed) {
        String replacement = c.getString(OSUtil.getStringResourceIdentifier("combined_feed_banner_replacement_pattern"));
        // A null pattern becomes an empty string before it is passed to the banner controller.
        if (replacement == null) {
            replacement = "";
        }

        new APBannerViewController(c, container, null, null, feed, replacement).displayBanners();
    }

    @Override
    public void populateGenericAppMainActivityBanners(Context c, ViewGroup container) {

        APAccount account = AppData.getInstance().getAccount();
        // One or more ad providers select the generic ad unit; otherwise the parent configuration
        // fills the container.
        if (account.getAdProviders().size() > 0) {
            displayBanner(c, container, getGenericAdUnitID());
        } else {
            super.populateGenericAppMainActivityBanners(c, container);
        }
    }

    protected void displayBanner(Context c, ViewGroup container, String adUnit) {
        // Other contexts get no banner. With ZeroSize, a slot with no ad collapses instead of
        // holding empty space.
        if (c instanceof GenericBaseFragmentActivity) {
            final GenericBaseFragmentActivity genericBaseFragmentActivity = (GenericBaseFragmentActivity) c;
            genericBaseFragmentActivity.bannerController = new APBannerViewController(c, container, null, null, adUnit, "%@");
            genericBaseFragmentActivity.bannerController.setNoAdBehaviour(APBannerViewController.NoAdBehaviour.ZeroSize);
            genericBaseFragmentActivity.bannerController.displayBanners();
        }
    }

    protected void displayUIBBuilderBanner(Context c, ViewGroup container, String uiBuilderId) {
        if (c instanceof GenericBaseFragmentActivity) {
            final GenericBaseFragmentActivity genericBaseFragmentActivity = (GenericBaseFragmentActivity) c;
            genericBaseFragmentActivity.bannerController = new APBannerViewController(c, container, uiBuilderId);
            genericBaseFragmentActivity.bannerController.displayBanners();
        }
    }

    @Override
    public void populateGenericAppShowActivityBanners(Context c, ViewGroup container, String uiBuilderID) {

        if (StringUtil.isNotEmpty(uiBuilderID)) {
            displayUIBBuilderBanner(c, container, uiBuilderID);
        } else {
            APAccount account = AppData.getInstance().getAccount();
            if (account.getAdProviders().size() > 0) {
                // In this branch the id is always empty, so the generic ad unit is the one used.
                String adUnit = StringUtil.isEmpty(uiBuilderID) ?
                        getGenericAdUnitID() :
                        uiBuilderID;

                displayBanner(c, container, adUnit);
            } else {
                // Falls back to the parent's main-activity banners, not its show-activity variant.
                super.populateGenericAppMainActivityBanners(c, container);
            }
        }
    }

    private String getGenericAdUnitID() {

        // Tablets and phones read different extension keys; the value is cast to String, so a
        // missing key yields null.
        String adUnitExtensionName = APUIUtils.shouldUseTabletBehavior() ?
                "generic_tablet_banner" :
                "generic_smart_phone_banner";

        return (String) AppData.getAPExtension(adUnitExtensionName);
    }
}
