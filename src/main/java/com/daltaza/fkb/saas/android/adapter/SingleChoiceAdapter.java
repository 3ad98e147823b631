/*
 * Shows one set of single-choice options, which can come from either component option beans or
 * date beans. Both are held as BaseSelectBean, so one holder type binds them. Each load method
 * clears and refills the list, so only the latest set is shown. The click listener from
 * setListener reaches holders only when they are created, so it must be set before the list lays
 * out.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SingleChoiceViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.bean.DateOptionsBean;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Holds either kind of option, since both bean types are stored through their common
     * BaseSelectBean type.
     */
    private List<BaseSelectBean> baseBeans = new ArrayList<>();
    private OnItemClickListener listener;

    public SingleChoiceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_choice_item_layout, parent, false);
        SingleChoiceViewHolder singleChoiceViewHolder = new SingleChoiceViewHolder(view);
        singleChoiceViewHolder.setListener(listener);
        return singleChoiceViewHolder;
    }

    @Override
    public void onBindViewHolder(SingleChoiceViewHolder holder, int position) {
        holder.bindData(baseBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return baseBeans.size();
    }

    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> obj) {
        // Clears first, so switching from date options to component options drops the old entries.
        baseBeans.clear();
        baseBeans.addAll(obj);
        notifyDataSetChanged();
    }

    public void addDateForDate(List<DateOptionsBean.DatesBean> dates) {
        // Same replace-all behaviour as addData, for the date-option beans.
        baseBeans.clear();
        baseBeans.addAll(dates);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
