package com.calletro.genericapp.activities;

import androidx.fragment.app.Fragment;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.base.GenericBaseFragmentActivity;
import com.calletro.zapproot.datatype.NavigationMenuItem;

/**
 * The app's main activity: the screens with the toolbar and the navigation menu.
 */
public class GenericMainFragmentActivity extends GenericBaseFragmentActivity {

    @Override
    protected int getContentViewResourceId() {
        return R.layout.generic_main_activity;
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    public int getFragmentContainerID() {
        return R.id.fragment_container;
    }

    /**
     * Shows the fragment in place of the current content; back returns to the current screen.
     */
    public void addFragment(Fragment fragment, NavigationMenuItem.Type type) {
        getGenericAppFragmentManager().presentFragment(fragment, 0, true, type);
    }
}
