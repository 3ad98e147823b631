/*
 * Shows a growing list of question groups, binding each QuesListBean.DataBean to a
 * QuestionListViewHolder. addData only appends, so repeated calls accumulate items rather than
 * replacing them, and each call rebinds the whole list.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.custom_service.QuestionListViewHolder;
import com.daltaza.fkb.saas.android.bean.QuesListBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListViewHolder> {

    private List<QuesListBean.DataBean> beanList = new ArrayList<>();
    final LayoutInflater inflater;

    public QuestionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public QuestionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout parameters are not
        // resolved against the RecyclerView.
        View view = inflater.inflate(R.layout.question_list_item, null, false);
        return new QuestionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionListViewHolder holder, int position) {
        holder.bindData(beanList.get(position));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void addData(List<QuesListBean.DataBean> data) {
        // New items go after the existing ones; this adapter has no method that removes entries.
        beanList.addAll(data);
        notifyDataSetChanged();
    }
}
