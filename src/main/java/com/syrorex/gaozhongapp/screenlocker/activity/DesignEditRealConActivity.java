package com.syrorex.gaozhongapp.screenlocker.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Theme 5's content editor: the same screen as {@link EditRealConActivity} (result 901 with
 * "countContent", spaces removed) under theme 5's route.
 */
@Route(path = "/activity/design/edit/real/con")
public class DesignEditRealConActivity extends EditRealConActivity {
}
