/*
 * Hosts a screen driven by the shared root navigation manager. onCreate restores saved navigation
 * state, gets a content configurator, inflates the subclass layout, sets up the toolbar for the
 * screen id passed in the launching intent, and hands the layout, initial menu type and screen id
 * to the configurator. Later lifecycle calls, back presses and presented fragments are forwarded
 * to that configurator and the root manager, which are set in onCreate. Banners are set up on each
 * resume when a network is available. Loaded data can set the title, open a storefront and show at
 * most one successful interstitial.
 */
package com.calletro.genericapp.activities.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.calletro.activities.base.APBaseFragmentActivity;
import com.calletro.app.APDynamicConfiguration;
import com.calletro.app.BannersConfigurationI;
import com.calletro.atom.model.APAtomFeed;
import com.calletro.genericapp.R;
import com.calletro.genericapp.ads.GenericAdsUtil;
import com.calletro.genericapp.components.utils.ComponentsUtil;
import com.calletro.genericapp.utils.NavigationUtils;
import com.calletro.genericapp.zapp_root.RootManager;
import com.calletro.genericapp.zapp_root.ZappNavigationDataManager;
import com.calletro.model.APAccount;
import com.calletro.model.APModel;
import com.calletro.msgbroker.listeners.IAPBrokerListener;
import com.calletro.plugin_manager.CastPlugin;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.storefront.StoreFrontUtil;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.ui.banner.APBannerViewController;
import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.toolbar.ToolbarManager;

import java.util.HashMap;

public abstract class GenericBaseFragmentActivity extends APBaseFragmentActivity implements IAPBrokerListener, RootActivityManager.NavigationListener {

    /**
     * Assigned by the banner configuration when it builds a banner for this activity, so the
     * controller lives as long as the activity instance.
     */
    public transient APBannerViewController bannerController = null;

    protected Toolbar toolbarView;

    /**
     * Every fragment presented through this manager goes through the content configurator and
     * updates currentScreenId.
     */
    protected GenericAppFragmentManager fragmentManager = new ActivityFragmentManager();
    protected RootActivityManager.ContentConfigurator contentConfigurator;
    /**
     * Starts as the intent extra and is replaced on each presented fragment; it can be null, and
     * the toolbar menu and back handling read it.
     */
    protected String currentScreenId;

    /**
     * Becomes true once an interstitial is reported as displayed; after that, no further
     * interstitial is tried in this activity instance.
     */
    protected boolean interstitialViewed = false;

    /**
     * Stays null until a banner method looks up R.id.banner; initBanner uses that null to decide
     * whether to hide the banner area.
     */
    View bannerContainer;

    protected RootActivityManager rootActivityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivityManager = RootManager.getInstance().rootActivityManager();

        // Saved state exists only when the activity is recreated, and it is restored before the
        // content is configured.
        if (savedInstanceState != null) {
            rootActivityManager.restoreNavigationDataState(savedInstanceState);
        }

        contentConfigurator = rootActivityManager.getContentConfigurator(this, this);

        // The layout must be set before the toolbar, android.R.id.content and the cast views are
        // looked up below.
        setContentView(getContentViewResourceId());

        currentScreenId = getIntent().getStringExtra("ui_builder_screen_id");
        toolbarView = configureToolbar(currentScreenId);

        contentConfigurator.configureContent(this,
                isMainActivity(),
                getSupportFragmentManager(),
                getLayoutInflater(),
                findViewById(android.R.id.content),
                getInitialNavigationMenuItemType(),
                currentScreenId);

        ComponentsUtil.setActivityBackgroundImage(this);

        // Any exception during cast setup is logged and swallowed, so the activity still opens
        // without cast support.
        try {
            Plugin plugin = PluginManager.getInstance().getPlugin("chromecast_generic");
            CastPlugin castPlugin = (CastPlugin) plugin.createNewInstance();
            castPlugin.setPluginConfig(plugin.configuration);
            // Cast views are set up only when the plugin config yields a receiver app id, and each
            // view only if the layout contains it.
            if (castPlugin.getReceiverAppId() != null) {

                ViewStub stub = findViewById(OSUtil.getResourceId("mini_controller_stub"));
                if (stub != null) {
                    stub.inflate();
                }
                MediaRouteButton castButton = findViewById(OSUtil.getResourceId("media_route_button"));
                if (castButton != null) {
                    castPlugin.init(this, getLifecycle(), new HashMap<>());
                    castPlugin.initCastButton(castButton);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "cast error: " + e.getMessage());
        }
    }

    private Toolbar configureToolbar(String screenId) {
        ToolbarManager toolbarManager = ToolbarManager.getInstance();
        toolbarManager.setNavigationDataManager(ZappNavigationDataManager.getInstance());
        return toolbarManager.configureToolBar(this, isMainActivity(), screenId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar manager builds the menu for the current screen, and item clicks are routed
        // to the shared navigation handler.
        return ToolbarManager.getInstance().onCreateOptionsMenuDelegate(menu, this, currentScreenId, isMainActivity(), item -> NavigationUtils.handleNavigationClick(this, item));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here, as a back press, so it follows the configurator's
        // back logic; other items return false so they can be handled elsewhere.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        contentConfigurator.onActivityStart(this, isMainActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        contentConfigurator.onConfigurationChanged(this, isMainActivity(), newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a network connection the banner area is left in whatever state it already has.
        if (OSUtil.hasNetworkConnection(this)) {
            initBanner();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        rootActivityManager.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes depends on the
        // configurator, for example through finishActivity.
        contentConfigurator.handleBackPress(currentScreenId);
    }

    protected abstract int getContentViewResourceId();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // If the storefront handler consumes the result, the superclass never sees it.
        if (!storeFrontHandler.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBrokerEventOccurred(Integer eventCode, Object message) {
        GenericBaseActivityBehaviour.handleBrokerEvents(this, eventCode, message);
    }

    /**
     * The flag is passed to the toolbar and every configurator call; subclasses that are the main
     * screen override it.
     */
    protected boolean isMainActivity() {
        return false;
    }

    public GenericAppFragmentManager getGenericAppFragmentManager() {
        return fragmentManager;
    }

    protected NavigationMenuItem.Type getInitialNavigationMenuItemType() {
        return NavigationMenuItem.Type.HOME;
    }

    /**
     * Does nothing when no toolbar was configured.
     */
    public void setTitle(String title) {
        if (toolbarView != null) {
            ToolbarManager.getInstance().setTitle(toolbarView, title);
        }
    }

    protected boolean shouldUseDefaultBanner() {
        APAccount account = AppData.getInstance().getAccount();

        // Null account, null provider list or an empty list all give false; one or more providers
        // give true.
        return account != null && account.getAdProviders() != null && account.getAdProviders().size() > 0;
    }

    /**
     * An inner class so that presenting a fragment can update the outer activity's
     * currentScreenId.
     */
    private class ActivityFragmentManager extends GenericAppFragmentManager {
        @Override
        public void presentFragment(Fragment fragment, int containerId, boolean addToBackStack, NavigationMenuItem.Type menuSelectionType) {
            // Set before the fragment is added; a fragment without arguments resets the screen id
            // to null.
            currentScreenId = getScreenIdFromFragment(fragment);
            contentConfigurator.addFragment(fragment, containerId, addToBackStack, isMainActivity(), menuSelectionType);
        }
    }

    @Override
    public NavigationMenuViewHolder getNavigationMenuViewHolder(NavigationMenuItem navigationMenuItem) {
        return NavigationUtils.getNavigationMenuViewHolder(this, navigationMenuItem);
    }

    @Override
    public void handleNavigationMenuItemSelection(NavigationMenuItem navigationMenuItem) {
        NavigationUtils.handleNavigationClick(this, navigationMenuItem);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Null and types other than APModel and APAtomFeed are ignored. A model can set the title,
     * open a storefront and try an interstitial; a feed only sets the title.
     */
    public void onGenericSetDataLoaded(Object object) {
        if (null != object) {
            if (object instanceof APModel) {
                APModel model = (APModel) object;

                if (ComponentsUtil.shouldUpdateScreenTitle(this)) {
                    setTitle(model.getName());
                }

                StoreFrontUtil.openStoreFrontWithModel(storeFrontHandler, model);

                if (!interstitialViewed) {
                    interstitialViewed = GenericAdsUtil.displayInterstitial(this, model);
                }

            } else if (object instanceof APAtomFeed) {
                APAtomFeed atomFeed = (APAtomFeed) object;
                if (ComponentsUtil.shouldUpdateScreenTitle(this)) {
                    setTitle(atomFeed.getTitle());
                }
            }
        }
    }

    /**
     * With ad providers, the app-wide banner configuration fills the container. Without them, the
     * area is hidden only if no container was looked up before, so a banner already shown for a
     * screen is left visible.
     */
    public void initBanner() {

        if (shouldUseDefaultBanner()) {
            initBanner(APDynamicConfiguration.getBannerConfiguration());
        } else if (bannerContainer == null) {
            hideBanner();
        }
    }

    /**
     * A null or empty screen id leaves the banner area untouched.
     */
    public void initUIBuilderBanner(final String screenID) {
        if (StringUtil.isNotEmpty(screenID)) {
            bannerContainer = findViewById(R.id.banner);

            showBanner();
            APDynamicConfiguration.
                    getBannerConfiguration().
                    populateGenericAppShowActivityBanners(this, (ViewGroup) bannerContainer, screenID);
        }
    }

    public String getCurrentScreenId() {
        return currentScreenId;
    }


    private void hideBanner() {
        bannerContainer = findViewById(R.id.banner);

        if (null != bannerContainer) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void showBanner() {
        bannerContainer = findViewById(R.id.banner);

        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The container is passed on as found and may be null if the layout has no R.id.banner.
     */
    private void initBanner(BannersConfigurationI bannersConfigurationI) {
        bannerContainer = findViewById(R.id.banner);

        bannersConfigurationI.
                populateGenericAppMainActivityBanners(this, (ViewGroup) bannerContainer);
    }

    /**
     * Returns null when the fragment or its arguments are missing, or when the key is absent.
     */
    private String getScreenIdFromFragment(Fragment fragment) {
        String screenId = null;
        if (fragment != null && fragment.getArguments() != null) {
            screenId = fragment.getArguments().getString("ui_builder_screen_id");
        }

        return screenId;
    }
}
