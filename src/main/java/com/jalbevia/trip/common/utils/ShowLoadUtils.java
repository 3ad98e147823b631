/*
 * Shows the shared loading dialog for an activity; each of the three overloads ends in the same
 * LoadingDialogHelper.showLoad(activity) call.
 */
package com.jalbevia.trip.common.utils;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.evtevia.ui.helper.LoadingDialogHelper;

public class ShowLoadUtils {

    public static void showLoad(BaseActivity mContext) {
        showLoad(mContext, true);
    }

    public static void showLoad(BaseActivity mContext, boolean isCancelable) {
        LoadingDialogHelper.showLoad(mContext);
    }


    public static void showLoad(BaseActivity mContext, int num) {
        LoadingDialogHelper.showLoad(mContext);
    }
}
