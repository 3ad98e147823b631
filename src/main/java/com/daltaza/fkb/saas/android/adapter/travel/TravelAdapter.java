/*
 * Lists transport options, one row per TransportBean entry. Each row shows the tool name and,
 * below it, one text line per string in the entry's value list. The adapter keeps its own copy of
 * the data, filled by the constructor and replaced by setList. TravelInnerHolder caches the title
 * view and the container that the lines are added to.
 */
package com.daltaza.fkb.saas.android.adapter.travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TransportBean;

import java.util.ArrayList;
import java.util.List;

public class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.TravelInnerHolder> {
    private final LayoutInflater layoutInflater;
    /**
     * The adapter owns this list and copies callers' lists into it, so changing those lists later
     * does not affect the rows. ArrayList.addAll throws NullPointerException if the constructor or
     * setList gets null.
     */
    private final List<TransportBean.DataBean.ListBean> list = new ArrayList<>();

    public TravelAdapter(Context context, List<TransportBean.DataBean.ListBean> list) {
        layoutInflater = LayoutInflater.from(context);
        this.list.clear();
        this.list.addAll(list);
    }

    public void setList(List<TransportBean.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull @Override public TravelInnerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View view = layoutInflater.inflate(R.layout.item_travel_parent_layout, viewGroup, false);
        return new TravelInnerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelInnerHolder holder, int position) {
        TransportBean.DataBean.ListBean listBean = list.get(position);
        holder.transportNameView.setText(listBean.getTool());
        List<String> value = listBean.getValue();
        // Runs before the empty check, so a reused holder never shows the previous entry's lines,
        // even when this entry has none.
        holder.listLayout.removeAllViews();
        if (value != null && value.size() > 0) {
            // Each string gets its own inflated view. With 3 values, the row holds 3 text lines in
            // list order.
            for (String val : value) {
                View view =
                    layoutInflater.inflate(R.layout.item_travel_content_text_view, holder.listLayout,
                        false);

                holder.listLayout.addView(view);

                TextView textView = view.findViewById(R.id.item_tct_view);
                textView.setText(val);
            }
        } else {
            // A null or empty value list leaves only the title and logs the row's position.
            MyLog.d("TravelAdapter", "position = " + position +
                " , value is null");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TravelInnerHolder extends RecyclerView.ViewHolder {
        TextView transportNameView;
        LinearLayout listLayout;

        TravelInnerHolder(@NonNull View itemView) {
            super(itemView);
            transportNameView = itemView.findViewById(R.id.item_tp_title_view);
            listLayout = itemView.findViewById(R.id.item_tp_list_layout);
        }
    }
}
