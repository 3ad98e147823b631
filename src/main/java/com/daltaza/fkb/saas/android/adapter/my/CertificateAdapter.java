/*
 * Adapter for a list of certificates that shows rows in one of two modes, NORMAL or STATUS. The
 * mode is handed to each holder when it is created, so it must be set before rows exist. The
 * constructor copies the given items into the adapter's own list, addAll replaces that list's
 * contents, and updateData turns off two flags on one item. Each change is followed by
 * notifyDataSetChanged.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.CertificateViewHolder;
import com.daltaza.fkb.saas.android.bean.MyCertificatesBean;

import java.util.ArrayList;
import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateViewHolder> {
    /**
     * Mode values passed to CertificateViewHolder; NORMAL is the default.
     */
    public static final int NORMAL = 1;
    public static final int STATUS = 2;
    private final LayoutInflater inflater;
    private final List<MyCertificatesBean.DataBean.ListBean> list;
    /**
     * Read only in onCreateViewHolder, so a later setMode affects only holders created afterwards,
     * not recycled ones.
     */
    private int mode = NORMAL;
    private OnItemClickListener listener;

    public CertificateAdapter(Context context, List<MyCertificatesBean.DataBean.ListBean> list) {
        this.inflater = LayoutInflater.from(context);
        // Copies the caller's items, so later changes to the caller's list do not show here.
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    /**
     * Returns the adapter's own list, not the copy the caller passed in.
     */
    public List<MyCertificatesBean.DataBean.ListBean> getList() {
        return this.list;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CertificateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.certificate_list_item, parent, false);
        CertificateViewHolder holder = new CertificateViewHolder(view, mode);
        // The listener is passed even when it is null, so addListener has to come before rows are
        // created.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(CertificateViewHolder holder, int position) {
        MyCertificatesBean.DataBean.ListBean bean = list.get(position);
        holder.bindData(bean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public MyCertificatesBean.DataBean.ListBean getPosition(int position) {
        return list.get(position);
    }


    /**
     * Replaces the contents rather than appending; for example, 5 old items and 3 new give 3 rows.
     */
    public void addAll(List<MyCertificatesBean.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    //刷新数据
    public void updateData(int position) {
        MyCertificatesBean.DataBean.ListBean bean = list.get(position);
        if (bean != null) {
            bean.setHasInvalidation(false);
            bean.setAllowEditing(false);
            list.set(position, bean);
            notifyDataSetChanged();
        }
    }
}
