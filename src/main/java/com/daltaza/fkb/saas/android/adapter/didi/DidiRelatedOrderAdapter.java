/*
 * Lists orders that can be linked to a reimbursement, each with a checkbox, and limits which rows
 * may be ticked so the picked orders share a cost type. Each checkbox change is reported to the
 * CheckItemClickListener with its adapter position. setCostType(checked, position) records that
 * row's cost type and WBS as a filter and marks every row checkable or not. Each row carries its
 * own checkStatus and canCheck flags, which convert turns into the checkbox state and the enabled
 * state of the row's views.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.listener.CheckItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滴滴关联订单列表Adapter
 */
public class DidiRelatedOrderAdapter extends BaseQuickAdapter<DidiReimburseListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Must be set before any checkbox can change, because the change handler calls it without a
     * null check.
     */
    private CheckItemClickListener listener;
    /**
     * Cost type and WBS of the row last passed to setCostType(checked, position); together they
     * form the filter that setCostType() reapplies.
     */
    private String costType;
    private String wbs;

    public DidiRelatedOrderAdapter(@Nullable List<DidiReimburseListBean.DataBean.ListBean> data) {
        super(R.layout.didi_related_order_item_layout, data);
    }

    public void setCheckItemClickListener(CheckItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DidiReimburseListBean.DataBean.ListBean item) {

        //时间
        helper.setText(R.id.tvDate, DateUtil.APPROVE_DATE_FORMAT_DATE.format(item.getUseStartDate()));
        //起点
        helper.setText(R.id.tvStartPosition, item.getStartAddressName());
        //终点
        helper.setText(R.id.tvEndPosition, item.getEndAddressName());
        //费用类型
        helper.setText(R.id.tvCost, item.getCostTypeName());
        //场景
        //滴滴用车场景 1:加班用车 2:公干用车
        if ("1".equals(item.getUseDidiCarSceneName())) {
            helper.setBackgroundRes(R.id.ivType, R.drawable.overtime_icon);
        } else if ("2".equals(item.getUseDidiCarSceneName())) {
            // Scene values other than 1 and 2 set no icon here.
            helper.setBackgroundRes(R.id.ivType, R.drawable.out_icon);
        }
        // 花费总金额
        helper.setText(R.id.tvAmount, item.getAmount());

        // Cost type 1 never shows a WBS. Other types show "WBS：" plus the code only when one
        // exists. getCostType() must be non-null because equals is called on it.
        if (item.getCostType().equals("1")) {
            helper.setText(R.id.tvWbs, "");
        } else if (TextUtils.isEmpty(item.getCostWbs())) {
            helper.setText(R.id.tvWbs, "");
        } else {
            helper.setText(R.id.tvWbs, ("WBS：" + item.getCostWbs()));
        }
//CBLEFT
        helper.setOnCheckedChangeListener(R.id.cbLeft, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                listener.onCheckItemClick(isChecked, helper.getAdapterPosition());

            }
        });

        helper.setChecked(R.id.cbLeft, item.isCheckStatus());

        // canCheck drives the enabled state of the box and of every label, so rows outside the
        // current cost filter look disabled and cannot be ticked.
        helper.setEnabled(R.id.cbLeft, item.isCanCheck());
        helper.setEnabled(R.id.tvDate, item.isCanCheck());
        helper.setEnabled(R.id.tvStartPositionStr, item.isCanCheck());
        helper.setEnabled(R.id.tvStartPosition, item.isCanCheck());
        helper.setEnabled(R.id.tvEndPositionStr, item.isCanCheck());
        helper.setEnabled(R.id.tvEndPosition, item.isCanCheck());
        helper.setEnabled(R.id.tvCostStr, item.isCanCheck());
        helper.setEnabled(R.id.tvCost, item.isCanCheck());
        helper.setEnabled(R.id.tvWbs, item.isCanCheck());
        helper.setEnabled(R.id.tvMoney, item.isCanCheck());
        helper.setEnabled(R.id.tvAmount, item.isCanCheck());


    }


    public void clearAll() {
        setNewData(new ArrayList<>());
    }

    public void setCostType(boolean checked, int position) {

        // checkStatus is updated first so that the empty check below sees the new state.
        getData().get(position).setCheckStatus(checked);

        // The filter is taken from the toggled row even when that row was just unticked.
        costType = mData.get(position).getCostType();
        wbs = mData.get(position).getCostWbs();

        // The cast requires the adapter's data list to be an ArrayList, otherwise it throws
        // ClassCastException; the same holds in setCostType() and setAllDate.
        List<DidiReimburseListBean.DataBean.ListBean> list = (ArrayList<DidiReimburseListBean.DataBean.ListBean>) getData();

        for (int i = 0; i < list.size(); i++) {
            // For cost type 2 a row stays checkable only with the same type and the same WBS; for
            // any other type a matching type is enough. Ticking a row with type 2 and WBS A
            // enables rows (2, A) and disables (2, B) and (1, any).
            if ("2".equalsIgnoreCase(costType)) {
                if (costType.equalsIgnoreCase(list.get(i).getCostType())) {

                    if (wbs.equalsIgnoreCase(list.get(i).getCostWbs())) {
                        list.get(i).setCanCheck(true);
                    } else {
                        list.get(i).setCanCheck(false);
                    }

                } else {
                    list.get(i).setCanCheck(false);
                }
            } else {
                if (costType.equalsIgnoreCase(list.get(i).getCostType())) {
                    list.get(i).setCanCheck(true);
                } else {
                    list.get(i).setCanCheck(false);
                }
            }
        }

        // When nothing is ticked any more, every row becomes checkable again, which undoes the
        // filter just applied.
        if (getCheckDate().size() == 0) {
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setCanCheck(true);
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Reapplies the stored filter to the current rows and does nothing until a row has set a cost
     * type. Unlike the two-argument version, it never resets all rows to checkable.
     */
    public void setCostType() {

        if (TextUtils.isEmpty(costType))
            return;

        List<DidiReimburseListBean.DataBean.ListBean> list = (ArrayList<DidiReimburseListBean.DataBean.ListBean>) getData();

        for (int i = 0; i < list.size(); i++) {

            if ("2".equalsIgnoreCase(costType)) {

                if (costType.equalsIgnoreCase(list.get(i).getCostType())) {

                    if (wbs.equalsIgnoreCase(list.get(i).getCostWbs())) {
                        list.get(i).setCanCheck(true);
                    } else {
                        list.get(i).setCanCheck(false);
                    }

                } else {
                    list.get(i).setCanCheck(false);
                }

            } else {
                if (costType.equalsIgnoreCase(list.get(i).getCostType())) {
                    list.get(i).setCanCheck(true);
                } else {
                    list.get(i).setCanCheck(false);
                }
            }


        }


        notifyDataSetChanged();

    }

    /**
     * Counts the ticked rows, giving the same number as getCheckDate().size() without building a
     * list.
     */
    public int getCheckIsTrue() {

        int num = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isCheckStatus()) {
                num++;
            }
        }

        return num;

    }

    /**
     * Returns a new list with the ticked rows in display order; adding to or removing from it
     * leaves the adapter's list unchanged.
     */
    public ArrayList<DidiReimburseListBean.DataBean.ListBean> getCheckDate() {

        ArrayList<DidiReimburseListBean.DataBean.ListBean> checkList = new ArrayList<>();

        for (int i = 0; i < getData().size(); i++) {

            if (getData().get(i).isCheckStatus()) {
                checkList.add(getData().get(i));
            }
        }

        return checkList;

    }

    /**
     * Sets checkStatus on every row to the given value without touching canCheck, then passes the
     * same list to setNewData so the views refresh.
     */
    public void setAllDate(boolean parent) {

        ArrayList<DidiReimburseListBean.DataBean.ListBean> list = (ArrayList<DidiReimburseListBean.DataBean.ListBean>) getData();
        for (int i = 0; i < list.size(); i++) {
            DidiReimburseListBean.DataBean.ListBean reimburseListBean = list.get(i);
            reimburseListBean.setCheckStatus(parent);
            list.set(i, reimburseListBean);
        }
        setNewData(list);

    }
}
