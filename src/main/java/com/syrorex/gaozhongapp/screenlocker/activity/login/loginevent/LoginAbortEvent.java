package com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent;

/**
 * Sent on the RxBus when the user leaves the login screen without signing in.
 */
public class LoginAbortEvent {
}
