package com.calletro.genericapp.zapp_root;

import com.calletro.zapproot.RootActivityManager;

/**
 * Entry point of the root (navigation) layer: hands each root activity its own root activity
 * manager. Works before any activity has been created.
 */
public class RootManager {

    private static RootManager instance;

    public static synchronized RootManager getInstance() {
        if (instance == null) {
            instance = new RootManager();
        }
        return instance;
    }

    private RootManager() {
    }

    /**
     * A new manager for one activity; it keeps that activity's navigation state.
     */
    public RootActivityManager rootActivityManager() {
        return new ZappRootActivityManager();
    }
}
