/*
 * Bottom sheet with a single-choice list. Form component options arrive through setData and date
 * options through setDataForDate, and each is passed to its own SingleChoiceAdapter method. The
 * item-click listener is forwarded to that adapter, so reacting to a pick, including closing the
 * sheet, is up to that listener. The popup itself handles only the cancel button. Because the
 * adapter is created in the constructor, data and listener can be set before the sheet is shown.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SingleChoiceAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DateOptionsBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/**
 * 单选列表弹出框
 */
public class SingleChoiceDialog extends BottomPopupView implements View.OnClickListener {

    private SingleChoiceAdapter adapter;
    public SingleChoiceDialog(@NonNull Context context) {
        super(context);
        adapter = new SingleChoiceAdapter(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    public void setListener(OnItemClickListener listener) {
        // Stored on the adapter rather than the popup, since item clicks happen in the adapter's
        // rows.
        adapter.setListener(listener);
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // Draws separators between rows; setShowLastLine(false) leaves no line under the final
        // item.
        DividerLine dividerLine = new DividerLine(getContext(), LinearLayoutManager.VERTICAL);
        dividerLine.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.cancel).setOnClickListener(this);

    }

    /**
     * Although named set, this forwards to adapter.addData, the same entry point the other dialogs
     * use for adding data.
     */
    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list) {
        adapter.addData(list);
    }

    public void setDataForDate(List<DateOptionsBean.DatesBean> list) {
        adapter.addDateForDate(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.single_choice_layout;
    }
}
