/*
 * Shows one top-level classification as a title with a nested vertical list of its
 * sub-classifications. bindData feeds that list and the class id to a shared AllClassifyAdapter. A
 * tap on the title logs a statistics event and then opens the question list for the whole class.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.custom_service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.AllClassifyAdapter;
import com.daltaza.fkb.saas.android.bean.AllClassifyBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class AllQuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    private final AllClassifyAdapter adapter;
    private AllClassifyBean.DataBean dataBean;

    public AllQuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.title);
        tv.setOnClickListener(this);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        // The divider, layout manager and adapter are attached once per holder. Later binds only
        // replace the adapter's data, so dividers do not pile up when the holder is recycled.
        recyclerView.addItemDecoration(new DividerLine(itemView.getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AllClassifyAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(AllClassifyBean.DataBean dataBean) {
        this.dataBean = dataBean;
        tv.setText(dataBean.getClassName());
        // The class id goes with the sub-list so that each sub-row can pass it on as its parent id
        // when tapped.
        adapter.setData(dataBean.getSList(), dataBean.getId());
    }

    @Override
    public void onClick(View v) {
        Record record = new Record();
        record.setEventId("s_service_all_list");
        record.setEventName("客服_全部分类_分类列表点击事件");
        StatisticsUtils.count(record);
        // Position 0 is passed because the title stands for the class as a whole, not for a
        // sub-row. dataBean is set only by bindData, so the holder must be bound before it is
        // clicked.
        JumpActivityUtils.jumpAllQuestionList(itemView.getContext(), 0, dataBean.getId());
    }
}
