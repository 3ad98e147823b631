/*
 * Hosts a vertical RecyclerView listing one day's clock-in records through a single
 * ClockInAddressAdapter. updateAddressList hands each new list to that same adapter.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.patrol.ClockInAddressAdapter;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;

import java.util.List;

/**
 * @类说明：日程打卡->一天打卡的数据信息
 */
public class ClockInAddressListViewHolder extends DTBaseViewHolder {

    private ClockInAddressAdapter addressAdapter;

    public ClockInAddressListViewHolder(View itemView) {
        super(itemView);

        RecyclerView recyclerView = itemView.findViewById(R.id.item_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        // The adapter is created once per holder and reused by every updateAddressList call.
        addressAdapter = new ClockInAddressAdapter();
        recyclerView.setAdapter(addressAdapter);
    }

    /**
     * @param addressBeanList 一天打卡的信息
     */
    public void updateAddressList(List<DayClockInDetailBean.ClockInDetailListBean> addressBeanList) {
        addressAdapter.setList(addressBeanList);
    }
}
