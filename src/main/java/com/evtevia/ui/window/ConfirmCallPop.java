package com.evtevia.ui.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtevia.ui_components.R;

/**
 * Full-screen dimmed popup asking to confirm a phone call: the title, the number, and cancel and
 * call buttons, which go to the given listeners. A tap on the dimmed area closes it.
 */
public class ConfirmCallPop extends PopupWindow {

    public ConfirmCallPop(Context context, View.OnClickListener negativeClick, View.OnClickListener positiveClick,
                          String phoneNumber, String title) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_confirm_call, null);
        ((TextView) popView.findViewById(R.id.pop_call_title)).setText(title);
        ((TextView) popView.findViewById(R.id.pop_call_number)).setText(phoneNumber);
        popView.findViewById(R.id.pop_call_cancel).setOnClickListener(negativeClick);
        popView.findViewById(R.id.pop_call_confirm).setOnClickListener(positiveClick);
        popView.findViewById(R.id.pop_call_outside).setOnClickListener(v -> dismiss());
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x60000000));
    }
}
