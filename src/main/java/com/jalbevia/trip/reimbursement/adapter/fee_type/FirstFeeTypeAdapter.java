/*
 * Lists first-level fee types as rows with an icon and a name, each bound by
 * FirstFeeTypeViewHolder. The listener is handed to each holder when the holder is created. A tap
 * reports the adapter position, which getItemBean turns back into its bean. addData appends items
 * to the list, and setData replaces the whole list.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.FirstFeeTypeBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FirstFeeTypeAdapter extends RecyclerView.Adapter<FirstFeeTypeViewHolder> {
    private List<FirstFeeTypeBean.DataBean.ListBean> beans = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public FirstFeeTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public FirstFeeTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rts_first_fee_type_item_layout, viewGroup, false);
        FirstFeeTypeViewHolder holder = new FirstFeeTypeViewHolder(view);
        // The listener is attached only at creation, so setListener must be called before the list
        // first lays out rows.
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(FirstFeeTypeViewHolder firstFeeTypeViewHolder, int i) {
        // Binding only writes the name and icon; the click handler stays as it was set at
        // creation.
        firstFeeTypeViewHolder.bindData(beans.get(i));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void addData(List<FirstFeeTypeBean.DataBean.ListBean> dataList) {
        // A null or empty input leaves the list unchanged and skips the refresh.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        beans.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setData(List<FirstFeeTypeBean.DataBean.ListBean> dataList) {
        // Clearing first means a null or empty input empties the list, and the refresh then
        // removes the old rows.
        beans.clear();
        if (dataList == null || dataList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        beans.addAll(dataList);
        notifyDataSetChanged();
    }

    public FirstFeeTypeBean.DataBean.ListBean getItemBean(int position) {
        // The position must lie between 0 and getItemCount() - 1, as reported by
        // FirstFeeTypeViewHolder on a tap.
        return beans.get(position);
    }

}
