/*
 * Read-only detail row that shows a label with a full-width colon and a content text chosen by
 * component id. Holders are recycled, so bindData first clears compound drawables and the click
 * listener and sets or clears the long-click listener. Id 11015 joins names from a JSON array, ids
 * 11026, 11027, 11030, 11031 and 11032 show value-data, and all others show data as is; rows with
 * empty data are hidden except for 11015. Long-press copies the shown text to the clipboard, and
 * onClick opens SelectReimbursementActivity with the last bound value and label.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.SelectReimbursementActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import org.json.JSONArray;
import org.json.JSONException;

public class NewDetailViewHolder extends DTBaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final View rootView;
    private final TextView title;
    private final TextView contentView;
    /**
     * value and label are kept from the last bind for onClick to send.
     */
    private String value;
    private String label;

    public NewDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        title = itemView.findViewById(R.id.detail_title);
        contentView = itemView.findViewById(R.id.detail_content);
        contentView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean detailBean) {
        String data = detailBean.getData();
        value = detailBean.getValue();
        label = detailBean.getLabel();
        title.setText(String.format("%s：", label));
        contentView.setCompoundDrawables(null, null, null, null);
        contentView.setOnClickListener(null);
        // Only component id 25 gets copy-on-long-press; the listener is cleared for other ids so a
        // recycled holder does not keep it.
        if (detailBean.getComponentId() == 25) {
            contentView.setOnLongClickListener(this);
        } else {
            contentView.setOnLongClickListener(null);
        }
        switch (detailBean.getComponentId()) {
            case 11015:
                // data is a JSON array of objects; show their names comma-separated
                rootView.setVisibility(View.VISIBLE);
                if (data == null) {
                    contentView.setText("");
                    return;
                }
                // Null data shows the row with empty text. For example,
                // [{"name":"A"},{"name":"B"}] shows "A,B". A bad element or a missing "name" stops
                // the loop and keeps the old text.
                try {
                    StringBuilder builder = new StringBuilder();
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        builder.append(array.getJSONObject(i).getString("name"));
                        // A comma goes only between names: one element gives just its name, and an
                        // empty array gives empty text.
                        if (i != array.length() - 1) {
                            builder.append(",");
                        }
                    }
                    contentView.setText(builder.toString());
                    rootView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

                break;
            case 11026:
            case 11027:
            case 11030:
            case 11031:
            case 11032:
                if (TextUtils.isEmpty(data)) {
                    rootView.setVisibility(View.GONE);
                } else {
                    // For example, value "A" and data "B" show A-B.
                    contentView.setText(String.format("%s-%s", value, data));
                    rootView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Empty or null data hides the whole row and leaves the old content text in place.
                if (TextUtils.isEmpty(data)) {
                    rootView.setVisibility(View.GONE);
                } else {
                    contentView.setText(data);
                    rootView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //多人报销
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

    @Override
    public boolean onLongClick(View v) {
        // Copies the text currently displayed, not the raw data, under a null clip label.
        ClipboardManager clip = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText(null, contentView.getText()));
        ToastUtils.show("已复制");
        // Returning false does not consume the long press, so other long-click handling on the
        // view can still run.
        return false;
    }
}
