/*
 * A bottom-anchored dialog showing QuickBean items in a four-column grid through
 * SelectGridAdapter. Data and item listeners are forwarded to the adapter, which is created while
 * the content view is built. Tapping the empty area or the back view dismisses and then calls the
 * optional dismiss listener. Dismissals from anywhere else do not call it.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectGridAdapter;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;

import java.util.List;

/**
 * 底部网格菜单弹窗
 */
public class SelectGridMenu extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private SelectGridAdapter adapter;

    /**
     * Borrowed from PopupWindow only as a callback shape. onClick invokes it after dismissing.
     */
    private PopupWindow.OnDismissListener disMissListener;

    /**
     * Number of grid columns.
     */
    private static final int spanCount = 4;


    public SelectGridMenu(@NonNull Context context) {
        this(context, R.style.bottom_menu);
    }

    public SelectGridMenu(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    public void setDisMissListener(PopupWindow.OnDismissListener disMissListener) {
        this.disMissListener = disMissListener;
    }

    private void init() {
        // The content view is set before the window attributes are changed, and building it also
        // creates the adapter that addListener, addList and clearData rely on.
        setContentView(getContentView(mContext));
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 spans the full width and -2 wraps the height to the grid's content.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private View getContentView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_menu, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_menu1);
        recyclerView.setBackgroundResource(R.color.color_ffffff);
        view.findViewById(R.id.empty).setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // Stores the adapter in the field as it is attached. The forwarding methods below would
        // otherwise hit a null adapter.
        recyclerView.setAdapter(adapter = new SelectGridAdapter(mContext));
        view.findViewById(R.id.back).setOnClickListener(this);
        return view;
    }

    public void addListener(OnItemClickQuickBeanListener onItemClickListener) {
        adapter.addListener(onItemClickListener);
    }

    public void addList(List<QuickBean> list) {
        adapter.addList(list);
    }

    public void clearData() {
        adapter.clearData();
    }

    @Override
    public void onClick(View v) {
        // Both views share this handler, so either one dismisses before the listener is notified.
        dismiss();
        if (disMissListener != null) {
            disMissListener.onDismiss();
        }
    }
}
