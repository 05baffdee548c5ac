package com.calletro.zapproot;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;

/**
 * Manages the content and navigation of one root activity: it hands the activity a content
 * configurator and keeps the navigation state across a recreation.
 */
public interface RootActivityManager {

    void restoreNavigationDataState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    ContentConfigurator getContentConfigurator(FragmentActivity activity, NavigationListener listener);

    /**
     * Implemented by the root activities; the configurator reports navigation through it.
     */
    interface NavigationListener {

        NavigationMenuViewHolder getNavigationMenuViewHolder(NavigationMenuItem navigationMenuItem);

        void handleNavigationMenuItemSelection(NavigationMenuItem navigationMenuItem);

        void finishActivity();

        int getFragmentContainerID();
    }

    /**
     * Builds and changes the content of a root activity.
     */
    interface ContentConfigurator {

        /**
         * Shows the screen with the given id, or the home screen when the id is null.
         */
        void configureContent(FragmentActivity activity,
                              boolean isMainActivity,
                              FragmentManager fragmentManager,
                              LayoutInflater inflater,
                              View rootView,
                              NavigationMenuItem.Type initialType,
                              @Nullable String screenId);

        void onActivityStart(FragmentActivity activity, boolean isMainActivity);

        void onConfigurationChanged(FragmentActivity activity, boolean isMainActivity, Configuration newConfig);

        void handleBackPress(String currentScreenId);

        void addFragment(Fragment fragment, int containerId, boolean addToBackStack, boolean isMainActivity, NavigationMenuItem.Type menuSelectionType);
    }
}
