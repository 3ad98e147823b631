/*
 * Binds a general expense row: fee detail name with a refund marker, amount, owner, picture upload
 * state, invoice check icon, start date, start and end places, and a fee-type icon beside the
 * name. The constructor looks up the views once and sends clicks on both the whole row and the
 * checkbox to onClick, which passes a click code and the adapter position to the listener.
 * getDrawableRes picks the icon from the fee type and from the ashMofidy flag given at
 * construction.
 */
package com.daltaza.fkb.saas.android.adapter.bill.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

import java.util.Date;

public class BillCommonViewHolder extends BillBaseViewHolder implements View.OnClickListener {

    private final TextView costType;
    private final TextView costAmount;
    private final ImageView realFlagIV;
    private final CheckedTextView check;
    final TextView name;
    private final TextView orderStatus;
    private final View reimPersonLayout;
    private final TextView inTime;
    private final View inTimeLayout;
    private final TextView departTV;
    private final TextView arriveTV;
    private final View departArriveLayout;
    /**
     * Receives the adapter's canModify: true picks the self_ icons and false picks the ash_ ones.
     */
    private final boolean ashMofidy;

    public BillCommonViewHolder(View itemView, boolean isVisibleStatus, boolean ashMofidy) {
        super(itemView, isVisibleStatus);
        costType = itemView.findViewById(R.id.bill_cost);
        costAmount = itemView.findViewById(R.id.cost_amount);
        realFlagIV = itemView.findViewById(R.id.real_flag_icon);
        itemView.findViewById(R.id.content_layout).setOnClickListener(this);
        check = itemView.findViewById(R.id.check_bill);
        check.setOnClickListener(this);
        name = itemView.findViewById(R.id.cost_name);
        orderStatus = itemView.findViewById(R.id.order_status);
        reimPersonLayout = itemView.findViewById(R.id.reim_person_layout);
        inTime = itemView.findViewById(R.id.in_time);//日期
        inTimeLayout = itemView.findViewById(R.id.in_time_layout);
        departTV = itemView.findViewById(R.id.departTV);//出发地
        arriveTV = itemView.findViewById(R.id.arriveTV);//到达地
        departArriveLayout = itemView.findViewById(R.id.depart_arrive_layout);
        // Hides the checkbox for the whole life of the holder; bindData never shows it again.
        if (!isVisibleStatus) {
            check.setVisibility(View.GONE);
        }
        this.ashMofidy = ashMofidy;
    }

    public void bindData(CostListBean.DataBean.ResultBean bean, boolean contains) {
        //类型
        costType.setText("");
        String reimType = bean.getRegressionFlag();
        // Only a flag equal to 退票 adds the marked suffix through Html.fromHtml; a null, empty or
        // different flag shows the plain name.
        if (!TextUtils.isEmpty(reimType) && "退票".equalsIgnoreCase(reimType)) {
            costType.setText(Html.fromHtml(bean.getFeeDetailName() + "<font color=\"#c62828\">(退票)</font>"));
        } else {
            costType.setText(bean.getFeeDetailName());
        }
        // 金额
        String amount = BigDecimalUtils.format(Double.toString(bean.getAmountDouble()));
        costAmount.setText(amount);
        check.setChecked(contains);
        if (TextUtils.isEmpty(bean.getOwnerUserName())) {
            reimPersonLayout.setVisibility(View.GONE);
        } else {
            reimPersonLayout.setVisibility(View.VISIBLE);
            name.setText(bean.getOwnerUserName());
        }
        int imgStatus = bean.getImgStatus();
        // -1 hides the picture status, 1 shows the dt_cost_pic_updata text, and any other value
        // shows the dt_cost_pic_no_updata text.
        if (imgStatus == -1) {
            orderStatus.setVisibility(View.GONE);
        } else {
            orderStatus.setVisibility(View.VISIBLE);
            if (imgStatus == 1) {
                orderStatus.setText(itemView.getContext().getString(R.string.dt_cost_pic_updata));
            } else {
                orderStatus.setText(itemView.getContext().getString(R.string.dt_cost_pic_no_updata));
            }
        }
        // 验真状态
        setBgAndRealFlag(realFlagIV, bean.getInvoiceRealFlag());
        // 时间
        if (bean.getStartDate() > 0) {
            inTimeLayout.setVisibility(View.VISIBLE);
            String replace = DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(bean.getStartDate())).replace("00:00", "");
            inTime.setText(replace);
        } else {
            inTimeLayout.setVisibility(View.GONE);
        }
        // 出发地、到达地
        if (TextUtils.isEmpty(bean.getStartPlaceName()) && TextUtils.isEmpty(bean.getEndPlaceName())) {
            departArriveLayout.setVisibility(View.GONE);
        } else {
            departArriveLayout.setVisibility(View.VISIBLE);
            departTV.setText(bean.getStartPlaceName());
            arriveTV.setText(bean.getEndPlaceName());
        }
        //依费用类型，选icon
        Drawable drawable = itemView.getContext().getResources().getDrawable(getDrawableRes(bean.getFeeType()));
        // 必须要添加以下内容，否则无法显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        costType.setCompoundDrawables(drawable, null, null, null);
    }

    // 依费用类型返回图标，不可修改时使用置灰图标
    @DrawableRes
    int getDrawableRes(int feeType) {
        // Fee types 1 to 4 get their own icon; any other fee type that reaches this holder falls
        // back to the bus icon. Type 3 yields self_bus_icon whatever the flag.
        @DrawableRes int result = R.drawable.self_bus_icon;
        switch (feeType) {
            case 1://飞机
                result = ashMofidy ? R.drawable.self_fight_icon : R.drawable.ash_self_fight_icon;
                break;
            case 2://火车
                result = ashMofidy ? R.drawable.self_train_icon : R.drawable.ash_self_train_icon;
                break;
            case 3://汽车
                result = ashMofidy ? R.drawable.self_bus_icon : R.drawable.self_bus_icon;
                break;
            case 4://轮船
                result = ashMofidy ? R.drawable.self_ship_icon : R.drawable.ash_self_ship_icon;
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setListener are ignored. Code 2 means the whole row and 1 the checkbox.
        // getAdapterPosition can be RecyclerView.NO_POSITION while a layout update is pending.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.content_layout://整体
                listener.onItemClick(2, getAdapterPosition());
                break;
            case R.id.check_bill://多选框
                listener.onItemClick(1, getAdapterPosition());
                break;
        }
    }
}
