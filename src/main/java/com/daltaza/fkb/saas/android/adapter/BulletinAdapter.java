/*
 * Feeds a list widget with bulletin titles, each row showing its own title and, below it, the
 * title of the next entry in wrap-around order. Tapping any row posts a FragmentSwitchEvent with
 * start index 2 on the default EventBus, whatever the row. setBeanList only swaps the list
 * reference; the widget is not notified.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BulletinBean;
import com.daltaza.fkb.saas.android.event.FragmentSwitchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BulletinAdapter extends BaseAdapter {
    private List<BulletinBean.DataBean.ListBean> beanList = new ArrayList<>();

    public void setBeanList(List<BulletinBean.DataBean.ListBean> beanList) {
        this.beanList = beanList;

    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Rows are reused when the widget supplies a convert view, so visibility and titles are
        // set again below on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulletin_layout, parent, false);
        }
        TextView itemBlContentView = convertView.findViewById(R.id.item_bl_content_view);
        TextView itemBlContentView2 = convertView.findViewById(R.id.item_bl_content_view2);
        View viewById = convertView.findViewById(R.id.second_view);

        // each item also shows the next title; hidden when there is only one
        BulletinBean.DataBean.ListBean listBean = beanList.get(pos);
        // Wraps to the start: with 3 entries, position 2 pairs with entry 0. With a single entry
        // the index equals pos, which hides the second line.
        int index = (pos + 1) % (beanList.size());
        if (index == pos) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
            itemBlContentView2.setText(beanList.get(index).getTitle());
        }
        itemBlContentView.setText(listBean.getTitle());

        // A new listener replaces any previous one on a reused row.
        convertView.setOnClickListener(v->{
            FragmentSwitchEvent fragmentSwitchEvent = new FragmentSwitchEvent();
            fragmentSwitchEvent.setStartIndex(2);
            EventBus.getDefault().post(fragmentSwitchEvent);
        });

        return convertView;
    }
}
