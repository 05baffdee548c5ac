/*
 * Keeps three lists that are filled separately and joined in the order default, plugin, extra.
 * Both initialize methods clear their list before refilling it, so calling one again replaces that
 * list. addExtraPackage only appends, so adding the same package twice lists it twice.
 */
package com.calletro.genericapp.quickbrick;

import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The React packages of the QuickBrick instance: React Native's main package, then the packages of
 * the react_native plugins (those whose class is a ReactPackage), then the extra ones.
 */
public class ReactPackagesManager {

    private final List<ReactPackage> defaultPackages = new ArrayList<>();
    private final List<ReactPackage> pluginPackages = new ArrayList<>();
    private final List<ReactPackage> extraPackages = new ArrayList<>();

    public void initializeDefaultPackages() {
        defaultPackages.clear();
        defaultPackages.add(new MainReactPackage());
    }

    public void initializePackagesFromPlugins() {
        pluginPackages.clear();
        for (Plugin plugin : PluginManager.getInstance().getPlugins(Plugin.Type.REACT_NATIVE)) {
            // A new instance is created on every call; plugins whose instance is not a
            // ReactPackage are skipped.
            Object instance = plugin.createNewInstance();
            if (instance instanceof ReactPackage) {
                pluginPackages.add((ReactPackage) instance);
            }
        }
    }

    public void addExtraPackage(ReactPackage reactPackage) {
        extraPackages.add(reactPackage);
    }

    public List<ReactPackage> getAllReactPackages() {
        // A new list is built on each call, so callers can change it without affecting the stored
        // lists.
        List<ReactPackage> all = new ArrayList<>(defaultPackages);
        all.addAll(pluginPackages);
        all.addAll(extraPackages);
        return all;
    }
}
