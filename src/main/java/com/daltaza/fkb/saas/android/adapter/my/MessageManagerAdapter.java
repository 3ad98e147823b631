/*
 * Shows a list of message beans in a RecyclerView, with each row inflated from
 * message_manager_item and filled by MessageManagerViewHolder. A single checked-change listener,
 * registered through addListener, is handed to each holder when the holder is created. It must
 * therefore be registered before rows are first laid out, and holders built earlier keep whatever
 * listener was current then. addData replaces the whole list and redraws every row.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnCheckedChangedListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.MessageManagerViewHolder;
import com.daltaza.fkb.saas.android.bean.MsgManagerBean;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerAdapter extends RecyclerView.Adapter<MessageManagerViewHolder> {
    /**
     * The adapter owns this list, and addData copies entries into it, so later edits to a caller's
     * list are not shown until addData is called again.
     */
    private List<MsgManagerBean.MsgBean> listBeans = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnCheckedChangedListener listener;

    public MessageManagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public MessageManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.message_manager_item, parent, false);
        MessageManagerViewHolder holder = new MessageManagerViewHolder(view);
        holder.addListener(listener);
        if (listener != null){
            holder.addListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageManagerViewHolder holder, int position) {
        holder.bindData(listBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces rather than appends, so passing an empty list clears the view, while a null list
     * throws from ArrayList.addAll.
     */
    public void addData(List<MsgManagerBean.MsgBean> list) {
        listBeans.clear();
        listBeans.addAll(list);
        notifyDataSetChanged();
    }

}
