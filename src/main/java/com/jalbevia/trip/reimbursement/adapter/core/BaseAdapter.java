/*
 * Drives a RecyclerView from a list of items of any type and builds each row through a pluggable
 * view-holder factory. The constructor creates one Request that every created holder shares,
 * carrying the inflater, the list and a Handler. Actions report back through that Handler: -1
 * refreshes everything, -2 is passed to the NotifyDataCodeListener with the object and arg1 code,
 * and any other value redraws the row at that position. View types default to the row position, so
 * unless convertItemViewType is overridden, each row is looked up in ViewHolderManager under its
 * own index.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.view.holder.ViewHolderManager;

import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Bundle bundle;
    private List<T> list;
    private ViewHolderManager holderManager = ViewHolderManager.create();
    private Request<T> request;
    private NotifyDataCodeListener listener;

    public BaseAdapter(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // This Handler is the only path from actions back to the adapter, and its message codes
        // must stay in step with BaseAction.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case -1:
                        notifyDataSetChanged();
                        break;
                    case -2:
                        // A -2 message with no listener set is silently dropped.
                        if (BaseAdapter.this.listener != null)
                            BaseAdapter.this.listener.onNotifyData(msg.obj, msg.arg1);
                        break;
                    default:
                        notifyItemChanged(msg.what);
                        break;
                }
            }
        };

        this.request = new Request<T>();
        this.request.setLayoutInflater(inflater);
        this.request.setHandler(handler);

    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The Request is shared, so the parent and the arguments are set again just before each
        // holder is created. The holder reads them during creation.
        request.setParentView(parent);
        request.setArguments(bundle);
        IViewHolder holder = holderManager.get(viewType);

        // Any view type with no registered holder falls back to a blank default row rather than
        // failing.
        if (holder == null) {
            holder = new DefaultViewHolder();
        }
        return holder.handlerRequest(request, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        T data = list.get(position);

        // Null items are skipped, so the recycled holder keeps whatever it showed for the row it
        // last displayed.
        if (data != null) {
            holder.bindData(data, position);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return convertItemViewType(position, list);
    }

    public List<T> getList() {
        return list;
    }

    public void setArguments(Bundle arguments) {
        this.bundle = arguments;
    }

    public void setNotifyDataCodeListener(NotifyDataCodeListener listener) {
        this.listener = listener;
    }


    /**
     * The list must not be null, because Request.setList copies it with addAll. Replacing the list
     * with a different instance empties the old one, which changes it for any caller still holding
     * it. Request keeps its own copy, so changes made later to the list in place reach holders
     * only after setList is called again.
     */
    public void setList(List<T> list) {

        if (this.list != null && this.list != list) {
            this.list.clear();
        }
        this.list = list;
        request.setList(list);
        notifyDataSetChanged();
    }

    protected int convertItemViewType(int position, List<T> list) {
        return position;
    }

    public T getItemBean(int pos) {
        return list.get(pos);
    }


    public interface NotifyDataCodeListener {
        void onNotifyData(Object data, int code);
    }
}
