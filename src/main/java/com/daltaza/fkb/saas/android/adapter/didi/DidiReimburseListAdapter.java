/*
 * Binds reimbursement order rows through BaseQuickAdapter. convert fills one fixed layout per item
 * with its date range, count, reimburser, cost bearer, paid amount, order number, status and an
 * optional WBS line. The status text takes a colour from the item when it has one and otherwise
 * falls back to the view's own default colours.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;

import java.util.List;

/**
 * 已购订单内的list
 */
public class DidiReimburseListAdapter extends BaseQuickAdapter<DidiReimburseListBean.DataBean.ListBean, BaseViewHolder> {

    private int type;

    public DidiReimburseListAdapter(@Nullable List<DidiReimburseListBean.DataBean.ListBean> data, int type) {

        super(R.layout.didi_reimburse_item_layout, data);

        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DidiReimburseListBean.DataBean.ListBean item) {

        //时间起始
        if (item.getReimPlateStartDate() != 0) {

            helper.setText(R.id.tvStartDate, DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(item.getReimPlateStartDate()));

        } else {
            helper.setText(R.id.tvStartDate, "");
        }

        //时间结束
        if (item.getReimPlateEndDate() != 0) {
            helper.setText(R.id.tvEndDate, DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(item.getReimPlateEndDate()));
        } else {
            helper.setText(R.id.tvEndDate, "");
        }
        //数量
        helper.setText(R.id.tvNumber, String.valueOf(item.getPlateSize()));

        //报销人
        helper.setText(R.id.tvPerson, item.getReimbursementName());

        //费用承担
        helper.setText(R.id.tvCostAllocation, item.getCostTypeName());

        //实付金额
        helper.setText(R.id.tvAmount, (item.getTotalAmount() + " 元"));

        //单号
        helper.setText(R.id.tvOrderNum, item.getOrderNo());

        //状态
        helper.setText(R.id.tvStatus, item.getStatusDesc());

        //wbs
        if (TextUtils.isEmpty(item.getCostTypeAddInfo())) {
            //隐藏
            helper.setGone(R.id.linWbs, false);
        } else {
            helper.setText(R.id.tvWbs, ("WBS：" + item.getCostTypeAddInfo()));
            helper.setGone(R.id.linWbs, true);
        }

        TextView tvStatus = helper.getView(R.id.tvStatus);
        // The view's original colour list is stored once under a tag keyed by its own id, so a
        // recycled row that earlier got a custom colour can be restored to the default.
        if (tvStatus.getTag(R.id.tvStatus) == null) {
            tvStatus.setTag(R.id.tvStatus, tvStatus.getTextColors());
        }
        if(!TextUtils.isEmpty(item.getStatusDescColour())) {
            //状态显示色调
            helper.setTextColor(R.id.tvStatus, Color.parseColor(item.getStatusDescColour()));
        } else {
            tvStatus.setTextColor((ColorStateList) tvStatus.getTag(R.id.tvStatus));
        }

    }

    public void clearAll() {
        // Passing null makes BaseQuickAdapter swap in an empty list, so no rows remain.
        setNewData(null);
    }
}
