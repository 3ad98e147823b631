/*
 * Binds a single label-and-content row of the training detail. When component id is 19, the
 * content becomes a blue link. A tap on it logs a statistics event, reads the "url" field of the
 * first object in the JSON array held in the bean's value, and opens that address in a web page
 * titled with the label.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DTListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 培训详情单行
 */
public class TrainingDetailVieHolder extends BaseTrainingDetailViewHolder {

    private final TextView labelTV;
    private final TextView contentTV;

    public TrainingDetailVieHolder(View itemView) {
        super(itemView);

        labelTV = itemView.findViewById(R.id.label_tv);
        contentTV = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void bindData(Object object) {
        final DTListBean dtListBean = (DTListBean) object;

        labelTV.setText(dtListBean.getLabel());
        // Falls back to value when data is null or empty.
        contentTV.setText(TextUtils.isEmpty(dtListBean.getData()) ? dtListBean.getValue() : dtListBean.getData());
        // Cleared on every bind so a recycled row that was a link does not keep its old click
        // handler; the text colour is reset in both branches for the same reason.
        contentTV.setOnClickListener(null);

        if (dtListBean.getComponentid() == 19) {
            contentTV.setTextColor(Color.parseColor("#4394ff"));
            // 跳转
            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String jsonStr = dtListBean.getValue();
                    // With no value, a tap does nothing and no event is recorded.
                    if (TextUtils.isEmpty(jsonStr)) {
                        return;
                    }

                    // Recorded before parsing, so the event counts even when no URL is found.
                    Record record = new Record();
                    record.setEventId("s_home_invite_guide");
                    record.setEventName("首页_培训邀请详情_查看培训指南");
                    StatisticsUtils.count(record);

                    String jumpUrl = "";
                    // Malformed JSON, an empty array or a missing "url" key each throw
                    // JSONException, which is logged; jumpUrl then stays empty and no page opens.
                    try {
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        jumpUrl = jsonObject.getString("url");
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        JumpActivityUtils.jumpWeb(itemView.getContext(), dtListBean.getLabel(), jumpUrl);
                    }
                }
            });
        } else {
            contentTV.setTextColor(Color.parseColor("#333333"));
        }
    }
}
