/*
 * Shows a dialog anchored to the bottom of the screen, holding a vertical list of strings and a
 * cancel button. The constructor sets the window to full width, content height and bottom gravity.
 * It then wires a RecyclerView to an RTSListMenuAdapter and keeps that adapter, so setData and
 * addListener only forward to it. Row layout and item clicks are handled by the adapter. Tapping
 * cancel or anywhere outside the dialog dismisses it.
 */
package com.jalbevia.trip.reimbursement.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.RTSListMenuAdapter;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.List;

/**
 * Bottom list of plain strings with a cancel button.
 */
public class RTSSelectListMenu extends Dialog implements View.OnClickListener {

    /**
     * Created once in the constructor; every later data or listener call goes to this same
     * adapter.
     */
    private final RTSListMenuAdapter adapter;

    public RTSSelectListMenu(@NonNull Context context) {
        super(context, R.style.rts_bottom_menu);
        setContentView(R.layout.rts_dialog_select_list_menu);
        Window window = getWindow();
        // With no window, the size and position stay as the style gives them.
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        // A touch outside the dialog closes it as well as the cancel button.
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = findViewById(R.id.slm_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new RTSListMenuAdapter(context));
        findViewById(R.id.slm_cancel_btn).setOnClickListener(this);
    }

    /**
     * Replaces the items.
     */
    public void setData(List<String> list) {
        // Hands the list to the adapter's addData as it is.
        adapter.addData(list);
    }

    /**
     * Must be set before the menu is first shown; rows created earlier keep no listener.
     */
    public void addListener(OnItemClickListener listener) {
        adapter.addListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so every click that reaches
        // here closes the menu.
        dismiss();
    }
}
