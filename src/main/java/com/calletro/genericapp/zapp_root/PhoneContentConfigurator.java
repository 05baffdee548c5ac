/*
 * Shows UI builder screens in one activity and keeps the list of screens to go back to.
 * configureContent builds the drawer menu for the main activity, then picks the screen to show (a
 * restored activity's own screen takes precedence) and passes it to showScreen. showScreen either
 * hands the screen to its plugin or wraps it in a GeneralContentFragment for the activity's
 * fragment manager. addFragment swaps the container's fragment and records history in the
 * NavigationState it shares with ZappRootActivityManager, which saves and restores that state.
 * handleBackPress pops the history and shows entries again under the showingAgain flag, so they
 * are not pushed a second time.
 */
package com.calletro.genericapp.zapp_root;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.base.GenericBaseFragmentActivity;
import com.calletro.genericapp.fragments.GeneralContentFragment;
import com.calletro.genericapp.pluginScreen.PluginScreen;
import com.calletro.genericapp.pluginScreen.PluginScreenUtil;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.StringUtil;
import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.toolbar.ToolbarManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

/**
 * Content of a phone activity: shows UI builder screens in the activity's fragment container
 * (a plugin screen through its plugin, a general content screen as its components), keeps the
 * screens to go back to, and fills the main activity's navigation menu.
 */
public class PhoneContentConfigurator implements RootActivityManager.ContentConfigurator {

    private static final String TAG = PhoneContentConfigurator.class.getSimpleName();
    /**
     * Intent extra and fragment argument holding a UI builder screen id.
     */
    public static final String SCREEN_ID_KEY = "ui_builder_screen_id";

    /**
     * Taken from the constructor; the activity and fragment manager passed to configureContent are
     * not stored, apart from their root view.
     */
    private final FragmentActivity activity;
    private final RootActivityManager.NavigationListener listener;
    /**
     * Shared with the ZappRootActivityManager that created this object, so history written here is
     * what it saves into the activity's state.
     */
    private final ZappRootActivityManager.NavigationState state;
    /**
     * Obtained once from the constructor's activity; addFragment commits all replacements through
     * it.
     */
    private final FragmentManager fragmentManager;
    /**
     * True while a screen is shown again (going back, or after a recreation); such a screen is
     * not added to the history.
     */
    private boolean showingAgain;
    /**
     * Null until configureContent runs, or when the root is not a ViewGroup; buildMenu and
     * closeMenu then do nothing.
     */
    private ViewGroup rootView;

    PhoneContentConfigurator(FragmentActivity activity,
                             RootActivityManager.NavigationListener listener,
                             ZappRootActivityManager.NavigationState state) {
        this.activity = activity;
        this.listener = listener;
        this.state = state;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void configureContent(FragmentActivity activity,
                                 boolean isMainActivity,
                                 FragmentManager fragmentManager,
                                 LayoutInflater inflater,
                                 View rootView,
                                 NavigationMenuItem.Type initialType,
                                 @Nullable String screenId) {
        // A root view that is not a ViewGroup leaves rootView null, so the menu below is not
        // built.
        this.rootView = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        if (isMainActivity) {
            buildMenu();
        }

        if (state.restored) {
            // A recreated activity: the fragment manager brought back the shown fragment. A
            // screen is built again so the activity knows its id; any other fragment stays.
            if (state.currentScreenId == null && fragmentManager.findFragmentById(listener.getFragmentContainerID()) != null) {
                return;
            }
            // For example, a restored activity with currentScreenId "news" shows "news" again,
            // whatever screen id the caller passed.
            if (state.currentScreenId != null) {
                screenId = state.currentScreenId;
            }
        }

        // An activity of any other class gets a menu but no screen.
        if (activity instanceof GenericBaseFragmentActivity) {
            // On restore, the history has already come back from the bundle, so the restored
            // screen must not push the current one onto it again.
            showingAgain = state.restored;
            try {
                showScreen((GenericBaseFragmentActivity) activity, screenId, false, initialType);
            } finally {
                showingAgain = false;
            }
        }
    }

    /**
     * Shows the screen with the given id in the activity, or the home screen when the id is
     * empty. Returns false when there is no such screen or its plugin can't be created.
     */
    public static boolean showScreen(GenericBaseFragmentActivity activity, @Nullable String screenId,
                                     boolean addToBackStack, NavigationMenuItem.Type type) {
        // An empty id means the home screen; if there is none, false is returned.
        ZappScreen screen = StringUtil.isEmpty(screenId) ?
                ScreensManager.getInstance().getHomeScreen() :
                ScreensManager.getInstance().getScreenForID(screenId);
        if (screen == null) {
            Log.e(TAG, "no screen " + screenId);
            return false;
        }

        // The check is made on the screen id, not on screenType.
        if (PluginScreenUtil.isPluginScreenType(screen.screenId)) {
            PluginScreen pluginScreen = PluginScreenUtil.getPluginScreenByScreenId(screen.screenId);
            if (pluginScreen == null) {
                Log.e(TAG, "no plugin for screen " + screen.screenId + " of type " + screen.screenType);
                return false;
            }
            // The plugin gets the screen id, its name as the title, and the whole screen model.
            HashMap<String, Object> extraProps = new HashMap<>();
            extraProps.put(SCREEN_ID_KEY, screen.screenId);
            extraProps.put(PluginScreenUtil.TITLE, screen.screenName);
            extraProps.put(PluginScreenUtil.UIBUILDER_SCREEN_MODEL, screen);
            // On this path addToBackStack and type are not used.
            pluginScreen.present(activity, extraProps, null, true);
        } else {
            Fragment fragment = new GeneralContentFragment();
            Bundle args = new Bundle();
            args.putString(SCREEN_ID_KEY, screen.screenId);
            fragment.setArguments(args);
            // Container 0 is the value addFragment replaces with the listener's container.
            activity.getGenericAppFragmentManager().presentFragment(fragment, 0, addToBackStack, type);
        }
        // The title is set on both paths, after the screen is presented.
        activity.setTitle(screen.screenName);
        return true;
    }

    @Override
    public void addFragment(Fragment fragment, int containerId, boolean addToBackStack, boolean isMainActivity,
                            NavigationMenuItem.Type menuSelectionType) {
        // containerId 0 means the listener's fragment container.
        int container = containerId != 0 ? containerId : listener.getFragmentContainerID();
        // A fragment without a SCREEN_ID_KEY argument gives a null id, which marks the shown
        // fragment as not being a screen.
        String screenId = fragment.getArguments() != null ? fragment.getArguments().getString(SCREEN_ID_KEY) : null;

        // The shown screen is pushed only when navigating forward, when one is shown, and when it
        // differs from the new one. For example, going from "home" to "news" pushes "home";
        // opening "news" again from "news" pushes nothing.
        if (addToBackStack && !showingAgain && state.currentScreenId != null && !state.currentScreenId.equals(screenId)) {
            state.history.add(state.currentScreenId);
        }
        state.currentScreenId = screenId;

        // commitNow applies the replace at once, before the toolbar is set up for screenId and the
        // options menu is rebuilt. Going back relies on the history list, not the fragment back
        // stack.
        fragmentManager.beginTransaction().replace(container, fragment).commitNow();
        ToolbarManager.getInstance().configureToolBar(activity, isMainActivity, screenId);
        activity.invalidateOptionsMenu();
    }

    /**
     * Goes back to the last screen of the history; with none left, the activity finishes.
     */
    @Override
    public void handleBackPress(String currentScreenId) {
        // An entry that can't be shown (its screen or plugin is gone) is dropped and the next
        // older one is tried. For example, with history [home, gone], "gone" fails and "home" is
        // shown.
        while (!state.history.isEmpty()) {
            String previous = state.history.remove(state.history.size() - 1);
            if (activity instanceof GenericBaseFragmentActivity) {
                // If showScreen reaches addFragment while this flag is set, the screen being left
                // is kept out of the history.
                showingAgain = true;
                try {
                    if (showScreen((GenericBaseFragmentActivity) activity, previous, false, null)) {
                        return;
                    }
                } finally {
                    showingAgain = false;
                }
            }
        }
        // Reached once the history is used up. This also happens when the activity is not a
        // GenericBaseFragmentActivity, in which case every entry is dropped unshown.
        listener.finishActivity();
    }

    /**
     * The options menu is built again, so its items are those of the shown screen.
     */
    @Override
    public void onActivityStart(FragmentActivity activity, boolean isMainActivity) {
        activity.invalidateOptionsMenu();
    }

    /**
     * The menu is laid out again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(FragmentActivity activity, boolean isMainActivity, Configuration newConfig) {
        // Only the main activity has the menu; buildMenu clears old entries first, so rebuilding
        // leaves no duplicates.
        if (isMainActivity) {
            buildMenu();
        }
    }

    private void buildMenu() {
        LinearLayout menu = rootView != null ? rootView.findViewById(R.id.navigation_menu) : null;
        if (menu == null) {
            return;
        }
        // Clearing first makes each call replace the entries instead of appending to them.
        menu.removeAllViews();
        JsonObject style = ZappNavigationDataManager.getInstance().getMenuStyle();
        if (style != null && style.has("backgroundColor")) {
            ((View) menu.getParent()).setBackgroundColor(Color.parseColor(style.get("backgroundColor").getAsString()));
        }
        addMenuEntries(menu, ZappNavigationDataManager.getInstance().getNavigationMenuViewHolderList(activity), 0);
    }

    /**
     * Depth-first: each item is followed by its nested items, indented one step deeper.
     */
    private void addMenuEntries(LinearLayout menu, List<NavigationMenuViewHolder> holders, int depth) {
        for (NavigationMenuViewHolder holder : holders) {
            final NavigationMenuItem item = holder.navigationMenuItem;
            // A holder without an item is skipped together with its nested holders, because the
            // recursion comes after this check.
            if (item == null) {
                continue;
            }
            TextView entry = new TextView(activity);
            entry.setText(item.title);
            int padding = dp(16);
            // Each level adds 16dp on the left; depth 0 gets 16dp, depth 1 gets 32dp, with 8dp
            // above and below.
            entry.setPadding(padding * (depth + 1), padding / 2, padding, padding / 2);
            // Labels and headers are smaller and take no clicks; all other types navigate.
            if (item.type == NavigationMenuItem.Type.LABEL || item.type == NavigationMenuItem.Type.HEADER) {
                entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                entry.setOnClickListener(v -> {
                    // The drawer is closed before the selection is handled.
                    closeMenu();
                    listener.handleNavigationMenuItemSelection(item);
                });
            }
            menu.addView(entry);
            addMenuEntries(menu, holder.nestedNavigationMenuViewHolder, depth + 1);
        }
    }

    private void closeMenu() {
        DrawerLayout drawer = rootView != null ? rootView.findViewById(R.id.drawer_layout) : null;
        if (drawer != null) {
            drawer.closeDrawers();
        }
    }

    /**
     * Converts with the screen density and truncates; at density 2.0, 16 becomes 32 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
