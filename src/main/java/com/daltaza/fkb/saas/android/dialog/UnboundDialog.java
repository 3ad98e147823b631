package com.daltaza.fkb.saas.android.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltaza.fkb.saas.android.R;

/**
 * 功能描述:解绑提示框
 */

public class UnboundDialog extends CenterPopupView implements View.OnClickListener {

    /**
     * Optional. Without it the unbind button only closes the dialog.
     */
    private onUnBindingListener onUnBindingListener = null;

    public UnboundDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnUnBindingListener(UnboundDialog.onUnBindingListener onUnBindingListener) {
        this.onUnBindingListener = onUnBindingListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvUnbound).setOnClickListener(this);
    }

    /**
     * Both buttons close the dialog. Only tvUnbound notifies the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvUnbound) {
            // Dismisses before notifying, so the listener runs after the dialog starts closing.
            dismiss();
            if (onUnBindingListener != null) {
                onUnBindingListener.unBinding();
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_unbound;
    }

    public interface onUnBindingListener {
        void unBinding();
    }


}
