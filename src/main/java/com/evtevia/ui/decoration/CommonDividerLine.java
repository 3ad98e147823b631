/*
 * RecyclerView decoration in which getItemOffsets and onDraw work as a pair: offsets reserve the
 * divider's intrinsic height below each item in a vertical list, or its intrinsic width after each
 * item in a horizontal one, and onDraw paints the drawable in exactly that gap. Both skip the
 * adapter's last item when setShowLastLine(false) is set, so it gets neither space nor line. The
 * divider spans the list inside its padding.
 */
package com.evtevia.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.ui_components.R;

/**
 * List divider: draws the divider drawable after each item, across the list (orientation 1,
 * vertical) or down it (0, horizontal), and reserves its size through item offsets. With
 * setShowLastLine(false) the last item gets none.
 */
public class CommonDividerLine extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**
     * Its intrinsic height or width is the thickness used both for the gap and for the drawn line.
     */
    private final Drawable mDivider;
    private final int mOrientation;
    private boolean isShowLastLine = true;

    public CommonDividerLine(Context context, int orientation) {
        this(context, orientation, R.drawable.common_divider_line);
    }

    public CommonDividerLine(Context context, int orientation, @DrawableRes int drawableId) {
        // Only LinearLayoutManager's two values pass: HORIZONTAL is 0 and VERTICAL is 1.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
    }

    public void setShowLastLine(boolean showLastLine) {
        isShowLastLine = showLastLine;
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Compares the adapter position, not the child index, because onDraw sees only laid-out
        // children: in a 50-item list the last item is position 49 whatever its child index. With
        // no adapter, no item counts as last.
        return adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isShowLastLine && isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // Starts past the child's bottom margin, where the offset reserved by
                // getItemOffsets begins.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // Same placement along the other axis: past the right margin, spanning the list's
                // height inside its padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isShowLastLine && isLast(view, parent)) {
            // No offset, matching onDraw skipping the same item.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            // Space only below each item, so no line is drawn above the first item.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
