package com.syrorex.gaozhongapp.screenlocker.model;

import com.syrorex.gaozhongapp.screenlocker.contract.MainHomeActivityContract;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeListResp;

/**
 * Model of the theme home screen: keeps the last theme list the presenter hands it.
 */
public class MainHomeActivityModel implements MainHomeActivityContract.Model {

    private ThemeListResp resp;

    @Override
    public void bindResp(ThemeListResp resp) {
        this.resp = resp;
    }

    public ThemeListResp getResp() {
        return resp;
    }
}
