/*
 * Renders one label/value row of a car-call form and, for the time component, opens a time picker
 * on tap. bindData chooses the display by componentId: 109 formats the start time and writes it
 * back into the bean's data, and 112 copies a preset option into the bean. 111 appends a kilometre
 * unit, and any other id shows the raw value. The bean is kept so onClick can write the picked
 * time into it, so bindData must store a bean before the first tap.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.view.DidiTimePicker;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * 叫车通用数据ViewHolder
 *
 */
public class CallCarNormalViewHolder extends DTBaseViewHolder implements View.OnClickListener {

    private final TextView tvLeft;
    private final TextView tvRight;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    public CallCarNormalViewHolder(View view) {
        super(view);

        tvLeft = (TextView) itemView.findViewById(R.id.tvLeft);
        tvRight = (TextView) itemView.findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);

    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // A null bean returns at once, keeping the previous bean and texts.
        if (bean == null) {
            return;
        }

        this.bean = bean;
        tvLeft.setText(bean.getLabel());

        Drawable drawable = null;

        // Clears the end arrow of a previous binding, since only the time component shows one.
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        //用车时间
        if (bean.getComponentId() == 109) {
            drawable = itemView.getResources().getDrawable(R.drawable.right_arrows_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRight.setCompoundDrawables(null, null, drawable, null);
            tvRight.setCompoundDrawablePadding(ScreenUtils.dip2px(itemView.getContext(), 10.0F));
            //用车时间
            if (!TextUtils.isEmpty(bean.getValue())) {
                // The value holds epoch milliseconds before the first "-". They are formatted as
                // "yyyy-MM-dd HH:mm" in the device time zone, and the bean's data gets ":00"
                // appended as seconds.
                String s = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(Long.parseLong(bean.getValue().split("-")[0]));
                bean.setData(s + ":00");
                tvRight.setText(s);
                // Returning skips the placeholder prompt below, which shows only when no time is
                // set.
                return;
            }
            tvRight.setText("请选择出发时间");
        }
        //用车类型
        else if (bean.getComponentId() == 112) {
            if (bean.getOptionsJsonObject() != null && bean.getOptionsJsonObject().size() > 0) {
                for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean : bean.getOptionsJsonObject()) {
                    // The first option whose explain equals "600", ignoring case, is applied: its
                    // label is shown and its value and explain go into the bean. With no match,
                    // tvRight keeps whatever text it had.
                    if ("600".equalsIgnoreCase(optionsJsonObjectBean.getExplain()) ) {
                        tvRight.setText(optionsJsonObjectBean.getLabel());
                        bean.setValue(optionsJsonObjectBean.getValue());
                        bean.setData(optionsJsonObjectBean.getExplain());
                        break;
                    }
                }
            }
        }
        //里程
        else if (bean.getComponentId() == 111) {
            tvRight.setText(bean.getValue() + "公里");
        }
        else {
            tvRight.setText(bean.getValue());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the time component opens a picker. A set value holds two epoch-millisecond parts
        // joined by "-"; an empty one builds no time data, so show() toasts instead of a picker.
        if (bean.getComponentId() == 109) {
            DidiTimePicker didiTimePicker = new DidiTimePicker(itemView.getContext());
            if (!TextUtils.isEmpty(bean.getValue())) {
                didiTimePicker.createTimeData(
                        Long.parseLong(bean.getValue().split("-")[0]),
                        Long.parseLong(bean.getValue().split("-")[1]));
            }
            didiTimePicker.setSelectTimeCallback(new DidiTimePicker.SelectTimeCallback() {
                @Override
                public void selectTimeCallBack(String time, String startTime, String endTime, String interval) {
                    MyLog.e(time);
                    // Stored with ":00" seconds, the same form bindData writes, while the row
                    // shows the time without seconds.
                    bean.setData(time + ":00");
                    tvRight.setText(time);
                }
            });
            didiTimePicker.show();
        }
    }
}
