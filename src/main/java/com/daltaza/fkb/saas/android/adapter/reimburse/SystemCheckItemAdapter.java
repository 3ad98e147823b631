/*
 * Lists system check results using a pass layout and a refuse layout, chosen per item by
 * getItemViewType from which nested list the item carries. onCreateViewHolder inflates the layout
 * for the type. onBindViewHolder recomputes the same type to pick the matching holder cast, so
 * both methods must keep agreeing on the rule.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckPassItemViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckRefuseItemViewHolder;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

import java.util.ArrayList;
import java.util.List;

public class SystemCheckItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SystemCheckListBean> list = new ArrayList<>();
    private final LayoutInflater inflater;

    public SystemCheckItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null input is ignored and the current rows stay shown.
     */
    public void setData(List<SystemCheckListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    private static final int PASS = 1;
    private static final int REFUSE = 2;

    @Override
    public int getItemViewType(int position) {
        SystemCheckListBean bean = list.get(position);

        // Items with msgType 18 or hierarchy 2 are judged by their grandson list, and all others
        // by their child list. A non-empty list gives PASS, and a null or empty one gives REFUSE.
        // For example, msgType 18 with an empty grandson list but three children gives REFUSE.
        if (bean.getMsgType() == 18 || bean.getHierarchy() == 2) {
            if (bean.getGrandsonList() != null && bean.getGrandsonList().size() > 0) {
                return PASS;
            }
            return REFUSE;
        }

        if (bean.getChildList() != null && bean.getChildList().size() > 0) {
            return PASS;
        }
        return REFUSE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than PASS falls through to the refuse layout.
        if (viewType != PASS) {
            view = inflater.inflate(R.layout.system_check_refuse_item, parent, false);
            holder = new SystemCheckRefuseItemViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.system_check_pass_item, parent, false);
            holder = new SystemCheckPassItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again here, so the cast matches the holder class that
        // onCreateViewHolder built for this type.
        if (getItemViewType(position) == PASS) {
            SystemCheckPassItemViewHolder passHolder = (SystemCheckPassItemViewHolder) holder;
            passHolder.bindData(list.get(position));
        } else {
            SystemCheckRefuseItemViewHolder refuseItemViewHolder = (SystemCheckRefuseItemViewHolder) holder;
            refuseItemViewHolder.bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
