/*
 * Shows one labelled value and, when extra info is present, a second labelled row beneath it.
 * bindData writes the header as the label followed by a full-width colon, then setDefaultData
 * parses the bean's data string as a JSON object. Its "value" key fills the content, and a
 * non-empty "costTypeAddInfo" key reveals the second row. For example, data
 * {"value":"A","costTypeAddInfo":"B"} shows content "A" and a second row that reads "A：" followed
 * by "B". Null, empty or unparsable data shows the bean's placeholder.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SuiteDetailViewHolder extends DTBaseViewHolder {
    private TextView head;
    private TextView content;

    private TextView headVice;
    private TextView clickView;
    private View websLayout;

    public SuiteDetailViewHolder(View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.table_header);
        content = itemView.findViewById(R.id.table_content);
        headVice = itemView.findViewById(R.id.table_header_vice);
        clickView = itemView.findViewById(R.id.table_content_vice);
        websLayout = itemView.findViewById(R.id.wbs_layout);
        // The second row starts hidden. Only setDefaultData makes it visible, and it hides it
        // again on every bind.
        websLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // A label "Fee" is shown as "Fee：" with a full-width colon.
        head.setText(String.format("%s：", bean.getLabel()));
        setDefaultData(bean);
    }

    private void setDefaultData(final ApplyDetailBean.DataBean.DtComponentListBean bean) {
        String data = bean.getData();
        // The reset runs before the early return, so an empty bind also clears a second row left
        // over from an earlier item.
        websLayout.setVisibility(View.GONE);
        if (data == null || data.length() <= 0) {
            content.setText(bean.getPlaceholder());
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // A missing "value" key throws JSONException, which is logged below. The content then
            // shows the placeholder.
            String value = json.getString("value");
            content.setText(value);
            if (json.has("costTypeAddInfo")) {
                String costTypeAddInfo = json.getString("costTypeAddInfo");
                // An empty costTypeAddInfo keeps the second row hidden.
                if (costTypeAddInfo != null && costTypeAddInfo.length() > 0) {
                    websLayout.setVisibility(View.VISIBLE);
                    // The second row's header repeats the main value. With value "A", it reads
                    // "A：".
                    headVice.setText(String.format("%s：", value));
                    clickView.setText(costTypeAddInfo);
                }
            }
        } catch (JSONException e) {
            content.setText(bean.getPlaceholder());
            MyLog.printStackTrace(e);
        }
    }
}
