package com.calletro.zapproot.datatype;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.PageRow;

import com.calletro.model.APModel;

/**
 * A side-menu entry of the TV browse screen: a leanback page row whose page shows the screen of
 * its model.
 */
public class APPageRow extends PageRow {

    private final APModel apModel;

    public APPageRow(HeaderItem headerItem, APModel apModel) {
        super(headerItem);
        this.apModel = apModel;
    }

    public APModel getApModel() {
        return apModel;
    }
}
