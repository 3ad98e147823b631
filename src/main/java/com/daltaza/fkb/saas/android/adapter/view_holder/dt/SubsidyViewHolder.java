/*
 * Shows a titled list of subsidy sub-items for one form component and reports which sub-item was
 * tapped. The constructor sets up a vertical RecyclerView with a divider that skips the last line
 * and a MoreSubsidyDetailAdapter, and registers this holder as that adapter's item click listener.
 * bindData stores the bean and its sub-item list, then setData pushes the label, the editable flag
 * and both data sets into the adapter. A tap maps the sub-item's alias to a numeric type and
 * writes type and label into the shared ReimbursementManager singleton, so bindData must have run
 * before any tap.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.MoreSubsidyDetailAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

public class SubsidyViewHolder extends DTBaseViewHolder implements OnItemClickListener {
    private final TextView title;
    private final MoreSubsidyDetailAdapter adapter;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    /**
     * Sub-item list from the last bindData; onItemClick indexes into it with the adapter position.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject;
    private final ReimbursementManager instance;

    public SubsidyViewHolder(final View itemView, boolean isShowClick) {
        super(itemView);
        title = itemView.findViewById(R.id.title_tv);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine line = new DividerLine(itemView.getContext(), 1);
        line.setShowLastLine(false);
        recyclerView.addItemDecoration(line);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MoreSubsidyDetailAdapter(itemView.getContext(), false, false);
        adapter.addListener(this);
        View is_auto_compute = itemView.findViewById(R.id.is_auto_compute);
        // With isShowClick false, the is_auto_compute view is removed from layout and the title
        // loses its compound drawables.
        if (isShowClick) {
            is_auto_compute.setVisibility(View.VISIBLE);
            is_auto_compute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            is_auto_compute.setVisibility(View.GONE);
            title.setCompoundDrawables(null, null, null, null);
        }
        recyclerView.setAdapter(adapter);
        instance = ReimbursementManager.getInstance();
    }

    private void setData() {
        title.setText(bean.getLabel());
        adapter.setCanAsh(bean.isCanModify());
        // The adapter receives both the sub-item list and the bean's own value.
        adapter.addData(otherpropJsonObject, bean.getValue());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is looked up in the list stored by bindData, so adapter rows and this list
        // must stay in the same order.
        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean = otherpropJsonObject.get(position);
        String alias = otherpropJsonObjectBean.getBizAlias();
        int type = 0;
        // Maps the alias to a type: for example "publicFee" gives 2 and "economizeFee" gives 5.
        // Any alias outside these four cases leaves type at 0.
        switch (alias) {
            case "foodFee":
                type = 1;
                break;
            case "publicFee":
                type = 2;
                break;
            case "otherFee":
                type = 3;
                break;
            case "economizeFee":
                type = 5;
                break;
        }
        // The type and label go into the singleton and are not kept in this holder.
        instance.setType(type);
        instance.setTitle(otherpropJsonObjectBean.getLabel());
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        this.bean = bean;
        otherpropJsonObject = bean.getOtherpropJsonObject();
        setData();
    }
}
