package com.syrorex.gaozhongapp.screenlocker.model;

import com.syrorex.gaozhongapp.screenlocker.contract.LockDownContract;

/**
 * Model of the locked session screen. LockDownPresenter makes its calls itself.
 */
public class LockDownModel implements LockDownContract.Model {
}
