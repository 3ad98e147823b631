/*
 * A bottom popup for choosing several options from a list, with a title that shows how many are
 * chosen. The adapter holds the options and the current selection, and the title is refreshed from
 * its count after each tap. Confirm passes the selection to the listener.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.MultipleChoiceAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.listener.MultipleOptionsListener;

import java.util.List;

public class MultipleChoiceDialog extends BottomPopupView implements View.OnClickListener, OnItemClickListener {

    /**
     * Created when the field is initialized, so setData and setSelectBean work before the popup is
     * shown.
     */
    private MultipleChoiceAdapter adapter=new MultipleChoiceAdapter(getContext());
    private MultipleOptionsListener listener;
    private TextView titleTV;

    public void setListener(MultipleOptionsListener listener){
        this.listener =listener;
    }

    public MultipleChoiceDialog(Context context) {
        super(context);
        adapter.setListener(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        findViewById(R.id.cancelTV).setOnClickListener(this);
        findViewById(R.id.positiveTV).setOnClickListener(this);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        titleTV=findViewById(R.id.titleTV);
        // The title shows the current selection count; for example, with three options chosen
        // through setSelectBean, "3" is formatted into the string resource.
        titleTV.setText(String.format(getContext().getString(R.string.label_hint_select_count),""+adapter.getSelectBean().size()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelTV:
                dismiss();
                break;
            case R.id.positiveTV:
                if(listener!=null){
                    // Confirm hands the selection to the listener but does not dismiss, so closing
                    // is up to the listener.
                    listener.clickPosition(adapter.getSelectBean());
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.multiple_choice_layout;
    }

    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> data){
        adapter.addData(data);
    }

    public void setSelectBean(List<BaseSelectBean> selectBean){
        adapter.setSelectBean(selectBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Toggles the tapped option, then recounts so the title matches the adapter's selection.
        adapter.clickOne(position);
        titleTV.setText(String.format(getContext().getString(R.string.label_hint_select_count),""+adapter.getSelectBean().size()));
    }
}
