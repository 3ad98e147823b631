package cn.renrevan.api.location.zxing.util;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner dialog shown while a device connects. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("连接中...");
        setCancelable(false);
    }
}
