package com.daltaza.fkb.saas.android.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shows an order's status text in a colour by its kind: done green, cancelled or refunded grey,
 * failed red, anything else (waiting, in progress) orange.
 */
public class StatusUtils {

    static int statusColor(String status) {
        if (TextUtils.isEmpty(status)) {
            return Color.parseColor("#999999");
        }
        if (status.contains("失败") || status.contains("拒")) {
            return Color.parseColor("#D94646");
        }
        if (status.contains("取消") || status.contains("退") || status.contains("关闭")) {
            return Color.parseColor("#999999");
        }
        if (status.contains("完成") || status.contains("成功") || status.contains("已出票") || status.contains("已支付")) {
            return Color.parseColor("#2BA471");
        }
        return Color.parseColor("#F08C1E");
    }

    /**
     * Status text in its colour.
     */
    public static void getMyOrderStatus(String status, TextView view) {
        view.setText(status);
        view.setTextColor(statusColor(status));
    }

    /**
     * Status text in white on a rounded label of its colour.
     */
    public static void getDrawable(String status, TextView view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(view.getResources().getDisplayMetrics().density * 2);
        drawable.setColor(statusColor(status));
        view.setBackground(drawable);
        view.setTextColor(Color.WHITE);
        view.setText(status);
    }
}
