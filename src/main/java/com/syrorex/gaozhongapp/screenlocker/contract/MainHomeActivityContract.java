/*
 * The presenter fetches with getData and passes a ThemeListResp to sendData. The Model only stores
 * a response through bindResp, and the view receives a UserModel rather than the theme list.
 */
package com.syrorex.gaozhongapp.screenlocker.contract;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenter;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeListResp;

/**
 * The theme home screen: MainActivity is the view, MainHomeActivityPresenter the presenter,
 * MainHomeActivityModel the model.
 */
public interface MainHomeActivityContract {

    interface View extends BaseView {

        void showData(UserModel userModel);
    }

    interface Presenter extends BasePresenter {

        void getData();

        void sendData(ThemeListResp resp);
    }

    interface Model {

        void bindResp(ThemeListResp resp);
    }
}
