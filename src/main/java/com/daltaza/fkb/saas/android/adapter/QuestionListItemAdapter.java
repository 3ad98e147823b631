/*
 * Lists the questions inside one group, binding each QuestionListBean to a
 * QuestionListItemViewHolder through the all_classify_item layout. Items only ever accumulate
 * through addList, which appends and then rebinds the whole list. This adapter offers no way to
 * remove items.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.custom_service.QuestionListItemViewHolder;
import com.daltaza.fkb.saas.android.bean.QuesListBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListItemAdapter extends RecyclerView.Adapter<QuestionListItemViewHolder> {

    private List<QuesListBean.DataBean.QuestionListBean> list = new ArrayList<>();

    final LayoutInflater inflater;

    public QuestionListItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public QuestionListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the RecyclerView's layout parameters
        // apply, while the RecyclerView itself does the attaching.
        View view = inflater.inflate(R.layout.all_classify_item, parent, false);
        return new QuestionListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionListItemViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addList(List<QuesListBean.DataBean.QuestionListBean> questionList) {
        // Appended after the existing entries; one notifyDataSetChanged covers the whole batch.
        list.addAll(questionList);
        notifyDataSetChanged();
    }
}
