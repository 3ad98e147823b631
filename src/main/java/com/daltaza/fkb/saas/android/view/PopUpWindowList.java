/*
 * Drop-down list shown in a PopupWindow under an anchor view, with an arrow drawable on a TextView
 * that shows whether the list is open and whether a choice exists. initResource builds the popup
 * and adapter, so it must run before init or show. show fills the list, wires item clicks to the
 * caller's Callback and toggles the popup. The dismiss listener then swaps the arrow back and
 * forwards to any OnDismissListener. tempPosition carries the current choice between these steps
 * and picks the green or grey arrow.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PopUpwindowListAdapter;
import com.daltaza.fkb.saas.android.listener.OnDismissListener;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PopUpWindowList implements View.OnClickListener {
    private PopUpwindowListAdapter adapter;
    public boolean type;
    public boolean status;
    public boolean date;
    private PopupWindow popupWindow;
    private final Context context;
    private OnDismissListener onDismissListener;
    private int up_green;
    private int up_grey;
    private int down_grey;
    private int down_green;
    /**
     * Selected index, or -1 when nothing is chosen; decides between the green and grey arrows.
     */
    private int tempPosition;
    private int style;
    private int layoutRes;
    private boolean withItemDecoration;

    public PopUpWindowList(Context context) {
        this.context = context;
    }

    /**
     * Default look: item_up_list rows, style 0, and the same arrow image for the grey and green
     * variants of each direction.
     */
    public void initResource(boolean withItemDecoration) {
        this.initResource(R.layout.item_up_list, withItemDecoration,
                 R.drawable.slider_searchbar_shaixuan_icon_arrow2,
                 R.drawable.slider_searchbar_shaixuan_icon_arrow2,
                 R.drawable.slider_searchbar_shaixuan_icon_arrow1,
                 R.drawable.slider_searchbar_shaixuan_icon_arrow1,
                 0);
        initData();
    }

    public void initResource(int layoutRes, boolean withItemDecoration, int up_grey, int up_green, int down_grey, int down_green, int style) {
        this.layoutRes = layoutRes;
        this.withItemDecoration = withItemDecoration;
        this.up_green = up_green;
        this.up_grey = up_grey;
        this.down_grey = down_grey;
        this.down_green = down_green;
        this.style = style;
        initData();
    }

    private void initData() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_list_dialog, null);
        // Created focusable, then set to non-focusable just below.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        Drawable emptyDrawable = ContextCompat.getDrawable(context, android.R.color.transparent);
        popupWindow.setBackgroundDrawable(emptyDrawable);
        popupWindow.setFocusable(false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        if (withItemDecoration) {
            recyclerView.addItemDecoration(new DividerLine(context, 1));
        }
        adapter = new PopUpwindowListAdapter(context, layoutRes, style, withItemDecoration);
        recyclerView.setAdapter(adapter);
        // Tapping the empty area around the list closes the popup.
        contentView.findViewById(R.id.empty).setOnClickListener(this);
    }

    /**
     * Fills the list without showing it; position marks the preselected row.
     */
    public void init(int position, String[] data) {
        adapter.addData(Arrays.asList(data), position);
    }

    public void show(final TextView textView, View view, final List<String> data, int currentPosition, final Callback callback) {
        // Reset so that a call with -1 starts with no choice and shows grey arrows.
        tempPosition = -1;
        adapter.addData(data, currentPosition);
        if (currentPosition != -1) {
            tempPosition = currentPosition;
        }
        // Replaces any earlier listener; a tap selects the row, reports its text and index,
        // remembers it, then closes the popup.
        adapter.addListener((v, position) -> {
            adapter.selectChange(position);
            callback.onCallBack(data.get(position), position);
            tempPosition = position;
            popupWindow.dismiss();
        });
        // Calling show while the popup is open acts as a toggle and closes it instead.
        if (!popupWindow.isShowing()) {
            Drawable drawable = ContextCompat.getDrawable(context,
                    currentPosition < 0 ? up_grey : up_green);
            // Throws if the drawable resource cannot be loaded.
            Objects.requireNonNull(drawable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            popupWindow.showAsDropDown(view);
        } else {
            dismiss();
        }
        // Reads tempPosition when the popup closes, so a choice made while open gives the green
        // down arrow.
        popupWindow.setOnDismissListener(() -> {
            Drawable drawable = ContextCompat.getDrawable(context,
                    tempPosition < 0 ? down_grey : down_green);
            Objects.requireNonNull(drawable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(final OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public boolean isShow() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    public interface Callback {
        void onCallBack(String text, int position);
    }
}
