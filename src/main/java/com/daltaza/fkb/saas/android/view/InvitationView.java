/*
 * Dialog pinned to the bottom of the screen at full width, offering three options. Tapping an
 * option reports its type constant through Callback and then dismisses; a tap on the rela view
 * only dismisses. Callers open it with show(showOA, showTrip, callback), which hides unwanted
 * options before showing. The history option is always shown.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;

public class InvitationView extends Dialog implements View.OnClickListener {
    /**
     * Type codes handed to Callback.onCallBack, one per option.
     */
    public static final int OA = 1;
    public static final int TRIP = 2;
    public static final int HISTORY=3;
    private Context mContext;
    private TextView tvOa, tvShare;
    private View view;

    public InvitationView(Context context) {
        this(context, R.style.normal_menu);
    }

    public InvitationView(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // Views are built here so show(boolean, boolean, Callback) can change their visibility
        // before display.
        init();
    }

    private void init() {
        setContentView(getContentView(mContext));
        Window window = getWindow();
        // getWindow can return null, so the layout attributes are applied only when a window
        // exists.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private View getContentView(Context context) {
        View appealSuccessView = View.inflate(context, R.layout.layout_view_invitation, null);
        tvOa = appealSuccessView.findViewById(R.id.tvOa);
        view = appealSuccessView.findViewById(R.id.view);
        tvShare = appealSuccessView.findViewById(R.id.tvShare);
        View tvHistory = appealSuccessView.findViewById(R.id.tvHistory);
        tvOa.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        // rela has no case in onClick, so it reaches default and only dismisses.
        appealSuccessView.findViewById(R.id.rela).setOnClickListener(this);
        return appealSuccessView;
    }

    @Override
    public void onClick(View v) {
        // callback is assigned only in show(boolean, boolean, Callback), so the dialog must be
        // opened that way before an option is clicked.
        switch (v.getId()) {
            case R.id.tvOa:
                callback.onCallBack(OA);
                break;
            case R.id.tvShare:
                callback.onCallBack(TRIP);
                break;
            case R.id.tvHistory:
                callback.onCallBack(HISTORY);
                break;
            default:
                break;
        }
        // Runs for every click, including the default case.
        if (isShowing())
            dismiss();
    }

    private Callback callback;

    public interface Callback {
        void onCallBack(int type);
    }

    public void show(boolean showOA, boolean showTrip, Callback callback) {
        // Hiding is one-way: nothing here sets these views VISIBLE again, so a reused instance
        // keeps options hidden by an earlier call.
        if (!showOA) {
            tvOa.setVisibility(View.GONE);
            // The shared view element is hidden when either option is hidden.
            view.setVisibility(View.GONE);
        }
        if (!showTrip) {
            tvShare.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        this.callback = callback;
        show();
    }
}
