/*
 * Declares the three roles of the locked study screen. The presenter's three init requests mirror
 * the view's three callbacks, which carry a music list, a background URL, and a cheer line. Model
 * declares no methods.
 */
package com.syrorex.gaozhongapp.screenlocker.contract;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenter;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.musiclist.Datum;

import java.util.List;

/**
 * The locked study session (CountDownActivity): its music, background and cheer-up line.
 */
public interface LockDownContract {

    interface View extends BaseView {
        void initMusicList(List<Datum> musicList);

        void initBackView(String backUrl);

        /**
         * The cheer-up text and the user it is credited to arrive as two separate strings.
         */
        void initCheerUp(String cheer, String user);
    }

    interface Presenter extends BasePresenter {
        void initMusic();

        void initBack();

        void initCheer();
    }

    interface Model {
    }
}
