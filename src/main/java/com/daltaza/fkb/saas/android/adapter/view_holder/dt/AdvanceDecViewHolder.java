/*
 * Displays a label with a total summed from a JSON list of items, and opens a fee detail screen
 * when the row is tapped. bindData stores the label and the raw JSON in fields, and setAmount
 * parses that JSON to build the total. onClick counts a statistics event and then forwards the
 * same stored JSON and label to JumpActivityUtils.jumpFeeDetail, so a bind must come before a
 * click.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.math.BigDecimal;
import java.util.List;

public class AdvanceDecViewHolder extends DTBaseViewHolder implements View.OnClickListener {
    private final TextView title;
    private final TextView content;
    /**
     * Kept from the last bind so that onClick can forward them without the bean.
     */
    private String label;
    private String data;

    public AdvanceDecViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.label);
        content = itemView.findViewById(R.id.value);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        if (bean == null) {
            return;
        }
        label = bean.getLabel();
        title.setText(label);

        data = bean.getData();
        setAmount();

    }

    private void setAmount() {
        // With null or empty data the amount text is cleared.
        if (data != null && data.length() > 0) {
            List<MuiltItemBean> list = JsonUtils.jsonToObject(data, new TypeToken<List<MuiltItemBean>>() {
            }.getType());
            // Summing BigDecimals built from Double.toString keeps decimal precision: amounts 0.1
            // and 0.2 total exactly 0.3, not 0.30000000000000004.
            BigDecimal amount1 = new BigDecimal("0");
            // A list that parses to null or is empty still shows the zero total through
            // DigitUtil.bigTwo.
            if (list != null && list.size() > 0) {
                for (MuiltItemBean itemBean : list) {
                    BigDecimal amount2 = new BigDecimal(Double.toString(itemBean.getAmount()));
                    amount1 = amount1.add(amount2);
                }
            }
            content.setText(DigitUtil.bigTwo(amount1.doubleValue()));
        } else {
            content.setText("");
        }
    }

    @Override
    public void onClick(View v) {

        Record record = new Record();
        record.setEventId("s_home_ToDo_Approval_detail_Deduction");
        record.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u5df2\u5ba1\u6279_\u5ba1\u6279\u5355\u8be6\u60c5_\u57ab\u4ed8\u6263\u9664\u70b9\u51fb\u4e8b\u4ef6");
        StatisticsUtils.count(record);

        // The stored JSON string is forwarded unparsed, together with the label and the constant
        // 4.
        JumpActivityUtils.jumpFeeDetail(itemView.getContext(), data, label, 4);
    }
}
