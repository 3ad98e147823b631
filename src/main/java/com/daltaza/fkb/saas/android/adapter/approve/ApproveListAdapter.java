/*
 * Lists approval items in a RecyclerView, choosing each row's layout and holder from the item's
 * business type, and tracks which items the user has selected. Pages of items arrive through
 * addFirst, which replaces the list, and addMore, which appends. Selection lives in selectMap
 * keyed by item id, apart from the list, so onBindViewHolder looks up each row's selected state by
 * id and selectChange toggles it by position. The type and listener reach holders only when they
 * are created, so setOnMoreItemClickListener should run before rows are first laid out.
 */
package com.daltaza.fkb.saas.android.adapter.approve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.ApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.ApprovalCalendarViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.DIdiApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.DidiReimburseViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.MobileReimbursementViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.OutStandardApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.approve.ReimburseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Business type values used directly as view types; any other bussType gets an empty row.
     */
    private static final int APPLY = 1;
    private static final int REIMBURSE = 3;
    private static final int MOBILE = 5;
    private static final int DIDI_APPLY = 6;
    private static final int DIDI_REIMBURSE = 7;
    private static final int CALENDAR = 8;
    private static final int OUT_STANDARD = 9;

    private final LayoutInflater inflater;
    private List<ApproveListBean.DataBean.ListBean> bean = new ArrayList<>();
    /**
     * Selected items by id; only clearAll and clearSelect empty it, so selections made before
     * addFirst persist and still count in getSelectList.
     */
    private Map<Long, ApproveListBean.DataBean.ListBean> selectMap = new HashMap<>();
    /**
     * Fixed at construction and given to the reimburse, mobile and both Didi holders when they are
     * created.
     */
    private final int type;
    /**
     * Reapplied to each holder on every bind; the OUT_STANDARD holder also gets it at creation.
     */
    private boolean showStatus;
    private OnMoreItemClickListener listener;

    public ApproveListAdapter(Context context, int type,boolean showStatus) {
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.showStatus = showStatus;
    }
    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Returns bussType as is, so the switches in onCreateViewHolder and onBindViewHolder must list
     * the same values; an item with bussType 2, for example, gets an EmptyViewHolder and binds
     * nothing.
     */
    @Override
    public int getItemViewType(int position) {
        ApproveListBean.DataBean.ListBean listBean = bean.get(position);
        return listBean.getBussType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case APPLY:
                View applyView = inflater.inflate(R.layout.item_approval_apply_form_layout, parent, false);
                ApplyViewHolder applyViewHolder = new ApplyViewHolder(applyView);
                // Holders keep the listener they got here, so a listener set later reaches only
                // holders created after that call.
                applyViewHolder.addListener(listener);
                vh = applyViewHolder;
                break;
            case REIMBURSE:
                View reimburseView = inflater.inflate(R.layout.item_approval_reimburse_form_layout, parent, false);
                ReimburseViewHolder reimburseViewHolder = new ReimburseViewHolder(reimburseView,type);
                reimburseViewHolder.addListener(listener);
                vh = reimburseViewHolder;
                break;
            case MOBILE:
                View mobileView = inflater.inflate(R.layout.item_apporval_mobile_reimbursement_form_layout, parent, false);
                MobileReimbursementViewHolder mobileReimbursementViewHolder = new MobileReimbursementViewHolder(mobileView);
                mobileReimbursementViewHolder.setType(type);
                mobileReimbursementViewHolder.setOnMoreItemClickListener(listener);
                vh = mobileReimbursementViewHolder;
                break;
            case DIDI_APPLY:
                View didiView = inflater.inflate(R.layout.item_approve_didi_apply_layout, parent, false);
                DIdiApplyViewHolder dIdiApplyViewHolder = new DIdiApplyViewHolder(didiView,type);
                dIdiApplyViewHolder.addListener(listener);
                vh = dIdiApplyViewHolder;
                break;
            case DIDI_REIMBURSE:
                View didiReimburseView = inflater.inflate(R.layout.item_approval_didi_reimburse_form_layout, parent, false);
                DidiReimburseViewHolder didiReimburseViewHolder = new DidiReimburseViewHolder(didiReimburseView,type);
                didiReimburseViewHolder.addListener(listener);
                vh = didiReimburseViewHolder;
                break;
            case CALENDAR:
                View calendarView = inflater.inflate(R.layout.item_approval_calendar_form_layout, parent, false);
                ApprovalCalendarViewHolder apc = new ApprovalCalendarViewHolder(calendarView);
                apc.setOnMoreItemClickListener(listener);
                vh = apc;
                break;
            case OUT_STANDARD:
                View oss = inflater.inflate(R.layout.item_approval_outnumber_apply_form_layout, parent, false);
                OutStandardApplyViewHolder std = new OutStandardApplyViewHolder(oss);
                std.setShowStatus(showStatus);
                std.setOnMoreItemClickListener(listener);
                vh = std;
                break;
            default:
                View emptyView = inflater.inflate(R.layout.item_empty_layout, parent, false);
                vh = new EmptyViewHolder(emptyView);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        ApproveListBean.DataBean.ListBean listBean = bean.get(position);
        // Selection is looked up by id, so two items sharing an id show the same selected state.
        boolean select = selectMap.containsKey(listBean.getId());
        switch (itemViewType) {
            case APPLY:
                ApplyViewHolder applyViewHolder = (ApplyViewHolder) holder;
                applyViewHolder.setShowStatus(showStatus);
                applyViewHolder.bindData(listBean, select);
                break;
            case REIMBURSE:
                ReimburseViewHolder reimburseViewHolder = (ReimburseViewHolder) holder;
                reimburseViewHolder.setShowStatus(showStatus);
                reimburseViewHolder.bindData(listBean, select);
                break;
            case MOBILE:
                MobileReimbursementViewHolder mobileReimbursementViewHolder = (MobileReimbursementViewHolder) holder;
                mobileReimbursementViewHolder.setShowStatus(showStatus);
                mobileReimbursementViewHolder.bindData(listBean, select);
                break;
            case DIDI_APPLY:
                DIdiApplyViewHolder dIdiApplyViewHolder = (DIdiApplyViewHolder) holder;
                dIdiApplyViewHolder.setShowStatus(showStatus);
                dIdiApplyViewHolder.bindData(listBean, select);
                break;
            case DIDI_REIMBURSE:
                DidiReimburseViewHolder didiReimburseView = (DidiReimburseViewHolder) holder;
                didiReimburseView.setShowStatus(showStatus);
                didiReimburseView.bindData(listBean, select);
                break;
            case CALENDAR:
                ApprovalCalendarViewHolder apc = (ApprovalCalendarViewHolder) holder;
                apc.setShowStatus(showStatus);
                apc.bindData(listBean,select);
                break;
            case OUT_STANDARD:
                OutStandardApplyViewHolder std = (OutStandardApplyViewHolder) holder;
                std.setShowStatus(showStatus);
                std.bindData(listBean,select);
                break;
            // Empty rows have nothing to bind.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * Replaces the list with a first page; the selection map is left as it is.
     */
    public void addFirst(List<ApproveListBean.DataBean.ListBean> resultBeen) {
        bean.clear();
        bean.addAll(resultBeen);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page after the rows already shown.
     */
    public void addMore(List<ApproveListBean.DataBean.ListBean> result) {
        bean.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Toggles selection for the item at position: a selected id is removed, otherwise it is stored
     * with this bean. Every row is redrawn so its selected look updates.
     */
    public void selectChange(int position) {
        ApproveListBean.DataBean.ListBean listBean = bean.get(position);
        long id = listBean.getId();
        if (selectMap.containsKey(id)) {
            selectMap.remove(id);
        } else {
            selectMap.put(id,listBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside bean, as List.get does.
     */
    public ApproveListBean.DataBean.ListBean getOne(int position) {
        return bean.get(position);
    }

    /**
     * Returns a new list, so callers can change it without touching selectMap; its order follows
     * HashMap iteration, not the list order.
     */
    public List<ApproveListBean.DataBean.ListBean> getSelectList() {
        Collection<ApproveListBean.DataBean.ListBean> values = selectMap.values();
        return new ArrayList<>(values);
    }

    /**
     * Resets both the items and the selection, then redraws.
     */
    public void clearAll() {
        bean.clear();
        selectMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears selection without notifying the adapter, so rows already on screen keep their
     * selected look until they are rebound or notifyDataSetChanged is called.
     */
    public void clearSelect() {
        selectMap.clear();
    }

}
