/*
 * Displays a read-only form row with a label, a required marker and the stored FromBody value;
 * initView registers no click listener, so taps do nothing.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

public class ShowDataViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {


    private TextView etContent;
    private TextView tvName;
    private TextView tvIsMust;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_show_data_style;
    }

    @Override
    protected void initView() {
        tvIsMust = findViewById(R.id.tvIsMust);
        tvName = findViewById(R.id.tvName);
        etContent = findViewById(R.id.tvContent);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        FromBody fromBody = bean.getFromBody();
        if (fromBody != null && fromBody.getValue() != null) {//渲染之前的值
            // A value containing a comma is shown exactly as stored, for example "A,B". Any other
            // non-null value, including "", is passed through getSelectShowType with the
            // template's show type.
            if (!TextUtils.isEmpty(fromBody.getValue()) && fromBody.getValue().contains(",")) {
                etContent.setText(fromBody.getValue());
            } else {
                etContent.setText(getSelectShowType(bean.getShowType(), fromBody.getValue()));
            }
        } else {
            // The placeholder hint is set only when there is no stored value, so a row with a
            // value never gets a hint from this holder.
            etContent.setText(getSelectShowType(bean.getShowType(), ""));
            etContent.setHint(bean.getPlaceholder());
        }

        setVisibility(tvIsMust, bean.getRequired());
    }


    @Override
    public void onClick(View v) {
    }


}
