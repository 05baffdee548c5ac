/*
 * Robolectric tests of the DFP ad presenter, driven through a recording AdView whose callbacks
 * each append a string to reports, so a test checks the order of state changes, loaded ads and
 * failures by comparing that list. The presenter comes from APBannerViewController and gets the
 * recorder through init before any load. Each load or reload is followed by idling the main
 * looper, so queued callbacks run before the asserts. The last test checks banner sizes against
 * screen width and orientation qualifiers.
 */
package com.calletro.dfpplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewSize;
import com.calletro.plugins.advertisement.view.AdViewState;
import com.calletro.plugins.advertisement.view.Size;
import com.calletro.util.ui.banner.APBannerViewController;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DfpViewPresenterTest {

    /**
     * Shared by the view's callbacks and the asserts; JUnit makes a new instance for each test
     * method, so every test starts with an empty list.
     */
    final List<String> reports = new ArrayList<>();
    final AdView view = new AdView() {
        public void stateChanged(AdViewState state) { reports.add(state.name()); }
        // Expects the loaded view to be a PublisherAdView whose first child is a TextView; its
        // text names the ad unit and size, for example "Ad /home BANNER". Any other view throws
        // ClassCastException.
        public void adLoaded(View ad) { reports.add("ad " + ((TextView) ((PublisherAdView) ad).getChildAt(0)).getText()); }
        public void adLoadFailed(Exception e) { reports.add("failed"); }
    };

    DfpViewPresenter presenter() {
        // The cast expects the factory to hand back a DfpViewPresenter here; init has to come
        // before loadAd so the callbacks have a view to report to.
        DfpViewPresenter presenter = (DfpViewPresenter) APBannerViewController.createAdViewPresenter(RuntimeEnvironment.getApplication());
        presenter.init(view);
        return presenter;
    }

    /**
     * Formats a size as "WxH": width 320 and height 50 give "320x50".
     */
    static String size(Size size) {
        return size.getWidth() + "x" + size.getHeight();
    }

    @Test
    public void loadsReportsAndReloadsWithAnotherSize() {
        DfpViewPresenter presenter = presenter();
        presenter.loadAd(new AdConfig("/home", AdViewSize.STANDARD_BANNER));
        shadowOf(Looper.getMainLooper()).idle();
        // One load reports three entries in order: LOADING, the ad's text, then LOADED.
        assertEquals("[LOADING, ad Ad /home BANNER, LOADED]", reports.toString());
        assertEquals("320x50", size(presenter.getSize()));
        presenter.reloadAdWithSize(AdViewSize.BOX_BANNER);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300x250", size(presenter.getSize()));
        // The reload adds LOADING, the ad and LOADED after the first three, so six in all, with
        // the new ad at index 4.
        assertEquals(6, reports.size());
        assertEquals("ad Ad /home 300x250", reports.get(4));
    }

    @Test
    public void requestWithoutAdUnitIsRetriedUntilFiveFailures() {
        // With a null ad unit each attempt fails; the expected list holds exactly five rounds of
        // LOADING, failed and FAILED, so a sixth attempt would make the assert fail.
        presenter().loadAd(new AdConfig(null, AdViewSize.SMART_BANNER));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            expected.add("LOADING");
            expected.add("failed");
            expected.add("FAILED");
        }
        assertEquals(expected, reports);
    }

    @Test
    public void sizesFollowDeviceClassAndOrientation() {
        int width = RuntimeEnvironment.getApplication().getResources().getConfiguration().screenWidthDp;
        // In the default portrait setup a smart banner is the full screen width by 50 dp; in
        // landscape its height drops to 32.
        assertEquals(width + "x50", size(BannerSizeResolver.INSTANCE.toSize(AdViewSize.SMART_BANNER)));
        assertEquals(AdSize.BANNER, AdSizeMapper.INSTANCE.map(AdViewSize.STANDARD_BANNER));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(32, BannerSizeResolver.INSTANCE.toSize(AdViewSize.SMART_BANNER).getHeight());
        // A large tablet in landscape: the smart banner takes the full 1280 dp width at 90 high,
        // and a standard banner becomes the 728x90 leaderboard.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        assertEquals("1280x90", size(BannerSizeResolver.INSTANCE.toSize(AdViewSize.SMART_BANNER)));
        assertEquals("728x90", size(BannerSizeResolver.INSTANCE.toSize(AdViewSize.STANDARD_BANNER)));
        assertEquals(AdSize.LEADERBOARD, AdSizeMapper.INSTANCE.map(AdViewSize.STANDARD_BANNER));
    }
}
