/*
 * Shows one "label：content" row of an approval detail, with content formatting chosen by the
 * component id. bindData first resets the compound drawables, the click listener and the
 * long-click listener, because a recycled holder may carry them over from another item. Id 25
 * turns on long-press copy to the clipboard, and id 11015 joins the "name" fields of a JSON array.
 * The five attachment ids show "value-data", and every other id shows the data string. For the
 * last two cases, empty data hides the whole row. onClick starts SelectReimbursementActivity with
 * the bound value and label.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.SelectReimbursementActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import org.json.JSONArray;
import org.json.JSONException;

public class ApplyDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final TextView title;
    private final TextView contentView;
    private final View rootView;
    /**
     * Kept from the last bindData for onClick, which passes them as the "data" and "title" extras.
     */
    private String label, value;

    public ApplyDetailViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        title = (TextView) itemView.findViewById(R.id.detail_title);
        contentView = (TextView) itemView.findViewById(R.id.detail_content);
        contentView.setCompoundDrawables(null, null, null, null);
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        String data = bean.getData();
        value = bean.getValue();
        label = bean.getLabel();
        title.setText(label + "：");
        contentView.setCompoundDrawables(null, null, null, null);
        contentView.setOnClickListener(null);
        // Only id 25 gets the copy listener. Every other id clears it, so a recycled view does not
        // keep copy-on-long-press.
        if (bean.getComponentId() == 25) {
            contentView.setOnLongClickListener(this);
        } else {
            contentView.setOnLongClickListener(null);
        }
        // These five ids format the content as value and data joined by a hyphen.
        boolean isSingleAttach = bean.getComponentId() == 11026 || bean.getComponentId() == 11027 || bean.getComponentId()
                == 11030 || bean.getComponentId() == 11031 || bean.getComponentId() == 11032;

        // Example: data [{"name":"A"},{"name":"B"}] shows "A,B". The separator is skipped after
        // the last element. This branch always makes the row visible, even when the array is
        // empty.
        if (bean.getComponentId() == 11015) {
            rootView.setVisibility(View.VISIBLE);
            if (data == null) {
                // Null data clears the content text and returns.
                contentView.setText("");
                return;
            }
            try {
                StringBuffer buffer = new StringBuffer();
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    buffer.append(array.getJSONObject(i).getString("name"));
                    if (i != array.length() - 1) {
                        buffer.append(",");
                    }
                }
                contentView.setText(buffer.toString());
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        } else if (isSingleAttach) {
            if (TextUtils.isEmpty(data)) {
                rootView.setVisibility(View.GONE);
            } else {
                // With value "V" and data "D", the content reads "V-D".
                contentView.setText(String.format("%s-%s", value, data));
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(data)) {
                rootView.setVisibility(View.GONE);
            } else {
                contentView.setText(data);
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Record record = new Record();
        record.setEventId("s_home_ToDo_Approval_detail_mulReimbursement");
        record.setEventName("首页_待办事项_已审批_审批单详情_多人报销点击事件");
        StatisticsUtils.count(record);
        v.getContext().startActivity(
                new Intent(
                        v.getContext(),
                        SelectReimbursementActivity.class
                ).putExtra("data", value)
                 .putExtra("title", label)
                 .putExtra("can_no_select", true)
        );
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
                v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, contentView.getText());
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("已复制");
        // Returning false means the long click is not marked as consumed.
        return false;
    }
}
