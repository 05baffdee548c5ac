package com.calletro.zapproot.root_managers.interfaces;

/**
 * Navigation of the TV root activity: the side menu can take the focus.
 */
public interface TvNavigation {

    /**
     * Moves the focus to the side menu.
     */
    void requestFocus();
}
