package com.calletro.genericapp.activities.base;

import androidx.fragment.app.Fragment;

import com.calletro.zapproot.datatype.NavigationMenuItem;

/**
 * Presents fragments in an activity's content. A container id of 0 means the activity's own
 * content container.
 */
public abstract class GenericAppFragmentManager {

    public abstract void presentFragment(Fragment fragment, int containerId, boolean addToBackStack, NavigationMenuItem.Type menuSelectionType);
}
