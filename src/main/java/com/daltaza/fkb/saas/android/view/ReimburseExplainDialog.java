/*
 * Builds and immediately shows a full-screen popup that lists rule entries through a
 * ReimburseDialogAdapter. The constructor inflates the layout, shows the popup over the anchor
 * view and then attaches the adapter. displayData fills the list afterwards. The close icon
 * dismisses the popup.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ReimburseDialogAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.List;

public class ReimburseExplainDialog {
    private View mContentView;

    private ImageView cancel;

    private ListView listView;

    private ReimburseDialogAdapter adapter;

    private PopupWindow callNumberPop;

    public ReimburseExplainDialog(Context mContext, View view) {
        init(mContext, view);
        // The adapter is attached after the popup is already on screen, so the list stays empty
        // until displayData is called.
        adapter = new ReimburseDialogAdapter(mContext);
        listView.setAdapter(adapter);
    }

    private void init(Context mContext, View view) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.reimburse_explain_dialog, null);

        // Width and height of -1 fill the window. The focusable flag passed here is switched off
        // again two lines below.
        callNumberPop = new PopupWindow(mContentView, -1, -1, true);
        callNumberPop.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        callNumberPop.setFocusable(false);
        cancel = mContentView.findViewById(R.id.cancle);
        listView = mContentView.findViewById(R.id.list_view);
        // Showing happens inside the constructor, so the anchor view must already be attached to a
        // window.
        callNumberPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNumberPop.dismiss();
            }
        });
    }

    /**
     * Hands the list to the adapter. Only the adapter decides whether earlier entries are
     * replaced.
     */
    public void displayData(List<ApplyDetailBean.DataBean.RuleInfoList> infoList) {
        adapter.setData(infoList);
    }
}
