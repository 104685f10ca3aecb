/*
 * Declares sign-in by phone and verification code or through the Tencent SDK. The presenter runs
 * the requests, and the view is told of the outcome through resetVerify, setVerifyCode and
 * loginScuess. Model declares no methods.
 */
package com.syrorex.gaozhongapp.screenlocker.contract;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenter;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Sign-in: LoginActivity is the view, LoginPresenter the presenter, LoginModel the model.
 */
public interface LoginContract {

    interface View extends BaseView {

        void resetVerify();

        void loginScuess();

        void setVerifyCode(String verifyCode);
    }

    interface Presenter extends BasePresenter {

        void getVerfiCode(String phone);

        void login(String phone, String yanzhengma, String uniqueID);

        /**
         * Receives a JSONObject together with the Tencent SDK instance it came with.
         */
        void initQQOpenidAndToken(JSONObject jo, Tencent tencent);

        /**
         * The login type is passed as a long alongside the openid.
         */
        void insertOpenId(String openId, long loginType);
    }

    interface Model {
    }
}
