package com.calletro.genericapp.androidTv.models;

import androidx.leanback.widget.Row;

import com.calletro.model.APModel;

/**
 * A details row: shows one model's name, show name and description.
 */
public class APRow extends Row {

    private final APModel apModel;

    public APRow(APModel apModel) {
        this.apModel = apModel;
    }

    public APModel getApModel() {
        return apModel;
    }
}
