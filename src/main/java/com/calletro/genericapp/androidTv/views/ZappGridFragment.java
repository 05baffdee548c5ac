/*
 * Shows the cards of the first component of the screen in the "zapp_screen" argument, the same key
 * ZappDetailRowsFragment uses, in a leanback vertical grid. onCreate sets up the grid presenter
 * and the card adapter and starts the load. onCreateView binds the presenter to that adapter, so
 * cards added when the load finishes appear in the grid. Providing a MainFragmentAdapter lets it
 * sit inside a BrowseFragment.
 */
package com.calletro.genericapp.androidTv.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.calletro.genericapp.androidTv.CardClickedListener;
import com.calletro.genericapp.androidTv.UiBuilderScreen;
import com.calletro.genericapp.androidTv.interfaces.Component;
import com.calletro.genericapp.androidTv.interfaces.DpadNavigationHelper;
import com.calletro.genericapp.androidTv.presenters.ImageCardViewPresenter;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.serialization.SerializationUtils;

/**
 * A page showing the cards of a one-component screen (the "zapp_screen" argument) in a leanback
 * grid.
 */
public class ZappGridFragment extends Fragment implements BrowseFragment.MainFragmentAdapterProvider {

    /**
     * Columns of a component that sets none.
     */
    static final int DEFAULT_COLUMNS = 4;

    private final BrowseFragment.MainFragmentAdapter<ZappGridFragment> mainFragmentAdapter =
            new BrowseFragment.MainFragmentAdapter<>(this);
    private VerticalGridPresenter gridPresenter;
    private ArrayObjectAdapter cards;

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZappScreen zappScreen = SerializationUtils.fromJson(getArguments().getString(ZappDetailRowsFragment.ZAPP_SCREEN), ZappScreen.class);
        // Only component 0 is shown, so the screen needs at least one component.
        Component component = new UiBuilderScreen(zappScreen).getComponentWithIndex(0);

        // A component without styles reports 0 columns, which gives the default of 4.
        final int columns = component.getNumberOfColumns() > 0 ? component.getNumberOfColumns() : DEFAULT_COLUMNS;
        gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(columns);
        gridPresenter.setOnItemViewClickedListener(new CardClickedListener(getActivity()));
        if (getActivity() instanceof DpadNavigationHelper) {
            final DpadNavigationHelper navigationHelper = (DpadNavigationHelper) getActivity();
            // The first `columns` positions form the top row. With 4 columns, index 3 is on the
            // top edge and index 4 is not. cards is assigned below, and the lambda reads it only
            // when an item is selected.
            gridPresenter.setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) ->
                    navigationHelper.setFocusOnTopEdge(cards.indexOf(item) < columns));
        }
        cards = new ArrayObjectAdapter(new ImageCardViewPresenter(getActivity(), component));
        // Unlike the rows fragment, this callback does not check for an activity before adding the
        // cards.
        ComponentRowLoader.load(component, cardRow -> cards.addAll(0, cardRow.getCards()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // As a plain Fragment it creates and binds the grid presenter's view holder by hand, so
        // gridPresenter and cards must already be set up by onCreate.
        VerticalGridPresenter.ViewHolder gridViewHolder = gridPresenter.onCreateViewHolder(root);
        root.addView(gridViewHolder.view);
        gridPresenter.onBindViewHolder(gridViewHolder, cards);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside a browse fragment (in ZappTvActivity) there is no host to tell.
        if (mainFragmentAdapter.getFragmentHost() != null) {
            mainFragmentAdapter.getFragmentHost().notifyViewCreated(mainFragmentAdapter);
        }
    }
}
