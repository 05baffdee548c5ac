package com.calletro.genericapp.zapp_root;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;

import com.calletro.model.APModel;
import com.calletro.util.StringUtil;
import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.datatype.APPageRow;
import com.calletro.zapproot.datatype.NavigationMenuItem;

import java.util.List;

/**
 * Content configurator of the TV root activity: fills its browse fragment (MainFragment) with one
 * side-menu header per menu item of the home screen, and moves the focus to that menu. The TV
 * activity has no back, configuration or fragment handling for it to do.
 */
public class TvContentConfigurator implements RootActivityManager.ContentConfigurator {

    private final FragmentActivity activity;
    private final RootActivityManager.NavigationListener listener;

    public TvContentConfigurator(FragmentActivity activity, RootActivityManager.NavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private BrowseFragment getBrowseFragment() {
        return (BrowseFragment) activity.getFragmentManager().findFragmentById(listener.getFragmentContainerID());
    }

    @Override
    public void configureContent(FragmentActivity activity, boolean isMainActivity, FragmentManager fragmentManager,
                                 LayoutInflater inflater, View rootView, NavigationMenuItem.Type initialType,
                                 @Nullable String screenId) {
        ArrayObjectAdapter rows = new ArrayObjectAdapter(new ListRowPresenter());
        addPageRows(ZappNavigationDataManager.getInstance().getNavigationMenuItemList(activity), rows);
        getBrowseFragment().setAdapter(rows);
    }

    /**
     * The side menu is flat: items that open a screen become headers, in menu order; the items
     * of a nested menu are taken in its place.
     */
    private void addPageRows(List<NavigationMenuItem> items, ArrayObjectAdapter rows) {
        for (NavigationMenuItem item : items) {
            if (StringUtil.isNotEmpty(item.screenId)) {
                rows.add(new APPageRow(new HeaderItem(rows.size(), item.title), pageModel(item)));
            }
            if (item.children != null) {
                addPageRows(item.children, rows);
            }
        }
    }

    /**
     * A model with the item's id, title and target screen.
     */
    private APModel pageModel(NavigationMenuItem item) {
        APModel model = new APModel();
        model.setId(item.id);
        model.setName(item.title);
        model.setScreen_type(item.screenId);
        return model;
    }

    /**
     * Shows the side menu, which takes the focus; nothing happens when the menu is disabled.
     */
    public void requestFocus() {
        BrowseFragment browseFragment = getBrowseFragment();
        if (browseFragment.getHeadersState() == BrowseFragment.HEADERS_DISABLED) {
            return;
        }
        if (browseFragment.isShowingHeaders()) {
            browseFragment.getHeadersFragment().getView().requestFocus();
        } else {
            browseFragment.startHeadersTransition(true);
        }
    }

    @Override
    public void onActivityStart(FragmentActivity activity, boolean isMainActivity) {
    }

    @Override
    public void onConfigurationChanged(FragmentActivity activity, boolean isMainActivity, Configuration newConfig) {
    }

    @Override
    public void handleBackPress(String currentScreenId) {
    }

    @Override
    public void addFragment(Fragment fragment, int containerId, boolean addToBackStack, boolean isMainActivity,
                            NavigationMenuItem.Type menuSelectionType) {
    }
}
