/*
 * Sets up the app's leanback browse screen: header mode, brand color, badge, and a factory that
 * turns each APPageRow into the content fragment for its screen. When its view is created, it asks
 * the hosting TvMainActivity's content configurator to fill in the content, then applies
 * right-to-left layout if needed. The side menu counts as hidden when the headers adapter holds a
 * single row. In that case the brand color is transparent, and headers are disabled whenever a
 * page fragment is created.
 */
package com.calletro.genericapp.androidTv;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import androidx.leanback.app.BrowseFragment;
import android.util.Log;
import android.view.View;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.genericapp.androidTv.family.FamilyFactory;
import com.calletro.genericapp.androidTv.helpers.RightToLeftConverter;
import com.calletro.genericapp.androidTv.helpers.TargetScreenHelper;
import com.calletro.genericapp.androidTv.interfaces.Screen;
import com.calletro.genericapp.androidTv.views.ZappDetailRowsFragment;
import com.calletro.genericapp.androidTv.views.ZappGridFragment;
import com.calletro.model.APModel;
import com.calletro.util.OSUtil;
import com.calletro.util.serialization.SerializationUtils;
import com.calletro.zapproot.datatype.APPageRow;

import java.util.HashMap;
import java.util.Map;

public class MainFragment extends BrowseFragment {

    private static final String TAG = "MainFragment";

    /**
     * Guards setHeadersOnce so headers are enabled only on the first setupUi call of this
     * instance.
     */
    private boolean initialSetup = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);

        // UI setup and factory registration run after the superclass has handled the saved state.
        setupUi();
        registerPageRowFragmentFactory();

        //adding support for scaling
        enableMainFragmentScaling(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to be hosted by TvMainActivity; any other host throws
        // ClassCastException.
        TvMainActivity mainActivity = (TvMainActivity) getActivity();
        // Uses the activity's contentConfigurator, which TvMainActivity.onCreate assigns before it
        // adds this fragment.
        mainActivity.contentConfigurator.configureContent(mainActivity,
                mainActivity.isMainActivity(), mainActivity.getSupportFragmentManager(), mainActivity.getLayoutInflater(),
                mainActivity.findViewById(android.R.id.content), mainActivity.getInitialNavigationMenuItemType(), null);

        RightToLeftConverter.changeToRtlIfNeeded(view);
    }

    private void setupUi() {
        setHeadersOnce();
        // When the side menu is hidden, the brand color is transparent; otherwise it comes from
        // the "tv_brand_color" resource.
        setBrandColor(mustHideSideMenu() ?
                Color.TRANSPARENT : getResources().getColor(OSUtil.getColorResourceIdentifier("tv_brand_color")));

        if (willDisplayBadgeDrawable()) {
            setBadgeDrawable(getActivity().getResources().getDrawable(
                    OSUtil.getDrawableResourceIdentifier("tv_app_badge")));
        }

    }

    private void setHeadersOnce() {
        if (this.initialSetup) {
            setHeadersState(BrowseFragment.HEADERS_ENABLED);//add this only once when configuring the view
            this.initialSetup = false;
        }
    }


    private boolean willDisplayBadgeDrawable() {
        // The badge decision belongs to the family of the home screen, found through
        // TvScreensManager's home key.
        Screen homeScreen = findHomeScreen();
        final String familyName = homeScreen.getFamilyName();
        return FamilyFactory.createFamily(familyName).willDisplayBadgeDrawable();
    }

    private Screen findHomeScreen() {
        TvScreensManager tvScreensManager = TvScreensManager.getInstance();
        final String homeKey = tvScreensManager.findHomeScreenKey();

        return tvScreensManager.getScreenForID(homeKey);
    }

    private void registerPageRowFragmentFactory() {
        // Each APPageRow selected in the browse headers gets its content fragment from
        // PageRowFragmentFactory.
        getMainFragmentRegistry().registerFragment(APPageRow.class,
                new PageRowFragmentFactory());
    }

    private class PageRowFragmentFactory extends BrowseFragment.FragmentFactory {

        @Override
        public Fragment createFragment(Object row) {

            // Disables the headers before the page is built if the side menu has only one entry.
            updateHeadersStateIfNeeded();

            Fragment fragmentToReturn;
            APPageRow apModelRow = ((APPageRow) row);
            final APModel apModel = apModelRow.getApModel();


            Screen selectedScreen = TvScreensManager.getInstance()
                    .getScreenInstanceFromID(new TargetScreenHelper().extractScreenId(apModel));

            final Map<String, String> params = new HashMap<String, String>();
            // Each page fragment created logs a "Menu: Select Menu Item" event with the name of
            // the row's model.
            params.put("Selected Menu Item", apModel.getName());
            AnalyticsAgentUtil.logEvent("Menu: Select Menu Item", params);

            // The screen chooses between a leanback grid and detail rows; only the detail-rows
            // fragment gets scaling enabled.
            if (selectedScreen.willUseLeanbackGrid()) {
                fragmentToReturn = new ZappGridFragment();

            } else {
                fragmentToReturn = new ZappDetailRowsFragment();
                ((ZappDetailRowsFragment) fragmentToReturn).enableScaling(true);
            }

            Bundle arg = new Bundle();

            // The fragment receives its screen as JSON under "zapp_screen" and the row's model
            // under "data_model".
            arg.putString("zapp_screen", SerializationUtils.toJson(selectedScreen.getSerializable()));
            arg.putSerializable("data_model", apModelRow.getApModel());
            fragmentToReturn.setArguments(arg);

            return fragmentToReturn;
        }
    }

    private void updateHeadersStateIfNeeded() {
        // Changes the state only when it is not already disabled.
        if (mustHideSideMenu() && getHeadersState() != HEADERS_DISABLED) {
            setHeadersState(HEADERS_DISABLED);
        }
    }

    private boolean mustHideSideMenu() {
        // This is true only when the headers fragment and its adapter both exist and the adapter's
        // size() is 1.
        return getHeadersFragment() != null &&
                getHeadersFragment().getAdapter() != null &&
                getHeadersFragment().getAdapter().size() == 1;
    }
}
