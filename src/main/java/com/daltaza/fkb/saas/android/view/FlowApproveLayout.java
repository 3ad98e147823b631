/*
 * ViewGroup that wraps its children left to right into rows, pulling each child after the first in
 * a row back by a small overlap and putting a fixed gap between rows. onMeasure measures children
 * and sums row widths and heights to size itself when not EXACTLY sized. onLayout splits the
 * children into rows again from their measured widths and the real width, stores them in mAllViews
 * and mLineHeight, then places them. Both passes share and reset the line counter and coverDis;
 * removeAllViews resets line.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowApproveLayout extends ViewGroup {
    //流式布局的最大行数，-1 表示不限制
    private int maxLine = -1;

    public FlowApproveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowApproveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowApproveLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        coverDis = 0;
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //wrap_content
        int width = 0; //保存遍历到当前子view时的行 最大 宽度
        int height = 0; //保存遍历到当前子view时的行 累计 高度
        //记录每一行的宽度与高度
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        if (cCount > 0) line = 1;
        /**
         * 给当前ViewGroup中的每一个子view计算并确定宽度与高度值
         * 同时计算当前ViewGroup中子view的宽度与高度
         */
        for (int i = 0; i < cCount; i++) {
            // Stops adding children once the row count exceeds maxLine.
            if (line == maxLine + 1) {
                break;
            }
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childHeight = child.getMeasuredHeight();
                int childWidth = child.getMeasuredWidth();
                // Wrap test uses the full child width, not width minus overlap. Example: 300px
                // free, 100px children, coverDis 10px: 100, then 190, then 280; the fourth gives
                // 380 > 300 and wraps.
                if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    line++;
                    width = Math.max(width, lineWidth); // 取最大的
                    lineWidth = childWidth; // 重新开启新行，开始记录
                    // Height holds only completed rows plus the dip2px(8) gap after each; the open
                    // row is added at the last child.
                    height = height + lineHeight + ScreenUtils.dip2px(getContext(), 8);
                    lineHeight = childHeight;
                } else {
                    // The first child of the first row subtracts 0 because coverDis starts at 0;
                    // every later one subtracts the overlap.
                    lineWidth += childWidth - coverDis;
                    lineHeight = Math.max(lineHeight, childHeight);
                }
                coverDis = ScreenUtils.dip2px(getContext(), 5);
            }
            //判断是不是最后一个view
            if (i == cCount - 1) {
                // Closes the last row, whether or not the last child is GONE, since this check is
                // outside the visibility test.
                if (line == 1 || line + 1 != maxLine) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }

            }
        }
        // EXACTLY keeps the given size; any other mode uses content size plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    //布局所有元素的列表
    private List<List<View>> mAllViews = new ArrayList<>();
    //记录每一行的最大高度
    private List<Integer> mLineHeight = new ArrayList<>();

    /**
     * Overlap in pixels between neighbours in a row; each pass resets it to 0 so the first child
     * is counted at full width.
     */
    int coverDis = 0;

    //重写ViewGroup的onLayout方法决定子view的布局位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //将元素列表/每一行的最大高度清空
        mAllViews.clear();
        // Rows are rebuilt on every layout pass from the current children.
        mLineHeight.clear();
        //当前VIewGroup的宽度
        int width = getWidth();
        //记录当前行最大高度/宽度
        int lineWidth = 0; //忽略掉padding value
        int lineHeight = 0;
        //记录当前行中的子view
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        coverDis = 0;
        if (cCount > 0) line = 1;
        //遍历所有的childView
        for (int i = 0; i < cCount; i++) {
            //如果层数大于限制层数，就不显示。
            if (line == maxLine + 1) {
                break;
            }
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Relies on sizes from the preceding onMeasure.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //另起一行
            if (lineWidth + childWidth > width - getPaddingLeft() - getPaddingRight()) {
                line++;
                //记录lineHeight
                mLineHeight.add(lineHeight);
                lineHeight = childHeight;
                // A new row's first child is counted at full width, matching lineWidth =
                // childWidth in onMeasure.
                coverDis = 0;
                //记录此行的全部view
                mAllViews.add(lineViews);
                //由于换行 重置lineViewWidth 重新计数
                lineWidth = 0;
                //换行后重定义view的集合
                lineViews = new ArrayList<>();
            }
            // Runs for the wrapping child too, after the reset, so it starts the new row.
            lineWidth += childWidth - coverDis;
            coverDis = ScreenUtils.dip2px(getContext(), 5);
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        //进行最后一行的判断
        if (line == 1 || maxLine + 1 != line) {
            //记录lineHeight
            mLineHeight.add(lineHeight);
            //记录此行的全部view
            mAllViews.add(lineViews);
        }

        //对子元素进行合适的定位
        //记录当前左边的位置距离
        int left = getPaddingLeft();
        //记录当前顶部的位置距离
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        coverDis = 0;
        // Places rows top to bottom from the top-left padding corner.
        for (int i = 0; i < lineNum; i++) {
            //获取当前行中的元素集合
            lineViews = mAllViews.get(i);
            //获取当前行最大高度
            int currentLineHeight = mLineHeight.get(i);
            //遍历当前行中的元素集合  对其进行合理的布局
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped here, as they were when the lines were split.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                //记录当前子view的布局
                int lc = left;
                int tc = top;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                //layout
                child.layout(lc, tc, rc, bc);
                coverDis = ScreenUtils.dip2px(getContext(), 5);
                // Each step is the child's width minus the overlap, so the next child starts
                // coverDis inside it, matching the widths summed in measurement.
                left += child.getMeasuredWidth() - coverDis;
            }
            left = getPaddingLeft();
            // Next row starts below this row's tallest child plus the same 8dp gap counted in
            // onMeasure.
            top = top + currentLineHeight + ScreenUtils.dip2px(getContext(), 8);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declare margin attributes in XML; measureChild and the placement here do
        // not add them.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Back to 0 rows; the passes set it to 1 only when children exist.
        line = 0;
    }

    /**
     * Row count of the current pass, checked against maxLine.
     */
    private int line;//当前viewGroup的行数
}
