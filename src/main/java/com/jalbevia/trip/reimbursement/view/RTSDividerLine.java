/*
 * Draws a divider drawable after each attached child of a RecyclerView, below rows in a vertical
 * list or right of columns in a horizontal one, and reserves that room through getItemOffsets. The
 * orientation picks both the drawing path and the offsets. setShowLastLine drops the divider after
 * the last attached child, and setDrawTopLine adds extra space above the first item. The same
 * drawing runs in onDraw and again in onDrawOver, so the divider ends up painted above the
 * children too.
 */
package com.jalbevia.trip.reimbursement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;

public class RTSDividerLine extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;
    private Context mContext;
    private int mOrientation;
    /**
     * On by default, so a vertical list gets space above its first item unless
     * setDrawTopLine(false) is called.
     */
    private boolean isDrawTopLine =true;
    private boolean isShowLastLine = true;

    public RTSDividerLine(Context context, int orientation) {
        mContext = context;
        // Without a drawable id the module's rts_divider is used; its intrinsic height or width
        // sets the divider's thickness.
        mDivider = ContextCompat.getDrawable(context, R.drawable.rts_divider);
        setOrientation(orientation);
    }

    public RTSDividerLine(Context context, int orientation,@DrawableRes int drawableId) {
        mContext = context;
        mDivider = ContextCompat.getDrawable(context,drawableId);
        setOrientation(orientation);
    }

    public boolean isShowLastLine() {
        return isShowLastLine;
    }

    public void setShowLastLine(boolean showLastLine) {
        isShowLastLine = showLastLine;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientations are accepted; any other value throws
        // before mOrientation changes.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Repeats the pass after the children are drawn, so a child that reaches into the
            // divider area cannot cover it.
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    public void setDrawTopLine (boolean isDrawTopLine){
        this.isDrawTopLine = isDrawTopLine;

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = 0;
        if (parent.getChildCount() > 0) {
            // Counts attached children, not adapter items: with 5 children on screen and the last
            // line hidden, 4 dividers are drawn; with none attached the loop does not run.
            childCount = isShowLastLine ? parent.getChildCount() : parent.getChildCount() - 1;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable,
            // which fills the gap getItemOffsets leaves below each item.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = 0;
        if (parent.getChildCount() > 0) {
            childCount = isShowLastLine ?  parent.getChildCount() : parent.getChildCount() - 1;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: each divider starts right of the child's right margin and is
            // as wide as the drawable.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams =(RecyclerView.LayoutParams) view.getLayoutParams();
        int viewLayoutPosition = layoutParams.getViewLayoutPosition();
        if (mOrientation == VERTICAL_LIST) {
              if (viewLayoutPosition == 0 && isDrawTopLine) {
                  // The first item in a vertical list gets the divider's height both above and
                  // below, e.g. 1px each for a 1px divider; the drawing passes paint only below
                  // children, so the top gap stays empty.
                  outRect.set(0,mDivider.getIntrinsicHeight(),0,mDivider.getIntrinsicHeight());

              }else{
                 outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
              }

        } else {
            // Horizontal lists reserve only a right gap, and isDrawTopLine has no effect there.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
