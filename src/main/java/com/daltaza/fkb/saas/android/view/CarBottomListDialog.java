/*
 * Bottom-anchored full-screen dialog listing AssociatedTravelBean.DataBean orders in a
 * RecyclerView for the user to pick one and confirm. The caller fills it with addAll and reports
 * loading state with showStatus. An item click stores the selection in the adapter. The positive
 * button dismisses the dialog and hands that selection to OnPositiveListener. The description line
 * opens a WebViewDialog instead and closes this dialog.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CarSelectOrderListAdapter;
import com.daltaza.fkb.saas.android.bean.AssociatedTravelBean;

import java.util.List;

/**
 * 关联行程数据
 */

public class CarBottomListDialog extends Dialog implements View.OnClickListener, OnItemClickListener {

    private StatusView svView;
    private CarSelectOrderListAdapter adapter;
    private OnPositiveListener listener;
    /**
     * Created once in getDefView and reused for every tap on the description.
     */
    private WebViewDialog webViewDialog;
    private int fragmentType = 0;

    public CarBottomListDialog(@NonNull Context context, int fragmentType) {
        super(context, R.style.dialog_style_1);
        // This must run before setContentView, because getDefView passes fragmentType to the
        // adapter.
        this.fragmentType = fragmentType;
        setContentView(getDefView(context));
    }

    /**
     * Set this before the user confirms: the positive click calls the listener whenever a
     * selection exists.
     */
    public void SetOnPositiveListener(OnPositiveListener listener) {
        this.listener = listener;
    }

    private View getDefView(Context context) {
        View view = View.inflate(context, R.layout.view_car_associated_travel_dialog, null);
        TextView positive = view.findViewById(R.id.positive);
        TextView description = view.findViewById(R.id.description);
        svView = view.findViewById(R.id.svView);
        view.findViewById(R.id.frameLayout).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        webViewDialog = new WebViewDialog(getContext());
        positive.setOnClickListener(this);
        String str ="找不到想关联的订单？ 点我了解原因";
        SpannableString spannableString = new SpannableString(str);
        // Colours from index 11 to the end. The first 11 characters are the nine-character
        // question, the full-width question mark and the space, so only the trailing link phrase
        // is tinted.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_386ad6)),
                11, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        description.setText(spannableString);
        description.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(getContext(), 1, R.drawable.divider_double));
        adapter = new CarSelectOrderListAdapter(getContext(), fragmentType);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        // Without a window the dialog is not shown at all, and super.show() is skipped.
        if (dialogWindow == null) {
            return;
        }
        //设置Dialog大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With MATCH_PARENT in both directions, the content is laid out from the bottom of the
        // screen.
        lp.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        super.show();
    }

    public void addAll(List<AssociatedTravelBean.DataBean> travelBeans) {
        // A null or empty list is ignored, and the adapter is left untouched.
        if (travelBeans == null || travelBeans.size() == 0) {
            return;
        }
        adapter.addAll(travelBeans);
    }

    /**
     * Type codes: 1 content, 2 empty, 3 error, 4 offline. The click listener is used only for 3
     * and 4. Any other value changes nothing.
     */
    public void showStatus(int type, View.OnClickListener listener) {
        if (type == 1) {
            svView.showContent();
        } else if (type == 2) {
            svView.showEmpty();
        } else if (type == 3) {
            svView.showError(listener);
        } else if (type == 4) {
            svView.showOffline(listener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.frameLayout:
                dismiss();
                break;
            case R.id.description://找不到想关联的订单？ 点我了解原因

                // The guard keeps the web dialog from being shown twice. This dialog closes only
                // when the web dialog opens from here.
                if (!webViewDialog.isShowing()) {
                    webViewDialog.show();
                    dismiss();
                }
                break;
            case R.id.positive:
                // The dialog closes even with nothing selected. The listener is called only when
                // the adapter reports a selection.
                dismiss();
                if (adapter.getSelect() != null) {
                    listener.setOnPositive(adapter.getSelect());
                }

                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only records the tapped position. Nothing is returned to the caller until the positive
        // button is pressed.
        adapter.setSelect(position);
    }


    public interface OnPositiveListener {
        public void setOnPositive(AssociatedTravelBean.DataBean bean);
    }
}
