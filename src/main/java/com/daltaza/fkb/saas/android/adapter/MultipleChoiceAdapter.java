/*
 * Shows option beans as a checkable list that allows several choices at once. baseBeans holds the
 * rows and selectBean holds the checked ones, and each bind decides a row's checked state by
 * membership in selectBean. clickOne toggles a row, and callers can read the checked list or swap
 * in their own.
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
import com.daltaza.fkb.saas.android.adapter.view_holder.MultipleChoiceViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceAdapter extends RecyclerView.Adapter<MultipleChoiceViewHolder> {

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<BaseSelectBean> baseBeans = new ArrayList<>();
    private List<BaseSelectBean> selectBean = new ArrayList<>();

    public MultipleChoiceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MultipleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.multiple_choice_item_layout, parent, false);
        MultipleChoiceViewHolder holder = new MultipleChoiceViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleChoiceViewHolder holder, int position) {
        // Membership uses the bean's equals, so a preset selection matches rows only if its beans
        // compare equal to the loaded options.
        holder.bindData(baseBeans.get(position), selectBean.contains(baseBeans.get(position)));
    }

    @Override
    public int getItemCount() {
        return baseBeans.size();
    }

    /**
     * Toggles the bean at index i: a checked bean is removed, any other bean is added, and then
     * the whole list is redrawn.
     */
    public void clickOne(int i) {
        BaseSelectBean bean = baseBeans.get(i);
        if (selectBean.contains(bean)) {
            selectBean.remove(bean);
        } else {
            selectBean.add(bean);
        }
        notifyDataSetChanged();
    }

    public List<BaseSelectBean> getSelectBean() {
        return selectBean;
    }

    /**
     * Adopts the caller's list itself, so later toggles change that list; it does not notify, so
     * the new checks show only on the next redraw.
     */
    public void setSelectBean(List<BaseSelectBean> selectBean) {
        this.selectBean = selectBean;
    }

    /**
     * Appends options without clearing, so loading twice duplicates the rows; the list accepts
     * them because OptionsJsonObjectBean is a BaseSelectBean type.
     */
    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> beans) {
        baseBeans.addAll(beans);
        notifyDataSetChanged();
    }
}
