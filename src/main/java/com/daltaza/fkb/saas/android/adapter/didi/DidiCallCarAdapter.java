/*
 * Shows the components of a car-call form as a RecyclerView list and checks them before
 * submission. setData fills the list and getItemViewType maps each component's id to a view type.
 * onCreateViewHolder then picks the matching layout and holder, and onBindViewHolder hands each
 * bean to that holder. validate and getItemBean read the same list, so they see only what the last
 * non-empty setData supplied.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.CallCarNormalViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.EditViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滴滴用车组件列表
 */


public class DidiCallCarAdapter extends RecyclerView.Adapter<DTBaseViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Backing list for every row; it changes only through setData and is read by position during
     * binding and view-type lookup.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();

    public DidiCallCarAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DTBaseViewHolder ret;
        View view;
        // A switch matches by value, so the default branch placed ahead of case 9 does not catch
        // 9; any type without its own case gets the empty layout.
        switch (viewType) {
            case 6:
                view = inflater.inflate(R.layout.didi_call_dt_normal_layout, parent, false);
                ret = new CallCarNormalViewHolder(view);
                break;
            case 8:
                view = inflater.inflate(R.layout.didi_call_dt_edit_layout, parent, false);
                ret = new EditViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.didi_call_dt_empty_layout, parent, false);
                ret = new EmptyViewHolder(view);
                break;
            case 9:
                view = inflater.inflate(R.layout.didi_call_dt_prompt_layout, parent, false);
                ret = new EmptyViewHolder(view);
                break;
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull DTBaseViewHolder holder, int position) {
        holder.bindData(beans.get(position));
    }

    @Override
    public int getItemViewType(int position) {


        // Ids 109, 111, 112 and 113 get the normal call-car row (type 6); every other id maps to
        // 0, which falls to the empty layout in onCreateViewHolder.
        if (beans.get(position).getComponentId() == 111
                || beans.get(position).getComponentId() == 112
                || beans.get(position).getComponentId() == 109
                || beans.get(position).getComponentId() == 113) {
            return 6;
        }
        else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public boolean validate() {
        // An empty list counts as invalid, so a form with no components cannot pass.
        if (beans == null || beans.size() == 0) return false;
        for (ApplyDetailBean.DataBean.DtComponentListBean b : beans) {
          // Only component 109 must be filled. The first one with empty data shows a toast built
          // from its label (label X gives 请选择X) and stops the check.
          if (b.getComponentId() == 109) {
                if (TextUtils.isEmpty(b.getData())) {
                    ToastUtils.show("请选择" + b.getLabel());
                    return false;
                }
            }

        }
        return true;
    }

    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean> b) {
        // A null or empty list is ignored, which leaves the previous rows in place instead of
        // clearing them.
        if (b == null || b.size() == 0) return;
        beans.clear();
        beans.addAll(b);
        notifyDataSetChanged();
    }

    public ApplyDetailBean.DataBean.DtComponentListBean getItemBean(int componentId) {
        if (beans != null) {
            for (ApplyDetailBean.DataBean.DtComponentListBean b :
                    beans) {
                // Returns the first bean with this id, so later duplicates are never reached; null
                // comes back when none match.
                if (b.getComponentId() == componentId) return b;
            }
        }
        return null;
    }
}
