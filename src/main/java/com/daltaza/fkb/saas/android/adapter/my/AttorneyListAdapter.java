/*
 * Adapter for a list of authorization records that keeps its own list and rebuilds every row after
 * each change. addAll and addDataMore append, addDataFirst replaces the contents, and clear and
 * clearAll empty the list, each followed by notifyDataSetChanged. Each holder gets the click
 * listener, if one is set, and the adapter's status when it is created. Because of that,
 * addListener has to be called before rows are created to reach every holder.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.AttorneyListViewHolder;
import com.daltaza.fkb.saas.android.bean.AuthorizationBean;

import java.util.ArrayList;
import java.util.List;

public class AttorneyListAdapter extends RecyclerView.Adapter<AttorneyListViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts empty and is never replaced, only cleared and refilled, so item count and positions
     * always follow this one list.
     */
    private List<AuthorizationBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private OnItemClickListener listener;
    private int status;

    public AttorneyListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current rows; use addDataFirst to replace them instead.
     */
    public void addAll(List<AuthorizationBean.DataBean.ListBean> listBeans) {
        this.listBeans.addAll(listBeans);
        notifyDataSetChanged();
    }

    public void clear() {
        if (listBeans != null) {
            listBeans.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public AttorneyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.attorney_list_item, parent, false);
        AttorneyListViewHolder holder = new AttorneyListViewHolder(inflate);
        // Holders are recycled, so a listener set after they were created never reaches them.
        if (listener != null) {
            holder.addListener(listener);
        }
        holder.setStatus(status);
        return holder;
    }

    @Override
    public void onBindViewHolder(AttorneyListViewHolder holder, int position) {
        AuthorizationBean.DataBean.ListBean listBean = listBeans.get(position);
        holder.bindData(listBean);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Returns the live list, so edits made by a caller change the rows without any notify call.
     */
    public List<AuthorizationBean.DataBean.ListBean> getList() {
        if (listBeans != null) {
            return listBeans;
        }
        return null;
    }

    /**
     * Replaces all rows, for loading a first page; for example, 3 old rows and 2 new give 2 rows.
     */
    public void addDataFirst(List<AuthorizationBean.DataBean.ListBean> d) {
        listBeans.clear();
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    /**
     * Appends a later page after the rows already shown.
     */
    public void addDataMore(List<AuthorizationBean.DataBean.ListBean> d) {
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    public AuthorizationBean.DataBean.ListBean getPosition(int position) {
        return listBeans.get(position);
    }


    public void clearAll() {
        listBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Reads the id of the row at position; a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public int getSelectId(int position) {
        return listBeans.get(position).getId();
    }

}
