/*
 * A dialog AndPermission shows before asking again for permissions the user refused. The
 * permissions are turned into readable names and joined one per line into the
 * runtime_rationale_message string.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Shown by AndPermission when a permission was refused before: names the permissions and lets the
 * user ask again ("继续") or give up ("取消").
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> names = Permission.transformText(context, permissions);
        // Not cancelable, so neither back nor an outside tap can close it; one of the buttons
        // always resumes or cancels the request.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(context.getString(R.string.runtime_rationale_message, TextUtils.join("\n", names)))
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the permission request again.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request as refused.
                        executor.cancel();
                    }
                })
                .show();
    }
}
