/*
 * Covers listing, adding, re-timing and deleting study modes, and fetching the learning record.
 * Each change request has a success callback on the view, and only adding also has a failure
 * callback.
 */
package com.syrorex.gaozhongapp.screenlocker.contract;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenter;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist.RespLearnModeList;

/**
 * The study-mode list screen (StudyLockModeActivity) and its presenter.
 */
public interface StudyLockModeContract {

    interface View extends BaseView {
        void setData(RespLearnModeList data);

        /**
         * The total arrives as a Long, while the sum arrives already as a String.
         */
        void setTotalData(Long total, String sum);

        void addScuess();

        void addFaile();

        void editScuess();

        void deleeteScuess();
    }

    interface Presenter extends BasePresenter {
        void getLearnModeList();

        void getLearnRecordList();

        void insertStudyMode(String learnName, int inputTime, boolean isTimeMode);

        /**
         * Edit and delete both name a mode by its String id, not by its position in the list.
         */
        void edidModeTime(String id, int inputTime);

        void deleteMode(String id);
    }

    interface Model {
    }
}
