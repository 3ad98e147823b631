/*
 * A bottom-anchored list dialog whose rows come from ListMenuAdapter. Each setter forwards a
 * different bean type to the adapter. addAll and setBean clear the adapter first, and the other
 * setters pass straight through, so whether old rows stay depends on the adapter. Clicks on the
 * root layout or the cancel button dismiss, and outside touches cancel too.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ListMenuAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.List;

/**
 * App内底部列表选择控件. 通过控制List源, 确定 底部列表数据展示. 通过 RecyclerView.ViewHolder 类型设置item类型
 * 场景:
 * 1.底部列表选择
 */

public class SelectListMenu extends Dialog implements View.OnClickListener {

    private final Context context;
    private ListMenuAdapter adapter;

    public SelectListMenu(@NonNull Context context) {
        this(context, R.style.bottom_menu);
    }

    public SelectListMenu(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        // Setting the layout by id lets findViewById below search the dialog's own content.
        setContentView(R.layout.dialog_select_list_menu);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width (-1), wrap-content height (-2), anchored to the bottom.
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }

        setCanceledOnTouchOutside(true);

        // The root layout shares the cancel handler, so a tap on it dismisses like the cancel
        // button.
        findViewById(R.id.slm_root_layout).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.slm_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Stores the adapter while attaching it. Every setter below depends on this field.
        recyclerView.setAdapter(adapter = new ListMenuAdapter(context));

        Button cancelBtn = findViewById(R.id.slm_cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Does not clear first, unlike addAll.
     */
    public void setData(List<String> list) {
        adapter.addData(list);
    }

    public void setReimburse(List<ActType> list) {
        adapter.setDatas(list);

    }

    public void setBeans(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> beans) {
        adapter.addBeans(beans);

    }

    /**
     * 添加 Item 点击监听
     *
     * @param listener 监听回调
     */
    public void addListener(OnItemClickListener listener) {
        // Same forwarding as setOnItemClickListener. Whether a second listener replaces the first
        // is up to the adapter.
        adapter.addListener(listener);
    }

    /**
     * 点击取消
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * 添加数据: 新增数据，需要清除原先数据
     */
    public void addAll(List<String> list) {
        // Clears before adding, so the list shows only the new strings.
        adapter.clear();
        adapter.addData(list);
    }

    /**
     * 综合选择向外弹窗
     */
    public void setCommonData(List<ApplyCommonBean.DataBean.ListBean> ls) {

        adapter.addDataBean(ls);
    }

    public void setBean(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.OptionsBean> ls) {
        // Clears before adding, like addAll.
        adapter.clear();
        adapter.addOptions(ls);
    }

    public void setOptionList(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> ls) {
        // The only setter that ignores a null list. The others pass null on to the adapter.
        if (ls == null) {
            return;
        }
        adapter.addBeans(ls);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.addListener(onItemClickListener);
    }
}
