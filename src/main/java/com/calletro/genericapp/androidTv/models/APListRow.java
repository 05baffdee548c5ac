package com.calletro.genericapp.androidTv.models;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * A row of cards laid out on the given number of lines.
 */
public class APListRow extends ListRow {

    private final int numRows;

    public APListRow(HeaderItem header, ObjectAdapter adapter, int numRows) {
        super(header, adapter);
        this.numRows = numRows;
    }

    public int getNumRows() {
        return numRows;
    }
}
