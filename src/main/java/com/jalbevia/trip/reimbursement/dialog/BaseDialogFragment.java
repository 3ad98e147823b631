/*
 * Supplies the shared set-up for the module's dialog fragments: onCreate applies the subclass
 * theme with no title, onCreateView inflates the subclass layout and keeps it so initView can look
 * up views, and onStart reshapes the window. A caller sets gravity and listener before showing,
 * then shows with optional arguments and a tag. Subclasses send their clicks through the protected
 * listener.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialog base of the module: a subclass names its layout, binds it in initView and reports clicks
 * to the OnClickDialogListener with the dialog's arguments.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Stays null until setOnClickDialogListener is called.
     */
    protected OnClickDialogListener listener;
    private View rootView;
    /**
     * Read only in onStart, so a change after the dialog has started shows only the next time
     * onStart runs.
     */
    private int gravity = Gravity.CENTER;

    public interface OnClickDialogListener {
        void onClickDialog(int tag, int viewId, Bundle bundle);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Theme of the dialog window; 0 keeps the default one.
     */
    public abstract int getDialogStyle();

    /**
     * Window animation style; 0 keeps the default one.
     */
    protected int getWindowAnimationsStyle() {
        return 0;
    }

    public void setOnClickDialogListener(OnClickDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is stored before initView runs so findViewById inside initView resolves against
        // this layout; calling findViewById before this point fails because rootView is still
        // null.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        // Only bottom-aligned dialogs are stretched to full width; other gravities keep the
        // window's own width.
        if (gravity == Gravity.BOTTOM) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (getWindowAnimationsStyle() != 0) {
            params.windowAnimations = getWindowAnimationsStyle();
        }
        window.setAttributes(params);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void close() {
        // getFragmentManager is null while the fragment is not attached, so close does nothing for
        // a dialog never shown; dismissAllowingStateLoss also works after the activity has saved
        // its state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void show(FragmentActivity activity) {
        // The class's simple name serves as the transaction tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void show(FragmentActivity activity, Bundle bundle, String tag) {
        // The arguments are set before the show transaction adds the fragment.
        setArguments(bundle);
        show(activity.getSupportFragmentManager(), tag);
    }
}
