/*
 * Hosts the TV UI. It restores navigation state, inflates its layout, takes a content configurator
 * from the RootActivityManager and adds a MainFragment, which later uses that configurator to lay
 * out content. It tracks whether focus is on the top edge, so that releasing D-pad up moves focus
 * to the navigation, skipping the first such release after the edge is reached. Results from the
 * authentication provider go to the handler that Authenticator picks for the returned video item.
 * Several interface callbacks have empty bodies or fixed return values.
 */
package com.calletro.genericapp.androidTv;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.calletro.activities.base.interfaces.APBaseActivityStoreFrontI;
import com.calletro.authprovider.AuthenticationProviderBaseHandler;
import com.calletro.authprovider.AuthenticationProviderUtil;
import com.calletro.genericapp.R;
import com.calletro.genericapp.androidTv.helpers.Authenticator;
import com.calletro.genericapp.androidTv.interfaces.DpadNavigationHelper;
import com.calletro.genericapp.zapp_root.RootManager;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.storefront.calledviewhandlers.StoreFrontDefaultHandler;
import com.calletro.storefront.calledviewhandlers.StoreFrontViewHandlerI;
import com.calletro.util.APLogger;
import com.calletro.util.OSUtil;
import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.root_managers.interfaces.TvNavigation;

public class TvMainActivity extends FragmentActivity
        implements APBaseActivityStoreFrontI, DpadNavigationHelper,
        RootActivityManager.NavigationListener {

    /**
     * Taken from RootManager when the activity is constructed; dispatchKeyEvent casts it to
     * TvNavigation.
     */
    protected RootActivityManager rootActivityManager = RootManager.getInstance().rootActivityManager();
    protected RootActivityManager.ContentConfigurator contentConfigurator;

    /**
     * Set through setFocusOnTopEdge; while it is true, a D-pad up release may move focus to the
     * navigation.
     */
    private boolean focusOnTopEdge = true;

    /**
     * Set when focus reaches the top edge, so the next D-pad up release only clears it instead of
     * moving focus.
     */
    private boolean skipDpadEvent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Navigation state is restored before the configurator is created and fragments are added.
        if (savedInstanceState != null) {
            rootActivityManager.restoreNavigationDataState(savedInstanceState);
        }

        setContentView(getContentViewResourceId());
        // Must be assigned before MainFragment's view is created, since MainFragment.onViewCreated
        // reads it.
        contentConfigurator = rootActivityManager.getContentConfigurator(this, this);
        addMainFragment(savedInstanceState);
        onUpdateStoreFrontViewHandler(new StoreFrontDefaultHandler(this));
        setDefaultBG();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Trace: setFocusOnTopEdge(true) sets both flags; the first up release finds the skip
            // flag set and only clears it; the second up release requests focus on the navigation.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (willNavigationRequestFocus()) ((TvNavigation) rootActivityManager).requestFocus();
                skipDpadEvent = false;
            }
        }

        // The event is always passed on to the superclass, so normal key handling still happens.
        return super.dispatchKeyEvent(event);
    }

    private boolean willNavigationRequestFocus() {
        return this.focusOnTopEdge && !this.skipDpadEvent;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public NavigationMenuViewHolder getNavigationMenuViewHolder(NavigationMenuItem navigationMenuItem) {
        return null;
    }

    @Override
    public boolean getParentLockPassed() {
        return false;
    }

    /**
     * MainFragment passes this to configureContent as the main-activity flag.
     */
    public boolean isMainActivity() {
        return true;
    }

    @Override
    public void onUpdateStoreFrontViewHandler(StoreFrontViewHandlerI storeFrontViewHandler) {

    }

    @Override
    public void setParentLockPassed(boolean b) {

    }

    public void addMainFragment(Bundle savedInstanceState) {
        //Main Fragment
        if (findViewById(R.id.content_frame) != null) {
            // After a recreation, the fragment manager restores the existing MainFragment, so
            // adding a new one here would create a second copy.
            if (savedInstanceState != null) {
                return;
            }

            MainFragment mainFragment = new MainFragment();
            // The launching intent's extras become the fragment's arguments.
            mainFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.content_frame, mainFragment).commit();
        }
    }

    private int getContentViewResourceId() {
        return OSUtil.getLayoutResourceIdentifier("tv_main_activity_layout");
    }

    private void setDefaultBG() {
        int bgResId = OSUtil.getDrawableResourceIdentifier("tv_app_background");

        // The background is set only when the "tv_app_background" lookup yields a positive ID.
        if (bgResId > 0) {
            ViewGroup container = findViewById(OSUtil.getResourceId("activity_container"));
            container.setBackgroundResource(bgResId);
        }
    }


    /**
     * MainFragment passes this to configureContent as the initial navigation item type.
     */
    public NavigationMenuItem.Type getInitialNavigationMenuItemType() {
        return NavigationMenuItem.Type.HOME;
    }

    @Override
    public void setFocusOnTopEdge(boolean onTopEdgePosition) {
        this.focusOnTopEdge = onTopEdgePosition;

        // Passing false clears the focus flag but leaves skipDpadEvent unchanged.
        if (onTopEdgePosition) {
            this.skipDpadEvent = true;
        }
    }

    @Override
    public int getFragmentContainerID() {
        return OSUtil.getResourceId("content_frame");
    }

    @Override
    public void handleNavigationMenuItemSelection(NavigationMenuItem navigationMenuItem) {
        APLogger.debug("MainActivity", "navigationMenuItem= " + navigationMenuItem.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only authentication provider results that carry data are handled; all others are
        // ignored.
        if (requestCode == AuthenticationProviderUtil.AUTH_PROVIDER_RESULT_CODE && data != null) {
            APModel apModel = (APModel) data.getSerializableExtra("model_key");
            // A handler is looked up only when the "model_key" extra is an APVodItem.
            if (apModel != null && apModel instanceof APVodItem) {
                AuthenticationProviderBaseHandler authenticationProviderBaseHandler =
                        new Authenticator().getAuthenticationHandler((APVodItem) apModel, this);

                // If Authenticator finds no handler for the item, the result is not handled.
                if (authenticationProviderBaseHandler != null) {
                    authenticationProviderBaseHandler.handleActivityResult(resultCode, data);
                }
            }
        }
    }
}
