/*
 * Feeds one simple text menu from any one of five source lists: plain strings, common-apply items,
 * option beans with an optional explanation, other-prop options, or ActType users. Every setter
 * calls clear first, so at most one list holds data at a time. Both getItemCount and
 * onBindViewHolder pick the first non-empty list in a fixed order: data, dataBeens, beans,
 * options, datas. A row's label comes from that list's name or label field, and only ActType rows
 * also pass a selectable flag to the holder.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ListMenuViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ListMenuAdapter extends RecyclerView.Adapter<ListMenuViewHolder> {

    private final LayoutInflater inflater;
    private List<String> data = new ArrayList<>();
    private OnItemClickListener listener;
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> beans = new ArrayList<>();
    private List<ApplyCommonBean.DataBean.ListBean> dataBeens = new ArrayList<>();
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.OptionsBean> options = new ArrayList<>();
    private List<ActType> datas = new ArrayList<>();

    public ListMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ListMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.menu_item, parent, false);
        ListMenuViewHolder holder = new ListMenuViewHolder(view);
        // Holders created before addListener is called get no listener, and holders are reused
        // rather than rebuilt.
        if (null != listener) {
            holder.addListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListMenuViewHolder holder, int position) {
        // The check order here must match getItemCount so that position indexes the same list that
        // supplied the count.
        String name;
        if (data.size() > 0) {
            name = data.get(position);
        } else if (dataBeens.size() > 0) {
            name = dataBeens.get(position).getName();
        } else if (beans.size() > 0) {
            if (!TextUtils.isEmpty(beans.get(position).getExplain())) {
                // With label "Cash" and explain "Daily", the row reads "Cash(Daily)"; an empty
                // explain shows the label alone.
                name = beans.get(position).getLabel() + "(" + beans.get(position).getExplain() + ")";
            } else {
                name = beans.get(position).getLabel();
            }
        } else if (options.size() > 0) {
            name = options.get(position).getLabel();
        } else {
            // Reached only when the first four lists are empty; if datas is empty too, the count
            // is 0 and no bind happens.
            name = datas.get(position).getUserName();
        }
        // ActType rows pass isCanSelect so the holder can show whether the user may be picked.
        if (datas.size() > 0) {
            holder.bindData(position, name, datas.get(position).isCanSelect());
        } else {
            holder.bindData(position, name);
        }

    }

    @Override
    public int getItemCount() {
        // Resolves the size in the same order as the bind: data, then dataBeens, then beans, with
        // options and datas used only when everything before them is empty.
        int count = data.size() > 0 ? data.size() : dataBeens.size() > 0 ? dataBeens.size() : beans.size();
        if (count == 0) {
            count = options.size();
        }
        if (count == 0) {
            count = datas.size();
        }
        return count;
    }

    /**
     * Replaces the whole menu; clear also empties the other four sources so none of them can
     * shadow this one.
     */
    public void addData(List<String> datas) {
        clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties every source and redraws; the setters then notify again after adding their own
     * items.
     */
    public void clear() {
        data.clear();
        beans.clear();
        options.clear();
        dataBeens.clear();
        datas.clear();
        notifyDataSetChanged();
    }

    public void addBeans(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> OptionsJsonObjectBean) {
        clear();
        beans.addAll(OptionsJsonObjectBean);
        notifyDataSetChanged();
    }

    public void addDataBean(List<ApplyCommonBean.DataBean.ListBean> OptionsJsonObjectBean) {
        clear();
        dataBeens.addAll(OptionsJsonObjectBean);
        notifyDataSetChanged();
    }

    public void addOptions(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.OptionsBean> data) {
        clear();
        options.addAll(data);
        notifyDataSetChanged();
    }

    public void setDatas(List<ActType> datas) {
        clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
}
