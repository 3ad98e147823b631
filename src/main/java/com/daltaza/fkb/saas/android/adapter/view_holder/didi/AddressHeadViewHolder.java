/*
 * Header row that shows a titled vertical list of addresses from a TopAddressBean, or the text
 * "暂无" when the group has no entries. The inner adapter receives both the group's type and its
 * list. A cancel link may be shown depending on the type, on canShowSearch and on whether a home
 * bean was set, so setHomeBean must be called before bindData for that check to count. Taps on the
 * cancel link reach the same listener given to the inner adapter, with this header's adapter
 * position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.AddressHistoryAdapter;
import com.daltaza.fkb.saas.android.bean.TopAddressBean;

public class AddressHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RecyclerView recyclerView;

    private final AddressHistoryAdapter adapter;
    final TextView titleTv;
    final TextView tvEmpty;
    /**
     * bindData reads this only as null or not null, and only for type 2 groups.
     */
    private TopAddressBean homeBean;

    private TextView tvCancel;

    public void setHomeBean(TopAddressBean homeBean) {
        this.homeBean = homeBean;
    }

    OnItemClickListener listener;

    public AddressHeadViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        tvEmpty = itemView.findViewById(R.id.tv_empty);
        recyclerView = itemView.findViewById(R.id.head_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new AddressHistoryAdapter(itemView.getContext());
        titleTv = itemView.findViewById(R.id.top_title);
        adapter.addListener(listener);
        recyclerView.setAdapter(adapter);
        tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    public void bindData(TopAddressBean bean, boolean canShowSearch) {
        // A null bean returns at once and leaves whatever the row showed before.
        if (bean == null) {
            return;
        }
        // Cancel is hidden first, so a recycled holder does not keep it from an earlier bind; only
        // the type checks below can show it again.
        tvCancel.setVisibility(View.GONE);
        titleTv.setText(bean.getTitle());
        if (bean.getList() == null || bean.getList().size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无");
            recyclerView.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(bean.getType(), bean.getList());

            // Type 1 shows cancel when canShowSearch is false. Type 2 does the same, but only
            // while no home bean is set; e.g. type 2 with a home bean and canShowSearch false
            // keeps it hidden. Other types never show it.
            if (bean.getType() == 1) {
                tvCancel.setVisibility(!canShowSearch ? View.VISIBLE : View.GONE);
            } else if (bean.getType() == 2 && homeBean == null) {
                tvCancel.setVisibility(!canShowSearch ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The position passed is this header's own adapter position, not a position inside the
            // inner list.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
