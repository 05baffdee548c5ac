/*
 * Robolectric tests of banner and interstitial ads in the phone app, reading each DFP ad back by
 * its text, such as "Ad /promo 300x250". A banner comes either from the main activity's banner
 * slot, which shows only when the account lists ad providers, or from a BANNER UI component parsed
 * by Gson and turned into a wrapper by AdViewWrapperFactory. AppData and ScreensManager are shared
 * singletons, so after each test the account is cleared and the shipped screens are reloaded.
 */
package com.calletro.genericapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.utils.AbstractAdViewWrapper;
import com.calletro.genericapp.components.utils.AdViewWrapperFactory;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.model.APAccount;
import com.calletro.model.APModel;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewSize;
import com.calletro.plugins.advertisement.view.Size;
import com.calletro.util.AppData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;

import com.calletro.activities.base.AppIntroActivity;
import com.calletro.model.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Single-quoted JSON whose %s takes the bannerType; Gson's fromJson parses leniently, so it
     * accepts the single quotes.
     */
    static final String BANNER = "{'componentType':'BANNER','styles':{'bannerType':'%s','adUnitId':'/promo','adProvider':'DFP'}}";

    @After
    public void restore() throws Exception {
        AppData.getInstance().setAccount(null);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("screens.json")) {
            ScreensManager.getInstance().loadScreens(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    static GenericMainFragmentActivity start() {
        GenericMainFragmentActivity activity = Robolectric.buildActivity(GenericMainFragmentActivity.class).setup().get();
        // Idles so ad loads posted during setup finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static AbstractAdViewWrapper banner(String json) {
        ZappScreen.ZappUiComponent component = new Gson().fromJson(json, ZappScreen.ZappUiComponent.class);
        return AdViewWrapperFactory.createAdViewWrapper(RuntimeEnvironment.getApplication(), new ComponentMetaData(component));
    }

    /** The text of the first ad shown under root. */
    static String ad(View root) {
        // A PublisherAdView is expected to hold the ad's TextView as its first child; other views
        // are searched depth-first, and the first match wins.
        if (root instanceof PublisherAdView) {
            return ((TextView) ((ViewGroup) root).getChildAt(0)).getText().toString();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String text = ad(((ViewGroup) root).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void mainActivityShowsTheDefaultBannerOnlyWithAdProviders() throws Exception {
        // Without an account that lists ad providers, the banner slot is GONE.
        assertEquals(View.GONE, start().findViewById(R.id.banner).getVisibility());
        LocalServer server = new LocalServer().serve("/api/accounts/acc.json", "{\"ad_providers\":[\"dfp\"]}");
        AppData.setProperty("api_base_url", server.url("/api"));
        AppData.setProperty("accountId", "acc");
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The intro is expected to load account acc from the local server before it finishes.
        LocalServer.await(intro::isFinishing);
        // Only the property and the server are reset; the account the intro loaded stays in
        // AppData, so the next activity shows the banner.
        AppData.setProperty("accountId", "");
        server.stop();
        GenericMainFragmentActivity activity = start();
        // The default banner uses the phone ad unit as a smart banner.
        assertEquals("Ad /genericapp/phone_banner SMART_BANNER", ad(activity.findViewById(R.id.banner)));
        assertNotNull(activity.bannerController);
    }

    @Test
    public void withoutAnAdUnitTheBannerCollapses() {
        AppData.getInstance().setAccount(new Gson().fromJson("{'ad_providers':['dfp']}", APAccount.class));
        // An empty phone banner unit: the slot collapses to a height of 0 rather than being
        // hidden.
        AppData.setProperty("generic_smart_phone_banner", "");
        assertEquals(0, start().findViewById(R.id.banner).getLayoutParams().height);
    }

    @Test
    public void bannerComponentShowsOnItsScreenAndAsTheScreensBanner() {
        // One home screen whose only component is a BOX_BANNER for /promo, so the ad is 300x250.
        ScreensManager.getInstance().loadScreens("[{'screenId':'promo','screenType':'general_content','isHome':true,"
                + "'styles':{},'navigations':[],'uiComponents':[" + String.format(BANNER, "BOX_BANNER") + "]}]");
        GenericMainFragmentActivity activity = start();
        assertEquals("Ad /promo 300x250", ad(activity.findViewById(R.id.fragment_container)));
        // The screen's banner component is reused for the activity's own banner slot.
        activity.initUIBuilderBanner("promo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad /promo 300x250", ad(activity.findViewById(R.id.banner)));
    }

    @Test
    public void bannerWrapperReportsToItsListener() {
        List<String> heard = new ArrayList<>();
        AbstractAdViewWrapper.AdListener listener = new AbstractAdViewWrapper.AdListener() {
            public void onAdLoaded() { heard.add("loaded"); }
            public void onAdClicked() { heard.add("clicked"); }
            public void onAdFailedToLoad(int errorCode) { heard.add("failed " + errorCode); }
        };
        AbstractAdViewWrapper ad = banner(String.format(BANNER, "BANNER"));
        ad.setListener(listener);
        // A second banner without an adUnitId shares the listener and fails with code 1, so the
        // expected order is the first ad's load, then that failure, then the click on the first
        // ad's text view.
        banner("{'componentType':'BANNER','styles':{'bannerType':'BANNER'}}").setListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ad.getAdView()).getChildAt(0).performClick();
        assertEquals("[loaded, failed 1, clicked]", heard.toString());
        // For a BANNER the wrapper reports 320x50 dimensions and FIXED_SIZE sizing.
        assertEquals("{Ad Provider=DFP, Ad Size=BANNER, Ad Unit ID=/promo, Banner Dimensions=320x50, "
                + "Banner Sizing Type=FIXED_SIZE}", ad.getAdParams().toString());
        // On the default phone screen a BANNER does not reload; the next test shows it does on a
        // 720 dp tablet.
        assertFalse(ad.willReload());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletLeaderboardReloadsAsStandardBanner() {
        AbstractAdViewWrapper ad = banner(String.format(BANNER, "BANNER"));
        // At smallest width 720 dp the wrapper is set to reload, while the PublisherAdView's size
        // is AdSize.BANNER.
        assertTrue(ad.willReload());
        assertEquals(AdSize.BANNER, ((PublisherAdView) ad.getAdView()).getAdSize());
    }

    /** An advertisement plug-in whose loads fail. */
    public static class FailingAds implements AdViewPresenter {
        private AdView view;

        public FailingAds(Context context) {
        }

        public String getProviderName() { return "failing"; }
        public Size getSize() { return null; }
        public void init(AdView component) { view = component; }
        /**
         * Every load fails at once with "no fill", before it returns.
         */
        public void loadAd(AdConfig adConfig) { view.adLoadFailed(new Exception("no fill")); }
        public void reloadAdWithSize(AdViewSize adSize) { }
    }

    @Test
    public void interstitialIsShownOncePerActivityAndAFailedOneIsRequestedAgain() {
        AppData.setProperty(GenericAdsUtil.INTERSTITIAL_EXTENSION, "/inter");
        Plugin failing = new Plugin();
        failing.type = Plugin.Type.ADVERTISEMENT;
        failing.className = FailingAds.class.getName();
        // Inserted at index 0, ahead of the other plug-ins, so the first interstitial request goes
        // to it and fails.
        PluginManager.getInstance().getPlugins().add(0, failing);
        GenericMainFragmentActivity activity = start();
        activity.onGenericSetDataLoaded(new APModel());
        // With the failing plug-in removed, later requests go to the remaining ad plug-in.
        PluginManager.getInstance().getPlugins().remove(failing);

        // Three more data loads, two before idling and one after, still give a single dialog: one
        // interstitial per activity, and the earlier failure did not use up that one.
        activity.onGenericSetDataLoaded(new APModel());
        activity.onGenericSetDataLoaded(new APModel());
        shadowOf(Looper.getMainLooper()).idle();
        activity.onGenericSetDataLoaded(new APModel());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Ad /inter FULL_BANNER", ad(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
