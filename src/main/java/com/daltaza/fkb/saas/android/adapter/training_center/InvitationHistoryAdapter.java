/*
 * Shows invitation history grouped by forward time. Each outer row shows the date and hosts a
 * nested vertical list of that group's people. That list is rendered by
 * InvitationHistoryItemAdapter, which receives the same type value to decide how names are
 * formatted.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.InvitationHistoryBean;

import java.util.List;

/**
 * 邀请记录适配器
 */
public class InvitationHistoryAdapter extends BaseQuickAdapter<InvitationHistoryBean.DataBean.BodyBean.ResultBean, BaseViewHolder> {

    private int type;
    private InvitationHistoryItemAdapter adapter;

    public InvitationHistoryAdapter(List<InvitationHistoryBean.DataBean.BodyBean.ResultBean> data, int type) {
        super(R.layout.training_center_invitation_layout, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationHistoryBean.DataBean.BodyBean.ResultBean item) {
        if (item == null) {
            return;
        }

        // An empty forward time clears tvDate.
        if (!TextUtils.isEmpty(item.getForwardTime())) {
            helper.setText(R.id.tvDate, item.getForwardTime());
        } else {
            helper.setText(R.id.tvDate, "");
        }

        // A new layout manager and item adapter are created on every bind, so a recycled row
        // always shows the current group's people; the adapter field keeps only the most recently
        // bound one.
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new InvitationHistoryItemAdapter(item.getPersonList(), type);
        mRecyclerView.setAdapter(adapter);
    }

    public void clearData() {
        // Passing null to setNewData leaves the base adapter with an empty list and no rows.
        setNewData(null);
    }

}
