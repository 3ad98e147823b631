/*
 * Lists the actors of one countersign node, binding each row with its actor, the shared showBottom
 * flag and whether it is the last row; setData replaces the list and redraws.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.FlowJointlyItemViewHolder;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 会签
 */
public class FlowJointlyItemAdapter extends RecyclerView.Adapter<FlowJointlyItemViewHolder> {

    private final LayoutInflater inflater;
    private List<NodeHisListBean.ActorListBeanX> actorListBeanXList = new ArrayList<>();
    private boolean showBottom;

    public FlowJointlyItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FlowJointlyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.flow_jointly_chilid_item_layout, parent, false);
        return new FlowJointlyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlowJointlyItemViewHolder holder, int position) {
        // Only the final row gets true, so with three actors that is position 2.
        holder.bindData(actorListBeanXList.get(position), showBottom, position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return actorListBeanXList.size();
    }

    /**
     * Replaces rather than appends, and showBottom applies to every row; a null list makes addAll
     * throw.
     */
    public void setData(List<NodeHisListBean.ActorListBeanX> actorList, boolean showBottom) {
        actorListBeanXList.clear();
        actorListBeanXList.addAll(actorList);
        this.showBottom = showBottom;
        notifyDataSetChanged();
    }
}
