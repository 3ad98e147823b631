/*
 * Lists position levels, showing each item's level name in one TextView and reporting row taps to
 * an OnItemClickListener with the tapped adapter position. The adapter keeps the list passed to
 * the constructor and changes it in place, so addDataFirst, addDataMore and clearAll also change
 * the caller's list. addDataFirst replaces the content for a first page, addDataMore appends a
 * further page, and each of them redraws every row.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PositionBean;

import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.Viewhoder>{

    private final LayoutInflater inflater;
    /**
     * Shared with the constructor's caller and required to be non-null, since getItemCount and
     * every data method call straight into it.
     */
    private List<PositionBean.DataBean.ListBean> data;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Hands back the live list rather than a copy, so edits made through it are not followed by a
     * redraw unless the caller triggers one.
     */
    public List<PositionBean.DataBean.ListBean> getData() {
        if (data == null){
            return null;
        }else{
            return data;
        }
    }


    public PositionAdapter(Context context, List<PositionBean.DataBean.ListBean> listBeans) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = listBeans;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public Viewhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.position_adapter, parent, false);
        return new Viewhoder((view));
    }

    @Override
    public void onBindViewHolder(Viewhoder holder, final int position) {
        // The position is captured when the row is bound, and every data change here calls
        // notifyDataSetChanged, which rebinds all rows so the captured positions stay current.
        holder.company_name.setText(data.get(position).getPositionLevelName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener registered after binding
                // still receives taps.
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    public void addDataFirst(List<PositionBean.DataBean.ListBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a page, for example 20 rows plus 20 more gives 40, then rebinds every row.
     */
    public void addDataMore(List<PositionBean.DataBean.ListBean> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the item at index i, throwing IndexOutOfBoundsException when i is outside the list.
     */
    public PositionBean.DataBean.ListBean getPosition(int i) {
        return data.get(i);
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the TextView once for each inflated row, so binding does not search the view tree
     * again.
     */
    class Viewhoder extends RecyclerView.ViewHolder{

        private final TextView company_name;

        public Viewhoder(View itemView) {
            super(itemView);
            company_name = itemView.findViewById(R.id.company_name);
        }
    }
}
