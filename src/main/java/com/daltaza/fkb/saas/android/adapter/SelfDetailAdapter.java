/*
 * Lays out a detail screen from a list of components, choosing one of four row kinds per position
 * and optionally adding one system-check row at the end. getItemCount adds that row only when a
 * non-empty check list has been stored. getItemViewType picks the kind from the position and the
 * component id. onCreateViewHolder and onBindViewHolder switch on the same type values, so each
 * holder cast matches the layout built for it. Components are bound one to one by position, while
 * the check row receives the whole check list.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.InvoiceRecognitionViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PicMultipleViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SelfDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

import java.util.ArrayList;
import java.util.List;

public class SelfDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = new ArrayList<>();
    /**
     * Set through addSystemCheckListBean; null or empty means no extra row.
     */
    private List<SystemCheckListBean> msgList;
    /**
     * Kept apart from 0, 1 and 2 so it never collides with the default or picture row types.
     */
    private static final int SYSTEM_CHECK = 30;//系统校验

    private final int PIC = 1;
    private final int OCR_PIC = 2;

    public SelfDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PIC:
                View r1 = inflater.inflate(R.layout.invoice_recognition_layout, parent, false);
                return new InvoiceRecognitionViewHolder(r1, true);
            case OCR_PIC:
                View r2 = inflater.inflate(R.layout.item_pic_display, parent, false);
                return new PicMultipleViewHolder(r2, 1);
            case SelfDetailAdapter.SYSTEM_CHECK:
                View r3 = inflater.inflate(R.layout.system_item_layout, parent, false);
                return new SystemCheckViewHolder(r3);
            default:
                View r4 = inflater.inflate(R.layout.self_detail_item, parent, false);
                return new SelfDetailViewHolder(r4);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.getItemViewType(position)) {
            case PIC:
                InvoiceRecognitionViewHolder invoice_holder = (InvoiceRecognitionViewHolder) holder;
                invoice_holder.bindData(dtComponentList.get(position));
                break;
            case OCR_PIC:
                PicMultipleViewHolder pic_holder = (PicMultipleViewHolder) holder;
                pic_holder.bindData(dtComponentList.get(position));
                break;
            case SelfDetailAdapter.SYSTEM_CHECK:
                SystemCheckViewHolder system_holder = (SystemCheckViewHolder) holder;
                // One row shows every check message, rather than one row per message.
                system_holder.bindData(msgList);
                break;
            default:
                SelfDetailViewHolder self_holder = (SelfDetailViewHolder) holder;
                self_holder.bindData(dtComponentList.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 components and a non-empty check list, getItemCount is 4 and position 3 lands
        // here, before any get call that would read past the end.
        if (position == dtComponentList.size()) {
            return SYSTEM_CHECK;
        } else if (dtComponentList.get(position).getComponentId() == 10026) {
            return PIC;
        } else if (dtComponentList.get(position).getComponentId() == 10029) {
            // An id-10029 component with empty data falls back to the plain row, using the default
            // type 0 from RecyclerView.Adapter.
            if (TextUtils.isEmpty(dtComponentList.get(position).getData())) {
                return super.getItemViewType(position);
            }
            return OCR_PIC;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is counted only while the check list has entries.
        if (null != msgList && msgList.size() > 0) {
            return dtComponentList.size() + 1;
        } else {
            return dtComponentList.size();
        }
    }

    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean> dt) {
        // Appends, so repeated calls place new components after the existing ones.
        dtComponentList.addAll(dt);
        notifyDataSetChanged();
    }

    public void addSystemCheckListBean(List<SystemCheckListBean> msgList) {
        // Only stores the list; the row count and the check row change on the adapter's next
        // notify, such as the one in addData.
        this.msgList = msgList;
    }
}
