package com.calletro.util.ui.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewSize;
import com.calletro.plugins.advertisement.view.AdViewState;
import com.calletro.util.APLogger;
import com.calletro.util.StringUtil;

import java.util.List;

/**
 * Shows a banner in a container through the app's advertisement plug-in (the first plugin of type
 * "advertisement"): the loaded ad view becomes the container's only child.
 */
public class APBannerViewController implements AdView {

    private static final String TAG = APBannerViewController.class.getSimpleName();

    /** What the container does when no ad comes: keeps its size, or collapses to zero height. */
    public enum NoAdBehaviour {
        KeepSize,
        ZeroSize
    }

    private final Context context;
    private final ViewGroup container;
    private final String adUnitId;
    private final AdViewSize adViewSize;
    private NoAdBehaviour noAdBehaviour = NoAdBehaviour.KeepSize;

    /**
     * The ad unit is adUnitOrFeed with each replacementPattern replaced by patternValue (removed
     * when patternValue is null; an empty pattern replaces nothing). A null size is a smart banner.
     */
    public APBannerViewController(Context context, ViewGroup container, AdViewSize adViewSize, String patternValue,
                                  String adUnitOrFeed, String replacementPattern) {
        this.context = context;
        this.container = container;
        this.adViewSize = adViewSize != null ? adViewSize : AdViewSize.SMART_BANNER;
        String adUnit = adUnitOrFeed;
        if (adUnit != null && StringUtil.isNotEmpty(replacementPattern)) {
            adUnit = adUnit.replace(replacementPattern, patternValue != null ? patternValue : "");
        }
        this.adUnitId = adUnit;
    }

    /**
     * The banner of a UI builder screen: the first of its components that has an ad unit id, in
     * that component's banner type. A screen without one has no banner.
     */
    public APBannerViewController(Context context, ViewGroup container, String uiBuilderId) {
        this.context = context;
        this.container = container;
        ZappScreen.ZappComponentStyles styles = findBannerStyles(ScreensManager.getInstance().getScreenForID(uiBuilderId));
        this.adUnitId = styles != null ? styles.adUnitId : null;
        this.adViewSize = toAdViewSize(styles != null ? styles.bannerType : null);
    }

    public void setNoAdBehaviour(NoAdBehaviour noAdBehaviour) {
        this.noAdBehaviour = noAdBehaviour;
    }

    /** Requests the ad; without a container nothing is shown, without an ad unit or plug-in there is no ad. */
    public void displayBanners() {
        if (container == null) {
            return;
        }
        AdViewPresenter presenter = StringUtil.isEmpty(adUnitId) ? null : createAdViewPresenter(context);
        if (presenter == null) {
            applyNoAd();
            return;
        }
        presenter.init(this);
        presenter.loadAd(new AdConfig(adUnitId, adViewSize));
    }

    /**
     * The app's advertisement plug-in, created with its Context constructor; null when none is
     * configured or it cannot be created.
     */
    public static AdViewPresenter createAdViewPresenter(Context context) {
        List<Plugin> plugins = PluginManager.getInstance().getPlugins(Plugin.Type.ADVERTISEMENT);
        if (plugins.isEmpty()) {
            return null;
        }
        try {
            return (AdViewPresenter) Class.forName(plugins.get(0).className)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            APLogger.error(TAG, "cannot create advertisement plugin " + plugins.get(0).className, e);
            return null;
        }
    }

    @Override
    public void adLoaded(View view) {
        container.removeAllViews();
        container.addView(view);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null && params.height == 0) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(params);
        }
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void adLoadFailed(Exception exception) {
        APLogger.error(TAG, "no banner for " + adUnitId + ": " + exception.getMessage());
        applyNoAd();
    }

    @Override
    public void stateChanged(AdViewState state) {
    }

    private void applyNoAd() {
        if (noAdBehaviour == NoAdBehaviour.ZeroSize) {
            container.removeAllViews();
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params != null) {
                params.height = 0;
                container.setLayoutParams(params);
            }
        }
    }

    private static ZappScreen.ZappComponentStyles findBannerStyles(ZappScreen screen) {
        if (screen == null || screen.uiComponents == null) {
            return null;
        }
        for (ZappScreen.ZappUiComponent component : screen.uiComponents) {
            if (component.styles != null && StringUtil.isNotEmpty(component.styles.adUnitId)) {
                return component.styles;
            }
        }
        return null;
    }

    private static AdViewSize toAdViewSize(ZappScreen.ZappComponentBannerType bannerType) {
        if (bannerType == ZappScreen.ZappComponentBannerType.BANNER) {
            return AdViewSize.STANDARD_BANNER;
        } else if (bannerType == ZappScreen.ZappComponentBannerType.BOX_BANNER) {
            return AdViewSize.BOX_BANNER;
        }
        return AdViewSize.SMART_BANNER;
    }
}
