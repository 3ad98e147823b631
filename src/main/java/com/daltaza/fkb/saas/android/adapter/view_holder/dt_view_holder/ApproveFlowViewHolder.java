/*
 * Draws one node of an approval flow timeline: a status icon between upper and lower connector
 * lines, plus a nested list of actors shown by ApproveFlowAdapter. There are two bind forms. The
 * per-node form sets both line visibilities, hands the node's actors to the adapter and picks the
 * status icon. The other form toggles the approval record header and gives the whole node history
 * list to the same adapter.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ApproveFlowAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.List;

public class ApproveFlowViewHolder extends DTBaseViewHolder {
    private final ImageView statusView;
    private final View topLineView;
    private final View bottomLineView;
    private ApproveFlowAdapter adapter;
    private final View recordView;

    public ApproveFlowViewHolder(View itemView) {
        super(itemView);
        statusView = itemView.findViewById(R.id.iv_status);
        topLineView = itemView.findViewById(R.id.line_top);
        recordView = itemView.findViewById(R.id.approve_record);
        bottomLineView = itemView.findViewById(R.id.line_bottom);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new ApproveFlowAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(boolean isFirst, boolean isEnd,
                         List<NodeHisListBean.ActorListBeanX> actorList,
                         int status) {
        // INVISIBLE rather than GONE keeps the line's space, so the icon stays aligned. For a flow
        // with a single node, both lines are hidden.
        if (isFirst) {
            topLineView.setVisibility(View.INVISIBLE);
        } else {
            topLineView.setVisibility(View.VISIBLE);
        }
        if (isEnd) {
            bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }
        adapter.setData(actorList);
        setStatus(status);
    }

    public void bindData(List<NodeHisListBean> nodeHisList, boolean showFlowHis) {
        // showFlowHis only controls the record header. The history list goes to the adapter either
        // way.
        recordView.setVisibility(showFlowHis ? View.VISIBLE : View.GONE);
        adapter.bindData(nodeHisList);
    }

    /**
     * Status 0 and 3 show the pass icon, 1 and 2 the wait icon, and 4 and 5 the refuse icon. Any
     * other value leaves whatever icon the view already had.
     */
    private void setStatus(int status) {
        switch (status) {
            case 0:
            case 3:
                statusView.setImageResource(R.mipmap.approve_pass);
                break;
            case 1:
            case 2:
                statusView.setImageResource(R.mipmap.approve_wait);
                break;
            case 4:
            case 5:
                statusView.setImageResource(R.mipmap.approve_refuse);
                break;
        }
    }
}
