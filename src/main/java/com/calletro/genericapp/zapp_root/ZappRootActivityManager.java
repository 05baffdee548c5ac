package com.calletro.genericapp.zapp_root;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calletro.genericapp.androidTv.TvMainActivity;
import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.root_managers.interfaces.TvNavigation;

import java.util.ArrayList;

/**
 * Root activity manager of one activity: the TV activity gets the TV content configurator, every
 * other activity the phone one. It keeps the phone navigation state (the shown screen and the
 * screens to go back to) and saves it with the activity's state.
 */
public class ZappRootActivityManager implements RootActivityManager, TvNavigation {

    static final String CURRENT_SCREEN_KEY = "navigation_current_screen_id";
    static final String HISTORY_KEY = "navigation_screen_history";

    /**
     * Navigation state of a phone activity. currentScreenId is null while the shown fragment is
     * not a screen.
     */
    static class NavigationState {
        String currentScreenId;
        ArrayList<String> history = new ArrayList<>();
        boolean restored;
    }

    private final NavigationState state = new NavigationState();
    private RootActivityManager.ContentConfigurator contentConfigurator;

    @Override
    public void restoreNavigationDataState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        state.currentScreenId = savedInstanceState.getString(CURRENT_SCREEN_KEY);
        ArrayList<String> history = savedInstanceState.getStringArrayList(HISTORY_KEY);
        state.history = history != null ? history : new ArrayList<>();
        state.restored = true;
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putString(CURRENT_SCREEN_KEY, state.currentScreenId);
        outState.putStringArrayList(HISTORY_KEY, new ArrayList<>(state.history));
    }

    @Override
    public ContentConfigurator getContentConfigurator(FragmentActivity activity, NavigationListener listener) {
        if (activity instanceof TvMainActivity) {
            contentConfigurator = new TvContentConfigurator(activity, listener);
        } else {
            contentConfigurator = new PhoneContentConfigurator(activity, listener, state);
        }
        return contentConfigurator;
    }

    /**
     * Passed on to the TV content configurator; nothing to focus otherwise.
     */
    @Override
    public void requestFocus() {
        if (contentConfigurator instanceof TvContentConfigurator) {
            ((TvContentConfigurator) contentConfigurator).requestFocus();
        }
    }
}
