/*
 * Shows a checkable list of recognized invoice entries and tracks which entries are checked. Rows
 * come from listBeans and the checked set lives in selectBean; each bind looks a bean up in
 * selectBean to decide its checked state. Loading new data with addData checks every entry at
 * once. Toggling a row through clickOnePosition redraws the list and tells selectChangeListener
 * whether every row is now checked. Callers read the result through getSelectBean.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.InvoiceRecognitionItemViewHolder;
import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;
import com.daltaza.fkb.saas.android.listener.SelectChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票识别
 */

public class InvoiceRecognitionAdapter extends RecyclerView.Adapter<InvoiceRecognitionItemViewHolder> {

    private final LayoutInflater inflater;
    private List<InvoiceRecognitionBean.ResultBean.ListBean> listBeans;
    /**
     * Checked entries, held as bean references; contains and remove go through the bean's equals,
     * so any row whose bean is in here is drawn as checked.
     */
    private List<InvoiceRecognitionBean.ResultBean.ListBean> selectBean;
    private OnItemClickListener listener;
    private SelectChangeListener selectChangeListener;


    public InvoiceRecognitionAdapter(Context context) {
        listBeans = new ArrayList<>();
        selectBean = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public InvoiceRecognitionItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.dt_invoice_recognition_item_layout, viewGroup, false);
        InvoiceRecognitionItemViewHolder holder = new InvoiceRecognitionItemViewHolder(view);
        // The click listener is copied into each holder when it is created, so
        // setOnItemClickListener must run before the first layout for holders to receive it.
        holder.setOnItemClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceRecognitionItemViewHolder invoiceRecognitionItemViewHolder, int i) {
        InvoiceRecognitionBean.ResultBean.ListBean bean = listBeans.get(i);
        invoiceRecognitionItemViewHolder.bindData(bean, selectBean.contains(bean));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Toggles one row and reports whether all rows are checked; e.g. with 3 rows all checked,
     * clicking position 1 leaves 2 checked and the listener gets false, and clicking it again
     * restores 3 of 3 and the listener gets true.
     */
    public void clickOnePosition(int position) {
        InvoiceRecognitionBean.ResultBean.ListBean bean = listBeans.get(position);
        if (selectBean.contains(bean)) {
            selectBean.remove(bean);
        } else {
            selectBean.add(bean);
        }
        notifyDataSetChanged();
        if (null != selectChangeListener)
            selectChangeListener.selectChange(listBeans.size() == selectBean.size());
    }

    /**
     * Rebuilds the checked set from scratch; unlike clickOnePosition it does not call
     * selectChangeListener.
     */
    public void selectAll(boolean isSelect) {
        selectBean.clear();
        if (isSelect) {
            selectBean.addAll(listBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows rather than appending, and starts with every new row checked.
     */
    public void addData(List<InvoiceRecognitionBean.ResultBean.ListBean> beans) {
        listBeans.clear();
        selectBean.clear();
        selectBean.addAll(beans);
        listBeans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Returns the live checked list, so changes a caller makes to it show up on the next redraw.
     */
    public List<InvoiceRecognitionBean.ResultBean.ListBean> getSelectBean() {
        return selectBean;
    }
}
