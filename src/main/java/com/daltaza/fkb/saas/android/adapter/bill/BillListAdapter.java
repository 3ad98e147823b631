/*
 * Shows a list of expense items in a RecyclerView and keeps a set of selected items keyed by item
 * id. getItemViewType returns each item's fee type, and onCreateViewHolder turns that into one of
 * four holder classes, choosing the normal or the ash layout from canModify. onBindViewHolder
 * passes each item together with whether its id is in the select map. Callers fill the rows with
 * addFirst or addMore, seed earlier picks with initSelect, and send checkbox clicks to
 * changeSelect, whose return code says whether the toggle happened. canModify, the checkbox
 * visibility flag and the listener are read only when a holder is created, so set them before the
 * list first lays out.
 */
package com.daltaza.fkb.saas.android.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.bill.viewholder.BillBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.bill.viewholder.BillCommonViewHolder;
import com.daltaza.fkb.saas.android.adapter.bill.viewholder.BillHotelViewHolder;
import com.daltaza.fkb.saas.android.adapter.bill.viewholder.BillInnerTrafficViewHolder;
import com.daltaza.fkb.saas.android.adapter.bill.viewholder.BillOtherViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 单据
 */
public class BillListAdapter extends RecyclerView.Adapter<BillBaseViewHolder> {

    private final LayoutInflater inflater;
    private List<CostListBean.DataBean.ResultBean> data;
    private OnMoreItemClickListener listener;//点击事件
    private boolean isVisibleStatus = true;//是否显示多选框
    private boolean canModify = true;//是否可修改，默认可修改
    /**
     * Keyed by item id, so a TreeMap keeps getSelect in id string order and throws
     * NullPointerException on a null id. Entries outlive clear() and reloads, so they can name
     * rows not currently shown.
     */
    private Map<String, CostListBean.DataBean.ResultBean> select = new TreeMap<>();//记录选中哪些

    public BillListAdapter(Context context) {
        this.data = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setVisibleStatus(boolean visibleStatus) {
        isVisibleStatus = visibleStatus;
    }

    /**
     * 添加监听事件
     */
    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fee type 5 gives the hotel holder, 6 the inner traffic holder, 0 and 7 the other holder, and
     * every remaining value, for example 1 to 4, the common holder. Only the common holder also
     * receives canModify, which it uses to pick its icons. Each branch copies the current listener
     * into the holder, so a listener added later never reaches holders that already exist.
     */
    public BillBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BillBaseViewHolder holder;
        switch (viewType) {
            case 5://酒店
                view = canModify ? inflater.inflate(R.layout.bill_list_item_hotel, parent, false) : inflater.inflate(R.layout.ash_bill_list_item_hotel, parent, false);
                holder = new BillHotelViewHolder(view, isVisibleStatus);
                holder.setListener(listener);
                break;
            case 6://市内交通
                view = canModify ? inflater.inflate(R.layout.bill_list_item_inner_traffic, parent, false) : inflater.inflate(R.layout.ash_bill_list_item_inner_traffic, parent, false);
                holder = new BillInnerTrafficViewHolder(view, isVisibleStatus);
                holder.setListener(listener);
                break;
            case 0:
            case 7:
                view = canModify ? inflater.inflate(R.layout.bill_list_item_other, parent, false) : inflater.inflate(R.layout.ash_bill_list_item_other, parent, false);
                holder = new BillOtherViewHolder(view, isVisibleStatus);
                holder.setListener(listener);
                break;
            default:
                view = canModify ? inflater.inflate(R.layout.bill_list_item_common, parent, false) : inflater.inflate(R.layout.ash_bill_list_item_common, parent, false);
                holder = new BillCommonViewHolder(view, isVisibleStatus, canModify);
                holder.setListener(listener);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The fee type is also the view type, so RecyclerView reuses a holder only for rows of the
        // same fee type.
        return data.get(position).getFeeType();
    }

    @Override
    public void onBindViewHolder(BillBaseViewHolder holder, int position) {
        CostListBean.DataBean.ResultBean bean = data.get(position);
        holder.bindData(bean, select.containsKey(bean.getId()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 首次加载
     */
    public void addFirst(List<CostListBean.DataBean.ResultBean> data) {
        // Replaces rather than appends, and keeps existing selections; setSelect then swaps in the
        // fresh bean objects for ids that are still present.
        this.data.clear();
        this.data.addAll(data);
        setSelect();
        notifyDataSetChanged();
    }

    /**
     * 列表更新后，用新数据替换已选中项
     */
    private void setSelect() {
        if (select == null) return;
        for (CostListBean.DataBean.ResultBean bean : data) {
            String key = bean.getId();
            if (select.containsKey(key)) {
                // Same key, new value, so getSelect returns the reloaded beans; ids missing from
                // the new data stay selected with their old beans.
                select.put(key, bean);
            }
        }
    }

    /**
     * 初始化选中状态
     */
    public void initSelect(List<CostListBean.DataBean.ResultBean> list) {
        // Does not call notifyDataSetChanged, so call it before addFirst for the checkboxes to
        // show it. A later bean whose id is already present overwrites the earlier one.
        if (list == null) return;
        for (CostListBean.DataBean.ResultBean bean : list) {
            select.put(bean.getId(), bean);
        }
    }

    /**
     * 再次加载
     */
    public void addMore(List<CostListBean.DataBean.ResultBean> more) {
        data.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * 删除一条
     */
    public void deleteOne(int p) {
        String id = data.get(p).getId();
        if (select.containsKey(id)) select.remove(id);
        data.remove(p);
        notifyDataSetChanged();
    }

    /**
     * 获取选中的个数
     */
    public int getSelectSize() {
        return select.size();
    }

    /**
     * 改变选中状态
     */
    public int changeSelect(int p) {
        // Returns 1 when the row's selection was toggled, 2 when the row may not be selected, and
        // 3 when only the user's own costs are allowed and the row has owner id 0. Example: with
        // act type codes [12, 34] and canSelectEmpty false, owner 34 returns 1, owner 0 returns 3
        // and owner 56 returns 2.
        CostListBean.DataBean.ResultBean result = data.get(p);
        int ownerUserId = result.getOwnerUserId();
        List<ActType> actTypes = ReimbursementManager.getInstance().getActTypes();
        //没有活动类型
        if (actTypes.size() == 0 && ownerUserId == UserManager.getInstance(inflater.getContext()).getUserId()) {
            selectData(result);
            return 1;
        }
        //有活动类型
        boolean canSelectEmpty = ReimbursementManager.getInstance().isCanSelectEmpty();
        // An owner id of 0 is accepted as soon as at least one act type exists; with no act types
        // this loop never runs and the result is 2.
        if (canSelectEmpty) {//可选其他参与人费用
            for (int i = 0; i < actTypes.size(); i++) {
                ActType type = actTypes.get(i);
                if (ownerUserId == 0 || type.getCode() == ownerUserId) {
                    selectData(result);
                    return 1;
                }
            }
        } else {//不可选择他人费用，只能选择自己的费用
            if (actTypes.size() > 0) {
                if (result.getOwnerUserId() == 0) {
                    return 3; //选成了其他参与人费用
                }
                for (int i = 0; i < actTypes.size(); i++) {
                    ActType type = actTypes.get(i);
                    if (type.getCode() == ownerUserId) {
                        selectData(result);
                        return 1;
                    }
                }
            }
        }
        return 2;
    }

    private void selectData(CostListBean.DataBean.ResultBean result) {
        // A selected id is removed and an unselected one is stored with its bean; every row is
        // then redrawn.
        if (select.containsKey(result.getId())) {
            select.remove(result.getId());
        } else {
            select.put(result.getId(), result);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取某个位置的id
     */
    public String getOne(int p) {
        return data.get(p).getId();
    }

    /**
     * 获取选中状态列表
     */
    public List<CostListBean.DataBean.ResultBean> getSelect() {
        Collection<CostListBean.DataBean.ResultBean> costIds = select.values();
        return new ArrayList<>(costIds);
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the rows only; the select map keeps its entries, so getSelectSize can stay above
        // zero.
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置是否可修改
     *
     * @param canModify true 使用普通布局，否则使用置灰布局
     */
    public void canModify(boolean canModify) {
        // Applies only to holders created afterwards; existing holders keep the layout they were
        // inflated with.
        this.canModify = canModify;
    }
}
