/*
 * Shows a full-screen list pop-up of PopWindowItemBean entries and reports the chosen one to a
 * PopWindowItemClick. The constructor builds the RecyclerView and then attaches an
 * ApplyTypeAdapter whose item clicks return to onItemClick. setDatas fills the adapter. Either
 * show overload displays the window, and onItemClick dismisses it before forwarding the selection.
 */
package com.daltaza.fkb.saas.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ApplyTypeAdapter;
import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;
import com.daltaza.fkb.saas.android.listener.PopWindowItemClick;

import java.util.List;

public class ApplyTypePopWindow extends PopupWindow implements OnItemClickListener {
    public Context mContext;
    private ApplyTypeAdapter adapter;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    /**
     * Only read by show(View) and only cleared by populateActions.
     */
    private boolean mIsDirty;

    private RecyclerView mListView;
    private PopWindowItemClick popWindowItemClick;

    public void setPopWindowItemClick(PopWindowItemClick popWindowItemClick) {
        this.popWindowItemClick = popWindowItemClick;
    }

    /**
     * setContentView(mContext) must run before the adapter lines, because it is what assigns
     * mListView; the reverse order would dereference a null list.
     */
    private ApplyTypePopWindow(Context context, int width, int height) {
        mContext = context;
        setFocusable(true); //设置PopupWindow可获得焦点
        setTouchable(true); //设置PopupWindow可触摸
        setOutsideTouchable(false); //设置非PopupWindow区域不可触摸
        update();
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(mContext);

        adapter = new ApplyTypeAdapter(mContext);
        adapter.setListener(this);
        mListView.setAdapter(adapter);

    }

    public ApplyTypePopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Can be called before or after the window is shown, since the adapter exists from
     * construction onward.
     */
    public void setDatas(List<PopWindowItemBean> typeList) {
        adapter.setData(typeList);
    }

    @SuppressLint("WrongConstant")
    public void setContentView(Context mContext) {
        final View mMenuView = LayoutInflater.from(mContext).
                inflate(R.layout.title_popup, null);

        mListView = mMenuView.findViewById(R.id.recyclerView);
        DividerLine divider = new DividerLine(mContext, LinearLayoutManager.VERTICAL);
        divider.setShowLastLine(false);
        mListView.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);

        setContentView(mMenuView);

        // The window fills the screen and outside touches are off, so tapping the bg view is how
        // the user closes it without choosing an item.
        mMenuView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(View view) {
        view.getLocationOnScreen(mLocation);
        // Stores the anchor's screen bounds, with the bottom extended by one extra anchor height.
        // Example: anchor at (100, 200), 50 wide and 40 high, gives a rect of left 100, top 200,
        // right 150, bottom 280.
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(), mLocation[1] + view.getHeight() * 2);
        if (mIsDirty) {
            populateActions();
        }
        showAtLocation(view, mRect, Gravity.NO_GRAVITY);
    }

    public void show(Activity activity) {
        // Anchors to the activity's decor view at the bottom edge, with -1 passed for both x and y
        // offsets.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
    }

    /**
     * 基于物理屏幕坐标位置的popwin显示
     */
    private void showAtLocation(View parent, Rect rect, int gravity) {
        // Uses the rect's right edge as x and its top plus the parent's height as y. With the
        // example above, the window is placed at (150, 240), just below the anchor's top-right
        // corner.
        showAtLocation(parent, gravity, rect.right, rect.top + parent.getHeight());
    }

    private void populateActions() {
        mIsDirty = false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The window closes first. The listener is optional, so with none set a click only
        // dismisses.
        dismiss();
        PopWindowItemBean selectItem = adapter.getPosition(position);
        if (popWindowItemClick != null) {
            popWindowItemClick.onItemClick(selectItem);
        }
    }
}
