/*
 * Shows a home-page notice strip that rotates bulletin entries in an AdapterViewFlipper and hides
 * its view group when there is nothing to show. The constructor wires the flipper to one
 * BulletinAdapter that the holder keeps for its whole life, so each bindData call only swaps that
 * adapter's list and refreshes it. Tapping the arrow first records a statistics event and then
 * posts a FragmentSwitchEvent on the default EventBus, leaving the actual screen change to
 * whichever subscriber handles that event.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.BulletinAdapter;
import com.daltaza.fkb.saas.android.bean.BulletinBean;
import com.daltaza.fkb.saas.android.event.FragmentSwitchEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BulletinViewHolder extends RecyclerView.ViewHolder {
    private Group group;
    private AdapterViewFlipper adapterViewFlipper;
    private BulletinAdapter bulletinAdapter;

    public BulletinViewHolder(View itemView) {
        super(itemView);
        group = itemView.findViewById(R.id.nhp_view_group);
        adapterViewFlipper = itemView.findViewById(R.id.nhp_bulletin_view);
        // The in and out animations set here apply to every later flip between notice views.
        adapterViewFlipper.setInAnimation(itemView.getContext(), R.animator.flipper_in);
        adapterViewFlipper.setOutAnimation(itemView.getContext(), R.animator.flipper_out);
        bulletinAdapter = new BulletinAdapter();
        adapterViewFlipper.setAdapter(bulletinAdapter);
        ImageView iv_arrow = itemView.findViewById(R.id.nhp_bl_arrow_view);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Record record = new Record();
                record.setEventId("s_home_notice");
                record.setEventName("首页_首页_公告点击事件");
                StatisticsUtils.count(record);
                FragmentSwitchEvent fragmentSwitchEvent = new FragmentSwitchEvent();
                // Start index 2 is passed as is; the subscriber of the event decides what that
                // index selects.
                fragmentSwitchEvent.setStartIndex(2);
                EventBus.getDefault().post(fragmentSwitchEvent);
            }
        });
    }

    public void bindData(List<BulletinBean.DataBean.ListBean> listBeanList) {
        // Null and empty lists both take the else branch and hide the whole group.
        if (listBeanList != null && listBeanList.size() > 0) {
            group.setVisibility(View.VISIBLE);
            bulletinAdapter.setBeanList(listBeanList);
            // The adapter instance is reused across binds, so this notify is what makes the
            // flipper rebuild its views from the new list.
            bulletinAdapter.notifyDataSetChanged();
            // A single entry stays still: for a list of size 1 flipping is stopped, which also
            // halts rotation left running when this recycled holder was bound to a longer list.
            if (listBeanList.size() > 1) {
                adapterViewFlipper.startFlipping();
            } else {
                adapterViewFlipper.stopFlipping();
            }
        } else {
            group.setVisibility(View.GONE);
        }
    }
}
