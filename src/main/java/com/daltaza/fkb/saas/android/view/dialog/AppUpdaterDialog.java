/*
 * Shows an update notice as a centred XPopup dialog built from the app_updater_dialog layout.
 * setData supplies the UpdateBean before the dialog is shown. onCreate binds the views, fills the
 * message and hides the progress section. Tapping the update area opens the bean's URL with an
 * ACTION_VIEW intent, so another app handles it.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.UpdateBean;
import com.daltaza.fkb.saas.android.service.UpdateService;

public class AppUpdaterDialog extends CenterPopupView {

    private TextView tvContent;
    /**
     * Public so callers outside the dialog can reach the progress bar and update area.
     */
    public ProgressBar bar;
    public RelativeLayout rel_updater;
    private RelativeLayout rel_progress;
    private TextView btnConfirm;
    private TextView tv_center_progress;
    UpdateService updateService;
    private Context context;

    public void setData(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    private UpdateBean updateBean;

    public AppUpdaterDialog(@NonNull Context context, UpdateService updateService) {
        super(context);
        this.context = context;
        this.updateService = updateService;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bar = findViewById(R.id.progress_bar);
        tvContent = findViewById(R.id.tvContent);
        rel_updater = findViewById(R.id.rel_updater);
        rel_progress = findViewById(R.id.rel_progress);
        btnConfirm = findViewById(R.id.btnConfirm);
        tv_center_progress = findViewById(R.id.tv_center_progress);
        // updateBean is read here only once, when onCreate runs, so setData called afterwards does
        // not change the shown message.
        if (updateBean != null) {
            tvContent.setText(updateBean.getMsg());
        }
        // The progress section starts hidden; nothing in this class shows it again.
        rel_progress.setVisibility(GONE);
        rel_updater.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing; the handler expects updateBean and
                // its data to be set.
                if (!TextUtils.isEmpty(updateBean.getData().getUrl())) {
                    Uri uri = Uri.parse(updateBean.getData().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.app_updater_dialog;
    }
}
