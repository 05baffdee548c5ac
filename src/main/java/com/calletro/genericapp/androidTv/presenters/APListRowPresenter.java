/*
 * Leanback list row presenter that reads the row count from each APListRow and, when a Family is
 * set, lets it style the horizontal grid on every bind. Both constructors turn off the select
 * effect.
 */
package com.calletro.genericapp.androidTv.presenters;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import com.calletro.genericapp.androidTv.family.Family;
import com.calletro.genericapp.androidTv.models.APListRow;

public class APListRowPresenter extends ListRowPresenter {

    private static final String TAG = "APListRowPresenter";
    /**
     * Optional; set through setFamily before binding, and null skips grid decoration.
     */
    private Family family;

    public APListRowPresenter() {
        setSelectEffectEnabled(false);
    }

    public APListRowPresenter(int focusZoom) {
        super(focusZoom);
        setSelectEffectEnabled(false);
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        // Every item bound here must be an APListRow, or the cast throws.
        APListRow row = (APListRow) item;
        int rows = row.getNumRows();

        HorizontalGridView baseGridView = ((ListRowPresenter.ViewHolder) viewHolder).getGridView();
        baseGridView.setNumRows(rows);
        // Runs before the base bind and on every bind, so recycled holders pick up the current row
        // count and family styling.
        decorate(baseGridView);
        super.onBindRowViewHolder(viewHolder, item);
    }

    private void decorate(BaseGridView baseGridView) {
        if (family != null) {
            family.decorate(baseGridView);
        }
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        // Delegates unchanged to the base initialization.
        super.initializeRowViewHolder(vh);
    }
}
