/*
 * Binds one cost entry of a bill list to a row and reports taps on that row to a listener held by
 * the base holder. The constructor looks up each view once and sends clicks from the checkbox and
 * the content area to this holder's onClick. bindData sets every view again on each bind, because
 * a recycled row keeps whatever the previous bean left in it. A click becomes a numeric action
 * code plus the adapter position, and the owner decides what checking or opening an entry means.
 */
package com.daltaza.fkb.saas.android.adapter.bill.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

public class BillOtherViewHolder extends BillBaseViewHolder implements View.OnClickListener {

    private final TextView costType;
    private final TextView costAmount;
    private final ImageView realFlagIV;
    private final TextView explainTV;
    private final View expalinLayout;
    private final CheckedTextView check;
    private final TextView name;
    private final TextView orderStatus;
    private final View reimPersonLayout;

    public BillOtherViewHolder(View itemView, boolean isVisibleStatus) {
        super(itemView,isVisibleStatus);
        costType = itemView.findViewById(R.id.bill_cost);
        costAmount = itemView.findViewById(R.id.cost_amount);
        realFlagIV = itemView.findViewById(R.id.real_flag_icon);
        itemView.findViewById(R.id.content_layout).setOnClickListener(this);
        explainTV = itemView.findViewById(R.id.explainTV);
        expalinLayout = itemView.findViewById(R.id.explain_layout);
        check = itemView.findViewById(R.id.check_bill);
        check.setOnClickListener(this);
        name = itemView.findViewById(R.id.cost_name);
        orderStatus = itemView.findViewById(R.id.order_status);
        reimPersonLayout = itemView.findViewById(R.id.reim_person_layout);
        // With status hidden the checkbox is removed from the layout, but bindData still calls
        // setChecked on it.
        if (!isVisibleStatus) {
            check.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(CostListBean.DataBean.ResultBean bean, boolean checked) {
        // Cleared first so no text from a previously bound bean is left before the branch below
        // sets it.
        costType.setText("");
        String regressionFlag = bean.getRegressionFlag();
        // Only a case-insensitive match of the flag gets the red bracketed marker appended through
        // Html.fromHtml. Any other value, empty or not, shows the plain fee detail name.
        if (!TextUtils.isEmpty(regressionFlag) && "退票".equalsIgnoreCase(regressionFlag)) {
            costType.setText(Html.fromHtml(bean.getFeeDetailName() + "<font color=\"#c62828\">(退票)</font>"));
        }else{
            costType.setText(bean.getFeeDetailName());
        }
        // The double amount is first turned into its Java string form, e.g. 12.5 becomes "12.5",
        // and BigDecimalUtils.format builds the shown text from that string.
        String amountText = BigDecimalUtils.format(Double.toString(bean.getAmountDouble()));
        costAmount.setText(amountText);
        check.setChecked(checked);
        // The owner row is hidden for a null or empty name, so rows without an owner take no
        // space.
        if (TextUtils.isEmpty(bean.getOwnerUserName())) {
            reimPersonLayout.setVisibility(View.GONE);
        } else {
            reimPersonLayout.setVisibility(View.VISIBLE);
            name.setText(bean.getOwnerUserName());
        }
        int imgStatus = bean.getImgStatus();
        // -1 hides the upload status and 1 shows the uploaded string. Any other value, including
        // 0, shows the not-uploaded string.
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

        if (TextUtils.isEmpty(bean.getFeeDesc())) {
            expalinLayout.setVisibility(View.GONE);
        } else {
            explainTV.setText(bean.getFeeDesc());
            expalinLayout.setVisibility(View.VISIBLE);
        }


        // Background and the real-invoice icon are left to the base holder, which receives the
        // bean's invoice flag.
        setBgAndRealFlag(realFlagIV,bean.getInvoiceRealFlag());
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped until a listener has been set on the base holder.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.check_bill:
                // Code 1 means the checkbox was tapped. The value from getAdapterPosition is
                // passed on as it is.
                listener.onItemClick(1, getAdapterPosition());
                break;
            case R.id.content_layout:
                // Code 2 means the content area was tapped.
                listener.onItemClick(2, getAdapterPosition());
                break;
            default:
        }
    }
}
