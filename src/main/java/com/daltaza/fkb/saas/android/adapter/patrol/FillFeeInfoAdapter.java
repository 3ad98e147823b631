/*
 * Renders an editable fee form from a list of dynamic components, and each row's view type is the
 * component's style code. Style codes 3, 10, 11, 13, 15 and 3000 map to dedicated holders, and any
 * other code gets an empty holder. On bind, the style 10 and style 15 holders also receive adapter
 * state: the picked media, and the post clock-in count and date. The remaining styles bind only
 * their component through DTBaseViewHolder.bindData. The flags and the picture listener are read
 * only when holders are created, so later changes do not reach holders that already exist.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.CostAllocationStyle3ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelfPaymentAddViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.TravelAllowanceFillViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.DTEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.AddSupplementClockInInfoViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolFeeInfoTitleViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;

import java.util.ArrayList;
import java.util.List;

public class FillFeeInfoAdapter extends RecyclerView.Adapter<DTBaseViewHolder> {
    /**
     * Components shown, one row per entry, in list order.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> list = new ArrayList<>();
    private AddPictureListener addPictureListener;
    /**
     * Media list handed to the picture row on each bind.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    /**
     * Post clock-in count pushed into each style 15 row on bind.
     */
    private int count;
    private final LayoutInflater inflater;
    /**
     * Clock-in date text pushed into each style 15 row on bind.
     */
    private String dateStr;
    /**
     * Together with isEditFee, this picks the mode of a style 11 holder when it is created.
     */
    private boolean isClockIn = false;
    private boolean isEditFee = false;

    public FillFeeInfoAdapter(Context context) {
        // A single inflater, taken from the constructor's context, serves every row.
        inflater = LayoutInflater.from(context);
    }

    public void addPicListener(AddPictureListener addPictureListener) {
        // Attached only when a style 10 holder is created, so a holder that already exists keeps
        // the listener it was given.
        this.addPictureListener = addPictureListener;
    }

    /**
     * 更新数据
     *
     * @param dtComponentListBeans
     */
    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans) {
        // Entries are copied into the adapter's own list. A null argument makes addAll throw
        // NullPointerException after the old rows are already cleared.
        list.clear();
        list.addAll(dtComponentListBeans);
        notifyDataSetChanged();
    }

    public List<ApplyDetailBean.DataBean.DtComponentListBean> getList() {
        // Returns the live internal list, so edits to it show only after a refresh.
        return list;
    }

    /**
     * 封装添加图片数据
     *
     * @param localMedias
     */
    public void addPicBean(List<LocalMedia> localMedias) {
        // Keeps the caller's list reference, so later changes the caller makes appear on the next
        // bind.
        this.localMedias = localMedias;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 设置后补打卡数量
     *
     * @param count
     */
    public void updatePostClockInCount(int count) {
        // No refresh here; the count is applied the next time a style 15 row binds.
        this.count = count;
    }

    /**
     * 设置补卡时间
     *
     * @param dateStr
     */
    public void updateClockInDate(String dateStr) {
        // Also stored without a refresh and applied on the next style 15 bind.
        this.dateStr = dateStr;
    }

    /**
     * 是否补卡
     *
     * @param clockIn
     */
    public void setClockIn(boolean clockIn) {
        isClockIn = clockIn;
    }

    /**
     * 是否编辑费用
     *
     * @param editFee
     */
    public void setEditFee(boolean editFee) {
        isEditFee = editFee;
    }

    @Override
    public int getItemViewType(int position) {
        // The component's style code doubles as the view type that the switches below dispatch on.
        return list.get(position).getStyle();
    }

    @NonNull
    @Override
    public DTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DTBaseViewHolder viewHolder;
        View view;
        switch (viewType) {
            //费用归集
            case 3:
                view = inflater.inflate(R.layout.dt_allocation_layout, parent, false);
                viewHolder = new CostAllocationStyle3ViewHolder(view);
                break;
            //旅费补贴
            case 11:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                // Mode 3 is used only when fees are being edited and the form is not a clock-in;
                // otherwise mode 1. Example: isEditFee true and isClockIn true give 1.
                viewHolder = new TravelAllowanceFillViewHolder(view, isEditFee && !isClockIn ? 3 : 1, true);
                ((TravelAllowanceFillViewHolder) viewHolder).hideTitleClick();
                break;
            //费用归集title
            case 3000:
                view = inflater.inflate(R.layout.item_layout_patrol_fee_info_title, parent, false);
                viewHolder = new PatrolFeeInfoTitleViewHolder(view);
                break;
            //自己垫付
            case 13:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new SelfPaymentAddViewHolder(view, true, 2);
                break;
            //图片上传
            case 10:
                view = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                viewHolder = new DTPictureUpViewHolder(view);
                ((DTPictureUpViewHolder) viewHolder).addPicListener(addPictureListener);
                break;
            case 15: //后补打卡
                view = inflater.inflate(R.layout.item_add_s_clock_in_time_layout, parent, false);
                viewHolder = new AddSupplementClockInInfoViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                viewHolder = new DTEmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DTBaseViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 10:
                DTPictureUpViewHolder dtPictureUpViewHolder = (DTPictureUpViewHolder) holder;
                // Binds the component together with the current media list.
                dtPictureUpViewHolder.bindData(list.get(position), localMedias);
                break;
            case 3000:
                // The title row gets a transparent background and hides its icon.
                holder.itemView.setBackgroundResource(android.R.color.transparent);
                PatrolFeeInfoTitleViewHolder patrolFeeInfoTitleViewHolder = (PatrolFeeInfoTitleViewHolder) holder;
                patrolFeeInfoTitleViewHolder.showIconView(false);
                break;
            case 15:
                AddSupplementClockInInfoViewHolder addSupplementClockInInfoViewHolder = (AddSupplementClockInInfoViewHolder) holder;
                // The count and date are pushed on every bind, before the component itself is
                // bound.
                addSupplementClockInInfoViewHolder.updatePostClockInCount(count);
                addSupplementClockInInfoViewHolder.updateClockInDate(dateStr);
                addSupplementClockInInfoViewHolder.bindData(list.get(position));
                break;
            default:
                // Styles 3, 11 and 13, and any unknown style, bind only their component.
                holder.bindData(list.get(position));
                break;
        }
    }
}
