package com.daltaza.fkb.saas.android.adapter.view_holder.custom_service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.QuestionListItemAdapter;
import com.daltaza.fkb.saas.android.bean.QuesListBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class QuestionListViewHolder extends RecyclerView.ViewHolder {
    final TextView tv;
    final RecyclerView recyclerView;
    final QuestionListItemAdapter adapter;
    /**
     * The nested list and its divider are set up once per holder, not on every bind.
     */
    public QuestionListViewHolder(@NonNull View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerLine(itemView.getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL,false));
        adapter = new QuestionListItemAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(QuesListBean.DataBean dataBean) {
        tv.setText(dataBean.getClassName());
        // Each bind gives the nested list a fresh adapter, so a recycled holder shows only the
        // questions of the class bound to it now.
        QuestionListItemAdapter itemAdapter = new QuestionListItemAdapter(itemView.getContext());
        itemAdapter.addList(dataBean.getQuestionList());
        recyclerView.setAdapter(itemAdapter);
    }
}
