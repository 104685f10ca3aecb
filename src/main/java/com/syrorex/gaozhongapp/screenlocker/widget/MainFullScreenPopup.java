/*
 * Shows a full-screen guide popup built on XPopup's FullScreenPopupView, inflated from
 * main_fullscreen_popup through getImplLayoutId. Its bt_knew button stores IsMainSetGuide = true
 * in shared preferences through RxSPTool, then dismisses the popup.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.vondear.rxtool.RxSPTool;

public class MainFullScreenPopup extends FullScreenPopupView {
    RecyclerView recyclerView;

    /**
     * Kept for the preference write in the button handler.
     */
    private final Context context;

    public MainFullScreenPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.bt_knew).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                RxSPTool.putBoolean(context,"IsMainSetGuide",true);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.main_fullscreen_popup;
    }


}
