/*
 * Shows the advance deductions on an approval detail, with a title and the sum of the deduction
 * amounts. bindData keeps the label and the raw JSON data string. setAmount parses that string
 * into a list of MuiltItemBean and adds up their amounts with BigDecimal. A tap records a
 * statistics event and opens the fee detail screen with the same raw data and label, using mode 4,
 * so the detail screen gets the items themselves rather than the total.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.math.BigDecimal;
import java.util.List;

public class AdvanceDecViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView title;
    private final TextView content;
    private String label;
    private String data;

    public AdvanceDecViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.detail_title);
        content= (TextView) itemView.findViewById(R.id.detail_content);
        itemView.setOnClickListener(this);
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {

        // A null bean returns before any field or view changes, so label, data and the texts keep
        // their earlier values.
        if (bean==null){
            return;
        }
        label = bean.getLabel();
        title.setText(label);
        data = bean.getData();
        setAmount();

    }

    /**
     * 已扣除借款 显示总额度
     * */
    private void setAmount() {
        // With null or empty data, content is cleared.
        if (data!=null&&data.length()>0){
            List<MuiltItemBean> list = JsonUtils.jsonToObject(data, new TypeToken<List<MuiltItemBean>>(){}.getType());
            // A null or empty parsed list leaves the total at 0, and 0 is still passed to
            // DigitUtil.bigTwo.
            BigDecimal total = new BigDecimal("0");
            if (list!=null&&list.size()>0){
                for (MuiltItemBean bean : list) {
                    // Going through Double.toString keeps the decimal text, so 0.1 and 0.2 add up
                    // to exactly 0.3 instead of carrying binary rounding error.
                    BigDecimal temp = new BigDecimal(Double.toString(bean.getAmount()));
                    total = total.add(temp);
                }
            }
            content.setText(DigitUtil.bigTwo(total.doubleValue()));
        } else {
            content.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        Record record = new Record();
        record.setEventId("s_home_ToDo_Approval_detail_Deduction");
        record.setEventName("首页_待办事项_已审批_审批单详情_垫付扣除点击事件");
        StatisticsUtils.count(record);
        // Sends the label and data from the last bindData. Both are null if no bean has been bound
        // yet.
        JumpActivityUtils.jumpFeeDetail(itemView.getContext(), data, label, 4);
    }
}
