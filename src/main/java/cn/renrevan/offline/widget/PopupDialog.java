/*
 * Wraps a Dialog styled R.style.dialog around an inflated layout and pins it to the bottom of the
 * screen at full width. builder must run before show, dismiss or getLayoutView, which otherwise
 * meet null fields. getLayoutView returns the inflated root so the caller can find and wire its
 * child views.
 */
package cn.renrevan.offline.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.renrevan.api.mapsdk.R;

/** A dialog that shows the given layout at the bottom of the screen. */
public class PopupDialog {

    public Context context;
    public int layoutRes;
    public Dialog dialog;
    public View layoutView;

    public PopupDialog(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public PopupDialog builder() {
        // Inflated with no parent, so the root's own layout params are dropped; setLayout below
        // supplies the width and height instead.
        layoutView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(layoutView);
        // When there is no window, the dialog keeps its default position and size.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
