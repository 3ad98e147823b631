/*
 * Shows a read-only label and value row from an approval detail component. bindData resets the
 * listeners and picks the text by component id: a comma-joined JSON name list, "value-data", or
 * the raw data. Rows with empty data are hidden, except id 11015. Long-press copies the text only
 * for id 25. onClick logs a statistics event and opens reimbursement selection with the stored
 * value and label.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.SelectReimbursementActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailViewHolder extends DTBaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final View rootView;
    private final TextView title;
    private final TextView contentView;
    private String value;
    private String label;

    public DetailViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        title = itemView.findViewById(R.id.detail_title);
        contentView = itemView.findViewById(R.id.detail_content);
        // Clears compound drawables so the content shows text only.
        contentView.setCompoundDrawables(null, null, null, null);
        title.setTextColor(Color.parseColor("#313333"));
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dt) {
        String data = dt.getData();
        // Kept in fields for onClick, which runs after binding.
        value = dt.getValue();
        label = dt.getLabel();
        title.setText(label);
        // Recycled holders may carry drawables or a click listener from an earlier bind, so both
        // are reset here.
        contentView.setCompoundDrawables(null, null, null, null);
        //先把点击监听设置为空
        contentView.setOnClickListener(null);
        //只有该条目支持长按复制内容
        if (dt.getComponentId() == 25) {
            contentView.setOnLongClickListener(this);
        } else {
            contentView.setOnLongClickListener(null);
        }
        switch (dt.getComponentId()) {
            case 11015:
                // data is a JSON array of objects with "name", e.g. [{"name":"A"},{"name":"B"}]
                // shows "A,B". Null data or a parse error shows the row with empty text.
                contentView.setText("");
                rootView.setVisibility(View.VISIBLE);
                if (data != null) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sb.append(jsonArray.getJSONObject(i).getString("name"));
                            if (i != jsonArray.length() - 1) {
                                sb.append(",");
                            }
                        }
                        contentView.setText(sb.toString());
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
                break;
            // For these ids the row joins value and data, e.g. value "X" with data "Y" shows
            // "X-Y"; empty data hides the row.
            case 11026:
            case 11027:
            case 11030:
            case 11031:
            case 11032:
                if (TextUtils.isEmpty(data)) {
                    rootView.setVisibility(View.GONE);
                } else {
                    contentView.setText(String.format("%s-%s", value, data));
                    rootView.setVisibility(View.VISIBLE);
                }
                break;
            // Other ids show data as it is, or hide the row when data is null or empty.
            default:
                if (TextUtils.isEmpty(data)) {
                    rootView.setVisibility(View.GONE);
                } else {
                    contentView.setText(data);
                    rootView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Records the statistics event before starting the activity with extras "data", "title" and
     * "can_no_select" set to true.
     */
    @Override
    public void onClick(View v) {
        Record record = new Record();
        record.setEventId("s_home_ToDo_Approval_detail_mulReimbursement");
        record.setEventName("首页_待办事项_已审批_审批单详情_多人报销点击事件");
        StatisticsUtils.count(record);
        Intent intent = new Intent(v.getContext(), SelectReimbursementActivity.class);
        intent.putExtra("data", value);
        intent.putExtra("title", label);
        intent.putExtra("can_no_select", true);
        v.getContext().startActivity(intent);
    }


    /**
     * Copies the current content text with a null clip label. Returning false leaves the long
     * press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, contentView.getText());
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("已复制");
        return false;
    }
}
