/*
 * Connects the main activity to its MainHomeActivityModel. initModel creates the model and keeps
 * it, and sendData passes a ThemeListResp straight to the model's bindResp.
 */
package com.syrorex.gaozhongapp.screenlocker.presenter;

import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.base.BasePresenterExtend;
import com.syrorex.gaozhongapp.screenlocker.contract.MainHomeActivityContract;
import com.syrorex.gaozhongapp.screenlocker.model.MainHomeActivityModel;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeListResp;

public class MainHomeActivityPresenter extends BasePresenterExtend<MainActivity,MainHomeActivityModel> implements
        MainHomeActivityContract.Presenter {
    /**
     * Assigned only in initModel. sendData dereferences it, so initModel must run before any
     * sendData call, or that call throws a NullPointerException.
     */
    private MainHomeActivityModel mainModel;

    @Override
    protected MainHomeActivityModel initModel() {
        mainModel=new MainHomeActivityModel();
        return mainModel;
    }

    @Override
    public void getData() {

    }

    @Override
    public void sendData(ThemeListResp resp) {
        mainModel.bindResp(resp);
    }
}
