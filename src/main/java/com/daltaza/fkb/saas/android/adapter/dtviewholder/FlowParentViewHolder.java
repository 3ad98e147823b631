/*
 * Shows one round of an approval flow: a nested vertical list of NodeHisListBean entries and an
 * approve_record view whose visibility the caller picks. The list is drawn by a
 * NewApproveFlowAdapter that is built once in the constructor and refilled on every bind. The
 * four-argument bind also writes a round heading into the count view before handing the list over.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.NewApproveFlowAdapter;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.List;

public class FlowParentViewHolder extends DTBaseViewHolder {
    private NewApproveFlowAdapter adapter;
    private TextView recordView;
    private TextView count;

    public FlowParentViewHolder(@NonNull View itemView) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recordView = itemView.findViewById(R.id.approve_record);
        count = itemView.findViewById(R.id.count);
        adapter = new NewApproveFlowAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(List<NodeHisListBean> nodeHisListBeans, boolean show) {
        adapter.bindData(nodeHisListBeans);
        recordView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The heading is 第{num}次发起申请, with -ccTitle appended when ccTitle is non-empty; for example,
     * num 2 and ccTitle "X" give 第2次发起申请-X. If the layout has no count view, the heading is
     * skipped and only the list and the visibility are updated.
     */
    public void bindData(List<NodeHisListBean> nodeHisListBeans, boolean show, String ccTitle, int num) {
        StringBuilder countTitle = new StringBuilder("第");
        if (count != null) {
            if (TextUtils.isEmpty(ccTitle)) {
                countTitle.append(num).append("次发起申请");
            } else {
                countTitle.append(num).append("次发起申请").append("-").append(ccTitle);
            }
            count.setText(countTitle);
        }
        adapter.bindData(nodeHisListBeans);
        recordView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
