// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the project's callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/** The load-more footer: one line of text whose labels are shared by every footer. */
public class ClassicsFooter extends FrameLayout {
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_REFRESHING = "正在刷新...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    /**
     * Only this title line is built; the library's footer also shows an arrow and a progress icon.
     */
    private final TextView titleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(REFRESH_FOOTER_PULLUP);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));
    }

    public TextView getTitleText() {
        return titleText;
    }
}
