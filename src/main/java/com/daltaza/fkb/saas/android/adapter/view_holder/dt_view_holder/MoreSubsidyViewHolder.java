/*
 * One fee row of the travel-subsidy section in the new, edit and detail flows. The shown amount
 * comes from the shared ReimbursementManager for the fee named by bizAlias. The bound JSON data
 * only supplies the item array for the fee-detail screen. A tap first records a statistics event
 * chosen by the value given to setType. Then, depending on clickType, it either hands the click to
 * the listener or opens the read-only fee detail.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 差旅补助
 */
public class MoreSubsidyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ReimbursementManager instance;
    private String title;
    private OnItemClickListener listener;
    private TextView label, value;
    private JSONArray jsonArray;
    private String placeholder;
    private String data;
    /**
     * Chooses the statistics event on click; it is set only through setType and is separate from
     * Type below.
     */
    private int type;
    private boolean canEdit;
    /**
     * Fee type code for the detail screen, derived in setAmount: 1, 2, 3 or 5 by alias.
     */
    private int Type;
    private int clickType = 1;

    /**
     * @param clickType 1 新建  2 编辑  其他 详情
     */
    public MoreSubsidyViewHolder(View itemView, int clickType) {
        super(itemView);
        this.clickType = clickType;
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.value);
        itemView.setOnClickListener(this);
        instance = ReimbursementManager.getInstance();
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean, String data) {
        title = bean.getLabel();
        placeholder = bean.getPlaceholder();
        label.setText(title);
        this.data = data;
        canEdit = bean.isCanEdit();
        setAmount(bean.getBizAlias());
    }

    private void setAmount(String bizAlias) {
        try {
            JSONObject jsonObject = null;
            // Reset before parsing, so an empty or failed bind cannot leave an earlier row's array
            // to open.
            jsonArray = null;
            if (data != null && data.length() > 0) {
                jsonObject = new JSONObject(data);
            }
            double amount = 0;
            switch (bizAlias) {
                case "foodFee":
                    Type = 1;
                    if (jsonObject != null) {
                        jsonArray = jsonObject.getJSONArray("foodFee");
                    }
                    // The displayed total comes from the manager, not from the JSON array, so the
                    // row shows an amount even when data is empty.
                    amount = instance.getFoodFee();
                    break;
                case "publicFee":
                    Type = 2;
                    if (jsonObject != null) {
                        jsonArray = jsonObject.getJSONArray("publicFee");
                    }
                    amount = instance.getPublicFee();
                    break;
                case "otherFee":
                    Type = 3;
                    if (jsonObject != null) {
                        jsonArray = jsonObject.getJSONArray("otherFee");
                    }
                    amount = instance.getOtherFee();
                    break;
                case "economizeFee":
                    Type = 5;
                    if (jsonObject != null) {
                        jsonArray = jsonObject.getJSONArray("economizeFee");
                    }
                    amount = instance.getEconomizeFee();
                    break;

            }
            // If a key is missing, getJSONArray throws before this line, so the value keeps its
            // previous text.
            String amountFormatter = BigDecimalUtils.format(String.valueOf(amount));
            value.setText(amountFormatter);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);

        }
    }

    @Override
    public void onClick(View view) {
        // Only a type of exactly 1 logs the to-be-approved event; any other value, including the
        // default 0, logs the already-approved one.
        if (type == 1) {
            //首页_待办事项_待审批_审批单详情_多人差旅补助列表点击事件
            Record record = new Record();
            record.setEventId("s_home_ToDo_ToApproval_detail_MulSubsidiesList");
            record.setEventName("首页_待办事项_待审批_审批单详情_多人差旅补助列表点击事件");
            StatisticsUtils.count(record);
        } else {
            //首页_待办事项_已审批_审批单详情_多人差旅补助列表点击事件
            Record record = new Record();
            record.setEventId("s_home_ToDo_Approval_detail_MulSubsidiesList");
            record.setEventName("首页_待办事项_已审批_审批单详情_多人差旅补助列表点击事件");
            StatisticsUtils.count(record);
        }

        switch (clickType) {
            // 新建
            case 1:
                if (listener != null) {
                    listener.onItemClick(view, getAdapterPosition());
                }
                break;
            default: // 编辑、详情
                // In edit mode, an editable row with a listener goes to the listener and returns.
                // A read-only row, or an editable one with no listener, falls through to the
                // detail view just like detail mode.
                if (clickType == 2) {
                    if (canEdit) {
                        if (listener != null) {
                            listener.onItemClick(view, getAdapterPosition());
                            return;
                        }
                    }
                }
                // The detail view opens only with a non-empty array, receiving the row title and
                // Type.
                if (jsonArray != null && jsonArray.length() > 0) {
                    JumpActivityUtils.jumpFeeDetail(itemView.getContext(), jsonArray.toString(), title, Type);
                }
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
