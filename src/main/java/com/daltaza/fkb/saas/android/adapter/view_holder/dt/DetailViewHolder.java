/*
 * Renders one label and value line, choosing how to build the value text from the component id. Id
 * 11015 joins the "name" fields of a JSON array. Ids 11026, 11027, 11030, 11031 and 11032 join the
 * bean value and the data with a hyphen. Any other id shows the data string unchanged. In the last
 * two cases a row with empty data is hidden.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailViewHolder extends DTBaseViewHolder {
    private final TextView title;
    private final TextView contentView;
    private final View rootView;
    private String value;
    private String label;

    public DetailViewHolder(View view) {
        super(view);
        rootView = view.findViewById(R.id.root_view);
        title = view.findViewById(R.id.detail_title);
        contentView = view.findViewById(R.id.detail_content);
        // Clears the drawables the layout puts around the content; bindData repeats this on every
        // bind because holders are recycled.
        contentView.setCompoundDrawables(null, null, null, null);

    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        String data = bean.getData();
        value = bean.getValue();
        label = bean.getLabel();
        // A full-width colon is appended, so the label "Total" renders as "Total：".
        title.setText(label + "：");
        contentView.setCompoundDrawables(null, null, null, null);
        // Drops any click listener left over from an earlier bind of this recycled holder.
        contentView.setOnClickListener(null);
        int componentId = bean.getComponentId();
        if (componentId == 11015) {
            // Id 11015 makes its row visible before parsing, so the row stays shown even when data
            // is null or the parse fails.
            rootView.setVisibility(View.VISIBLE);
            // Null data returns early with an empty content field.
            if (data == null) {
                contentView.setText("");
                return;
            }
            try {
                StringBuffer b = new StringBuffer();
                // For data [{"name":"A"},{"name":"B"}] the loop builds "A,B"; no comma is added
                // after the last element.
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    b.append(jsonObject.getString("name"));
                    if (i != jsonArray.length() - 1) {
                        b.append(",");
                    }
                }

                contentView.setText(b.toString());
                rootView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // A malformed array, or an element without "name", is logged, and the content text
                // is not set in this branch.
                MyLog.printStackTrace(e);
            }
        } else if (componentId == 11026 || componentId == 11027 || componentId == 11030 || componentId == 11031
                || componentId == 11032) {
            if (TextUtils.isEmpty(data)) {
                rootView.setVisibility(View.GONE);
            } else {
                // For value "A" and data "B" the content reads "A-B".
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
}
