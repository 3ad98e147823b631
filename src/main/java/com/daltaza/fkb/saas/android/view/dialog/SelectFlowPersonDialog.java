/*
 * Centered popup that lists ActType entries in a vertical RecyclerView. On confirm it hands the
 * adapter's selected entry to a ConfirmSelectFlowListener, then closes. The title and hint are
 * kept in fields and copied into their TextViews only in onCreate, so setTitle and setApproveHint
 * take effect only if called before the popup's views are created. Data goes straight to the
 * adapter, which the constructor builds, so addData works whether or not the layout has been
 * inflated yet.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectFlowPersonAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;

import java.util.List;

/**
 * 选择出行人的弹框
 */
public class SelectFlowPersonDialog extends CenterPopupView implements View.OnClickListener {

    private TextView titleTV;
    /**
     * Default heading, shown unless setTitle replaces it before onCreate runs.
     */
    private String title = "请选择按以下出行人的审批流进行审批（单选）";
    private String approveHint = "";
    private TextView approve_hint;

    private ConfirmSelectFlowListener listener;

    /**
     * Built in the constructor rather than in onCreate, so data added early is kept until the
     * RecyclerView is attached.
     */
    private SelectFlowPersonAdapter adapter;
    public void setListener(ConfirmSelectFlowListener listener) {
        this.listener = listener;
    }

    public SelectFlowPersonDialog(@NonNull Context context) {
        super(context);
        adapter = new SelectFlowPersonAdapter(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sgcc_select_remi_person_layout;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 400 dp converted to pixels, so a long list scrolls inside the
        // RecyclerView.
        return ScreenUtils.dip2px(getContext(),400);
    }


    @Override
    protected void onCreate() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        titleTV = (TextView) findViewById(R.id.title);
        titleTV.setText(title);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.positive).setOnClickListener(this);
        approve_hint = findViewById(R.id.approve_hint);
        approve_hint.setText(approveHint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.positive:
                if (listener != null){
                    // The selection comes from the adapter. The popup is dismissed after this
                    // callback, and it is also dismissed when no listener is set.
                    listener.confirmSelect(adapter.getSelectBean());
                }
                dismiss();
                break;

        }
    }

    public void addData( List<ActType> data) {
        // Null or empty lists are dropped here, so the adapter never receives an empty batch.
        if (data != null && data.size() != 0){
            adapter.addData(data);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setApproveHint(String approveHint) {
        this.approveHint = approveHint;
    }
}
