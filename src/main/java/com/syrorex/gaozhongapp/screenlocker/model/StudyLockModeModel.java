package com.syrorex.gaozhongapp.screenlocker.model;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.contract.StudyLockModeContract;

/**
 * Model of the study-mode screen. StudyLockModePresenter makes its calls itself, so this holds
 * only the context it is made with.
 */
public class StudyLockModeModel implements StudyLockModeContract.Model {

    private final Context context;

    public StudyLockModeModel(Context context) {
        this.context = context;
    }
}
