/*
 * One fee row of the travel-subsidy section on the detail page. It shows the fee label and the sum
 * of the amounts stored for that fee in the form's JSON, and opens a fee-detail screen on tap.
 * bindData picks the JSON array by the fee's bizAlias and totals it, then keeps the array and a
 * numeric type for onClick. A tap does nothing unless the last bind produced a non-empty array.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看详情页面
 * <p>
 * 差旅补助
 */
public class MoreSubsidyDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ReimbursementManager instance;
    String title;
    private OnItemClickListener listener;
    private TextView label, value;
    private JSONArray foodFee;
    private final boolean isCanModify;
    /**
     * Fee type code passed to the detail screen: 1, 2, 3 or 5 depending on the bizAlias.
     */
    int type;
    String data;

    public MoreSubsidyDetailViewHolder(View itemView, boolean isShowLine, boolean isCanModify) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.value);
        this.isCanModify = isCanModify;
        itemView.setOnClickListener(this);
        instance = ReimbursementManager.getInstance();
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean, String data) {
        title = bean.getLabel();
        label.setText(title + "：");
        this.data = data;
        setAmount(bean.getBizAlias(), data);
        // The row follows the field's edit flag only when modification is allowed. A disabled view
        // does not fire its click listener, so a non-editable fee then cannot be opened.
        if (isCanModify) {
            itemView.setEnabled(bean.isCanEdit());
        }
    }

    private void setAmount(String bizAlias, String data) {
        DecimalFormat df = new DecimalFormat("##0.00");
        // Cleared before parsing, so a bind with empty data or a missing key leaves no array from
        // an earlier bind to open on click.
        foodFee = null;
        if (data == null || data.length() == 0) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A key missing from the JSON makes getJSONArray throw; the exception is caught below,
            // so neither the array nor the shown amount is updated.
            switch (bizAlias) {
                case "foodFee":
                    type = 1;
                    setText(jsonObject.getJSONArray("foodFee"));
                    break;
                case "publicFee":
                    type = 2;
                    setText(jsonObject.getJSONArray("publicFee"));
                    break;
                case "otherFee":
                    type = 3;
                    setText(jsonObject.getJSONArray("otherFee"));
                    break;
                case "economizeFee":
                    type = 5;
                    setText(jsonObject.getJSONArray("economizeFee"));
                    break;

            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);

        }
    }

    private void setText(JSONArray foodFee) {
        this.foodFee = foodFee;
        BigDecimal total = new BigDecimal("0");
        // Summed with BigDecimal; for example, amounts 12.5 and 30 give 42.5. An element without a
        // readable amount is logged and skipped rather than aborting the total.
        for (int i = 0; i < foodFee.length(); i++) {
            try {
                BigDecimal bigDecimal = BigDecimal.valueOf(foodFee.getJSONObject(i).getDouble("amount"));
                total = total.add(bigDecimal);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        value.setText(DigitUtil.bigTwo(total.doubleValue()));
    }

    @Override
    public void onClick(View view) {
        if (foodFee != null && foodFee.length() > 0) {
            JumpActivityUtils.jumpFeeDetail(itemView.getContext(), foodFee.toString(), title, type);
        }
    }
}
