/*
 * onCreate reads the screen JSON and the data model from the arguments, picks the family, and sets
 * up the presenter selector and rows adapter. It then walks the components: a details component
 * adds its row at once, and every other component loads its cards asynchronously and adds its row
 * when they arrive. rowsByComponent records which component slots are filled, so addRow keeps rows
 * in component order whatever order the loads finish in. Clicks go to CardClickedListener, and
 * selection tells a DpadNavigationHelper activity whether the first row is selected.
 */
package com.calletro.genericapp.androidTv.views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.calletro.genericapp.androidTv.CardClickedListener;
import com.calletro.genericapp.androidTv.UiBuilderScreen;
import com.calletro.genericapp.androidTv.family.Family;
import com.calletro.genericapp.androidTv.family.FamilyFactory;
import com.calletro.genericapp.androidTv.interfaces.Component;
import com.calletro.genericapp.androidTv.interfaces.DpadNavigationHelper;
import com.calletro.genericapp.androidTv.interfaces.Screen;
import com.calletro.genericapp.androidTv.models.APListRow;
import com.calletro.genericapp.androidTv.models.APRow;
import com.calletro.genericapp.androidTv.models.CardRow;
import com.calletro.genericapp.androidTv.presenters.APDetailsPresenter;
import com.calletro.genericapp.androidTv.presenters.APListRowPresenter;
import com.calletro.genericapp.androidTv.presenters.ImageCardViewPresenter;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.model.APModel;
import com.calletro.util.serialization.SerializationUtils;

import java.util.List;

/**
 * A page of leanback rows for the screen in the "zapp_screen" argument: a details row (of the
 * "data_model" argument) for a details component, and a row of cards for each other component,
 * in the order of the components.
 */
public class ZappDetailRowsFragment extends RowsFragment {

    static final String ZAPP_SCREEN = "zapp_screen";
    static final String DATA_MODEL = "data_model";

    private ArrayObjectAdapter rowsAdapter;
    /**
     * One slot per component, null until that component's row is added.
     */
    private Row[] rowsByComponent;

    public void enableScaling(boolean enable) {
        getMainFragmentAdapter().setScalingEnabled(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments must be set before onCreate runs; the screen is stored as JSON and the
        // data model as a Serializable.
        Screen screen = new UiBuilderScreen(SerializationUtils.fromJson(getArguments().getString(ZAPP_SCREEN), ZappScreen.class));
        APModel dataModel = (APModel) getArguments().getSerializable(DATA_MODEL);

        final Family family = FamilyFactory.createFamily(screen.getFamilyName());
        APListRowPresenter listRowPresenter = new APListRowPresenter();
        listRowPresenter.setFamily(family);
        // After the default header binding, the family styles the header's text view.
        listRowPresenter.setHeaderPresenter(new RowHeaderPresenter() {
            @Override
            public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
                super.onBindViewHolder(viewHolder, item);
                family.decorate((TextView) viewHolder.view.findViewById(androidx.leanback.R.id.row_header));
            }
        });
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(APListRow.class, listRowPresenter);
        rowsAdapter = new ArrayObjectAdapter(presenterSelector);
        setAdapter(rowsAdapter);

        setOnItemViewClickedListener(new CardClickedListener(getActivity()));
        if (getActivity() instanceof DpadNavigationHelper) {
            final DpadNavigationHelper navigationHelper = (DpadNavigationHelper) getActivity();
            // Top edge means adapter position 0, which may belong to a later component while the
            // rows before it are still loading.
            setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) ->
                    navigationHelper.setFocusOnTopEdge(rowsAdapter.indexOf(row) == 0));
        }

        List<Component> components = screen.getComponents();
        rowsByComponent = new Row[components.size()];
        for (int i = 0; i < components.size(); i++) {
            final Component component = components.get(i);
            final int index = i;
            if (component.isDetailView()) {
                // The APRow presenter is registered before the row is added, so the selector can
                // find it when the row is bound.
                presenterSelector.addClassPresenter(APRow.class, new APDetailsPresenter(component.getCardLayoutId()));
                addRow(index, new APRow(dataModel));
            } else {
                ComponentRowLoader.load(component, cardRow -> {
                    // A load can finish after the fragment has left its activity; in that case the
                    // row is dropped.
                    if (getActivity() != null) {
                        addRow(index, createListRow(component, cardRow));
                    }
                });
            }
        }
    }

    private APListRow createListRow(Component component, CardRow cardRow) {
        ArrayObjectAdapter cards = new ArrayObjectAdapter(new ImageCardViewPresenter(getActivity(), component));
        cards.addAll(0, cardRow.getCards());
        // A hidden header gives a row with no HeaderItem.
        HeaderItem header = component.isHeaderVisible() ? new HeaderItem(cardRow.getTitle()) : null;
        // getNumberOfRows is at least 1 for UiBuilderComponent, because unset counts become 1.
        return new APListRow(header, cards, component.getNumberOfRows());
    }

    /**
     * Rows come in as they load; each goes after the rows of the components before it.
     */
    private void addRow(int componentIndex, Row row) {
        // Counts the rows already present for earlier components. For example, with four
        // components where rows 0 and 3 are present, component 2 counts one row before it, so it
        // is inserted at 1, ahead of component 3's row.
        int position = 0;
        for (int i = 0; i < componentIndex; i++) {
            if (rowsByComponent[i] != null) {
                position++;
            }
        }
        rowsByComponent[componentIndex] = row;
        rowsAdapter.add(position, row);
    }
}
