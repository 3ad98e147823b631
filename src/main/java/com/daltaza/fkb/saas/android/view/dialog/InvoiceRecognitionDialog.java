/*
 * A centered popup that lists recognized invoice entries and lets the user choose some or all of
 * them. The adapter owns the per-row selection, and the select-all box mirrors it both ways:
 * tapping the box updates every row, and row changes come back through selectChange. On confirm,
 * the selected entries go to the listener together with the url and file id of the result passed
 * to addData.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.InvoiceRecognitionAdapter;
import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;
import com.daltaza.fkb.saas.android.listener.RecongnitionInfoSelectCompleteListener;
import com.daltaza.fkb.saas.android.listener.SelectChangeListener;

import java.util.List;

public class InvoiceRecognitionDialog extends CenterPopupView  implements View.OnClickListener, OnItemClickListener, SelectChangeListener {


    private InvoiceRecognitionAdapter adapter;
    private RecongnitionInfoSelectCompleteListener selectCompleteListener;
    private InvoiceRecognitionBean.ResultBean data;
    private CheckedTextView checkBoxAll;

    public void setSelectCompleteListener(RecongnitionInfoSelectCompleteListener completeListener) {
        this.selectCompleteListener = completeListener;
    }

    public InvoiceRecognitionDialog(Context context) {
        super(context);
        // The adapter exists from construction, so addData can fill it before the popup's onCreate
        // attaches it to the list.
        adapter = new InvoiceRecognitionAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setSelectChangeListener(this);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 400 dp, converted to pixels for the current screen density.
        return ScreenUtils.dip2px(getContext(), 400);
    }

    @Override
    protected void onCreate() {
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.positive).setOnClickListener(this);
        checkBoxAll = findViewById(R.id.tv_check_user_id);
        checkBoxAll.setOnClickListener(this);
        // The select-all box starts checked.
        checkBoxAll.setChecked(true);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sgcc_invoice_recognition_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.positive:
                // Hands over the selected entries with the stored result's url and file id; the
                // dialog closes whether or not a listener is set.
                List<InvoiceRecognitionBean.ResultBean.ListBean> selectBean = adapter.getSelectBean();
                if (selectBean != null) {
                    if (selectCompleteListener != null) {
                        selectCompleteListener.selectComplete(selectBean, data.getUrl(), data.getFileId());
                    }

                }
                dismiss();
                break;

            case R.id.tv_check_user_id:

                // Toggles by hand from the current state: a checked box becomes unchecked and the
                // adapter deselects all rows, and the reverse.
                boolean select = checkBoxAll.isChecked();
                checkBoxAll.setChecked(!select);
                adapter.selectAll(!select);
                break;
        }
    }

    public void addData(InvoiceRecognitionBean.ResultBean data) {
        // A null result or a null list is ignored, and the earlier data stays in place.
        if (data != null && data.getList() != null) {
            this.data = data;
            adapter.addData(data.getList());
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // A row tap toggles that row in the adapter, which reports back through selectChange to
        // keep the select-all box in step.
        adapter.clickOnePosition(i);


    }

    @Override
    public void selectChange(boolean isAll) {
        //选中状态变化
        checkBoxAll.setChecked(isAll);
    }
}
