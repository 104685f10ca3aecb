package com.syrorex.gaozhongapp.screenlocker.model;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.contract.LoginContract;

/**
 * Model of the sign-in screen; the presenter makes its requests itself.
 */
public class LoginModel implements LoginContract.Model {

    private final Context context;

    public LoginModel(Context context) {
        this.context = context;
    }
}
