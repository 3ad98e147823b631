/*
 * A centered dialog with a title, a message and up to two buttons, which neither the back key nor
 * an outside touch can close. Binding a layout in setContentView hides both buttons, both dividers
 * and the button row. The positive and negative setters each show the row and pick button
 * backgrounds based on whether the other button is already visible. Either button records its
 * index, calls the caller's listener and then dismisses. getClickButtonIndex reads that index, and
 * show resets it to 0 first.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.daltaza.fkb.saas.android.R;

/**
 * 通用对话框
 */
public class RegisterFingerDialog extends Dialog {

    /**
     * Used to resolve string and color resource ids for the setters below.
     */
    private Context mContext;

    private View mLLButtonsContainer;
    private Button mBtnPositive;
    public Button mBtnNegative;
    /**
     * lineView1 is shown whenever any button is added. lineView2 is shown only while both buttons
     * are visible.
     */
    private View lineView1, lineView2;
    private TextView titleView, messageView;
    private View mContentView;

    /**
     * 0 after show until a button is pressed. The positive button stores
     * DialogInterface.BUTTON_POSITIVE (-1), and the negative button stores the caller's `which`,
     * so a caller passing 0 cannot be told apart from no click.
     */
    private int mClickButtonIndex = 0;

    /**
     * 默认点击按钮的索引
     */
    private static final int DEF_CLICK_BUTTON_INDEX = 0;

    public RegisterFingerDialog(Context context) {
        super(context, R.style.dialog_style_1);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing the default layout through the overridden setContentView binds the title,
        // message, buttons and dividers before any setter can run.
        View contentView = getDefView();
        setContentView(contentView);
        // With both flags off, the dialog closes only through the button handlers or an explicit
        // dismiss call from the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Clears the window's default background so only the inflated layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    private View getDefView() {
        mContentView = View.inflate(mContext, R.layout.view_finger_print_dialog_def, null);
        return mContentView;
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(mContentView);
        // A null view returns before the lookups, so the child fields keep pointing at the
        // previously bound layout.
        if (null == mContentView) return;
        // Any replacement layout must contain all seven ids, because a missing one leaves a null
        // field and the setVisibility calls below throw.
        titleView = mContentView.findViewById(R.id.tv_title);
        messageView = mContentView.findViewById(R.id.tv_message);
        mBtnPositive = mContentView.findViewById(R.id.btn_sure);
        mBtnNegative = mContentView.findViewById(R.id.btn_cancel);
        mBtnPositive.setVisibility(View.GONE);
        mBtnNegative.setVisibility(View.GONE);
        lineView1 = mContentView.findViewById(R.id.line_btn_content_dividing);
        lineView2 = mContentView.findViewById(R.id.line_btn_dividing);
        lineView1.setVisibility(View.GONE);
        lineView2.setVisibility(View.GONE);
        mLLButtonsContainer = mContentView.findViewById(R.id.ll_dialog);
        mLLButtonsContainer.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and routes through the View overload, so the child lookups
        // still happen.
        View contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        setContentView(contentView);
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title through the superclass and also the visible title text.
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(mContext.getString(titleId));
    }

    public RegisterFingerDialog setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public RegisterFingerDialog setMessage(@StringRes int messageResId) {
        setMessage(mContext.getString(messageResId));
        return this;
    }

    private CharSequence getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    private int getColor(@ColorRes int resId) {
        return mContext.getResources().getColor(resId);
    }

    /**
     * 快速设置按钮文字
     */
    public RegisterFingerDialog setPositiveButton(@StringRes int sureResId, final DialogInterface.OnClickListener onClickListener) {
        return setPositiveButton(getString(sureResId), onClickListener);
    }

    protected void createPositiveButton() {
        // Returns without changes if the dividers were never bound. Otherwise the background
        // choice depends on call order.
        if (lineView1 == null) return;
        mLLButtonsContainer.setVisibility(View.VISIBLE);
        lineView1.setVisibility(View.VISIBLE);
        // Example: after setNegativeButton the negative button is visible, so a later
        // setPositiveButton gives the left and right backgrounds and shows the middle divider. If
        // positive comes first, it gets the single full-width background.
        if (mBtnNegative.getVisibility() == View.VISIBLE) {
            lineView2.setVisibility(View.VISIBLE);
            mBtnPositive.setBackgroundResource(R.drawable.quanotec_tv_click_left_down);
            mBtnNegative.setBackgroundResource(R.drawable.quanotec_tv_click_right_down);
        } else {
            lineView2.setVisibility(View.GONE);
            mBtnPositive.setBackgroundResource(R.drawable.quanotec_tv_click_down);
        }
    }

    public RegisterFingerDialog setPositiveButton(CharSequence sure, final DialogInterface.OnClickListener onClickListener) {
        createPositiveButton();
        setPositiveButtonText(sure, onClickListener);
        return this;
    }

    public void setPositiveButtonText(CharSequence sure, final DialogInterface.OnClickListener onClickListener) {
        // The positive button becomes visible only here, after createPositiveButton has checked
        // the negative button, so setPositiveButtonText alone shows it without adjusting dividers
        // or backgrounds.
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(sure);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the index before calling the listener, so the listener can read
                // getClickButtonIndex, and dismisses after it returns.
                mClickButtonIndex = DialogInterface.BUTTON_POSITIVE;
                if (onClickListener != null) {
                    onClickListener.onClick(RegisterFingerDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
    }

    public RegisterFingerDialog setPositiveButtonTextColorResource(@ColorRes int colorResid) {
        return setPositiveButtonTextColor(getColor(colorResid));
    }

    public RegisterFingerDialog setPositiveButtonTextColor(int color) {
        mBtnPositive.setTextColor(color);
        return this;
    }

    /**
     * `which` is stored as the click index and passed to the listener unchanged. Callers choose
     * its value.
     */
    public RegisterFingerDialog setNegativeButton(@StringRes int cancelResId, final int which, final DialogInterface.OnClickListener onClickListener) {
        setNegativeButton(getString(cancelResId), which, onClickListener);
        return this;
    }

    public void createNegativeButton() {
        if (lineView1 == null) return;
        mLLButtonsContainer.setVisibility(View.VISIBLE);
        lineView1.setVisibility(View.VISIBLE);
        // Mirror of the positive-side check: if the positive button is already shown, both buttons
        // get the split backgrounds.
        if (mBtnPositive.getVisibility() == View.VISIBLE) {
            lineView2.setVisibility(View.VISIBLE);
            mBtnPositive.setBackgroundResource(R.drawable.quanotec_tv_click_left_down);
            mBtnNegative.setBackgroundResource(R.drawable.quanotec_tv_click_right_down);
        } else {
            lineView2.setVisibility(View.GONE);
            mBtnNegative.setBackgroundResource(R.drawable.quanotec_tv_click_down);
        }
        // The negative button is made visible only after the check above, so it cannot affect its
        // own layout choice.
        mBtnNegative.setVisibility(View.VISIBLE);
    }

    public RegisterFingerDialog setNegativeButton(CharSequence cancel, final int which, final DialogInterface.OnClickListener onClickListener) {
        createNegativeButton();
        setNegativeButtonText(cancel, which, onClickListener);
        return this;
    }

    /**
     * Does not change visibility. Called without createNegativeButton, the button stays hidden
     * from setContentView.
     */
    public void setNegativeButtonText(CharSequence cancel, final int which, final DialogInterface.OnClickListener onClickListener) {
        mBtnNegative.setText(cancel);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickButtonIndex = which;
                if (onClickListener != null) {
                    onClickListener.onClick(RegisterFingerDialog.this, mClickButtonIndex);
                }
                dismiss();
            }
        });
    }

    public RegisterFingerDialog setNegativeButtonTextColorResource(@ColorRes int colorResid) {
        return setNegativeButtonTextColor(getColor(colorResid));
    }

    public RegisterFingerDialog setNegativeButtonTextColor(int color) {
        mBtnNegative.setTextColor(color);
        return this;
    }

    public int getClickButtonIndex() {
        return mClickButtonIndex;
    }

    @Override
    public void show() {
        // Resets before showing, so a reused dialog does not report the click from its previous
        // showing.
        mClickButtonIndex = DEF_CLICK_BUTTON_INDEX;
        super.show();
    }
}
