/*
 * A full-screen XPopup guide that inflates screen_setting_fullscreen_popup. Its bt_knew button
 * stores IsScreenSetGuide as true in shared preferences through RxSPTool and then dismisses the
 * popup.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.vondear.rxtool.RxSPTool;

public class ScreenSettingFullScreenPopup extends FullScreenPopupView {
    RecyclerView recyclerView;
    /**
     * Context kept from the constructor for the preference write in the button handler.
     */
    private final Context context;

    public ScreenSettingFullScreenPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.screen_setting_fullscreen_popup;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_knew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxSPTool.putBoolean(context, "IsScreenSetGuide", true);
                dismiss();
            }
        });
    }

}
