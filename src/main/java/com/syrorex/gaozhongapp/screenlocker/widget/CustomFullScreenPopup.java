package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.vondear.rxtool.RxSPTool;

/**
 * Full-screen guide popup of the tab host, built from custom_fullscreen_popup. Its button stores
 * "IsSetGuide", which stops CooMainActivity from showing it again.
 */
public class CustomFullScreenPopup extends FullScreenPopupView {

    private final Context context;

    public CustomFullScreenPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_knew).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RxSPTool.putBoolean(context, "IsSetGuide", true);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_fullscreen_popup;
    }
}
