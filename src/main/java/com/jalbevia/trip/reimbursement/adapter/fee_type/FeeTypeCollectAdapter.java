/*
 * Shows collected fee types as a list that mixes two kinds of row: normal entries with a name and
 * icon, and add entries, chosen for each bean through isAdd(). Both kinds of holder receive the
 * listener when they are created, and both report a tap with its adapter position. getItemBean
 * maps that position back to its bean. addData appends beans and setData replaces them.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeeTypeCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListBean> beans = new ArrayList<>();
    private final LayoutInflater inflater;

    private OnItemClickListener listener;

    public FeeTypeCollectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //返回某个位置的viewType：添加项为1，普通项为0
    @Override
    public int getItemViewType(int position) {
        // Any bean can carry the add flag, so an add row may appear at any position, not only at
        // the end.
        return beans.get(position).isAdd() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        View view;
        // View type 0 builds a normal entry; any other value builds the add holder.
        if (i == 0) {
            view = inflater.inflate(R.layout.rts_fee_type_collect_item_layout, viewGroup, false);
            // The listener is attached when a holder is created, not when it is bound. setListener
            // must therefore be called before rows are first laid out, or holders created earlier
            // keep the old listener.
            holder = new FeeTypeCollectViewHolder(view);
            ((FeeTypeCollectViewHolder) holder).setListener(listener);
        } else {
            view = inflater.inflate(R.layout.rts_fee_type_collect_add_item_layout, viewGroup, false);
            holder = new FeeTypeCollectAddViewHolder(view);
            ((FeeTypeCollectAddViewHolder) holder).setListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Add rows are not bound to a bean; only normal rows get a name and icon.
        if (getItemViewType(i) == 0) {
            ((FeeTypeCollectViewHolder) viewHolder).bindData(beans.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void addData(List<ListBean> dataList) {
        // A null or empty input leaves the list unchanged and skips the refresh.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        beans.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setData(List<ListBean> dataList) {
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

    public ListBean getItemBean(int position) {
        // The position must lie between 0 and getItemCount() - 1, as reported by a holder's click
        // handler.
        return beans.get(position);
    }

}
