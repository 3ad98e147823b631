/*
 * Shows a full-screen popup with a phone number and cancel and call buttons, and reports the
 * user's choice through Callback: true for call, false for cancel. It never dials itself. Each
 * callPhone call builds a new PopupWindow into the shared field, which both button handlers later
 * dismiss.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;

public class CallPhoneDialog {
    private PopupWindow callNumberPop;

    public void callPhone(View v, final Context mContext, String telephone, final Callback callback) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.call_phone_dialog, null);
        callNumberPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        callNumberPop.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // This overrides the focusable flag passed to the constructor, so the popup is shown
        // non-focusable.
        callNumberPop.setFocusable(false);
        TextView tv = view.findViewById(R.id.tv_title);
        // A null or empty number leaves the title blank.
        tv.setText(TextUtils.isEmpty(telephone) ? "" : telephone);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_call = view.findViewById(R.id.btn_call);
        callNumberPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the callback runs, whichever button is pressed.
                callNumberPop.dismiss();
                callback.callBack(false);

            }
        });

        btn_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callNumberPop.dismiss();
                callback.callBack(true);
            }
        });
    }


    public interface Callback {
        void callBack(boolean call);
    }
}
