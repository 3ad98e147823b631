/*
 * Builds a dialog from a fixed layout with a title, a message or a custom view, and up to two
 * buttons in a row at the bottom. Every constructor ends in init, which finds the views, hides the
 * button row, both buttons and both divider lines, and sets the window gravity on a transparent
 * background. The button setters reveal the row and choose backgrounds by whether the other button
 * is already visible, so setting the two in either order gives the left/right pair. Each click
 * records its button in a field that show resets and getClickButtonIndex reads.
 */
package com.evtevia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtevia.ui_components.R;

public class IOSDialog extends Dialog {
    /**
     * Zero matches neither DialogInterface.BUTTON_POSITIVE (-1) nor BUTTON_NEGATIVE (-2), so
     * reading it back means no button was pressed since the dialog was last shown.
     */
    public static final int DEF_CLICK_BUTTON_INDEX = 0;
    /**
     * Kept so the setters that take int ids can resolve strings and colours.
     */
    private Context mContext;
    private View mCustomView;
    private FrameLayout mFlCustomView;
    private View mLLButtonsContainer;
    private View mLineButtonDrividing;
    private View mLineContentButtonDrividing;
    private TextView mTvMessage;
    public TextView mTvTitle;
    private Button mBtnPositive;
    public Button mBtnNegative;
    private int mClickButtonIndex = 0;

    public IOSDialog(Context context) {
        super(context, R.style.dialog_style_1);
        // Without a theme this uses dialog_style_1 and a centred window.
        init(context, Gravity.CENTER);
    }

    public IOSDialog(Context context, int theme) {
        this(context, theme, Gravity.CENTER);
    }

    /**
     * The gravity is written into the window's layout attributes by init, so for example
     * Gravity.BOTTOM places the dialog at the bottom of the screen instead of the centre.
     */
    public IOSDialog(Context context, int theme, int gravity) {
        super(context, theme);
        init(context, gravity);
    }

    /**
     * This constructor keeps the platform's default theme and centres the window.
     */
    public IOSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context, Gravity.CENTER);
    }

    /**
     * Each constructor calls this exactly once. Cancelling by the back key or by a touch outside
     * is on by default.
     */
    private void init(Context context, int gravity) {
        this.mContext = context;
        setContentView(R.layout.quanotec_view_dialog_def);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title);
        this.mTvMessage = (TextView) findViewById(R.id.tv_message);
        this.mBtnPositive = (Button) findViewById(R.id.btn_sure);
        this.mBtnNegative = (Button) findViewById(R.id.btn_cancel);
        this.mLineContentButtonDrividing = findViewById(R.id.line_btn_content_dividing);
        this.mLineButtonDrividing = findViewById(R.id.line_btn_dividing);
        this.mLLButtonsContainer = findViewById(R.id.ll_dialog);
        this.mFlCustomView = (FrameLayout) findViewById(R.id.fl_custom_view);
        // These stay hidden until createPositiveButton or createNegativeButton shows them, so a
        // dialog with no button set has no button row at all.
        this.mLLButtonsContainer.setVisibility(View.GONE);
        this.mBtnPositive.setVisibility(View.GONE);
        this.mBtnNegative.setVisibility(View.GONE);
        this.mLineContentButtonDrividing.setVisibility(View.GONE);
        this.mLineButtonDrividing.setVisibility(View.GONE);
        Window window = getWindow();
        // When getWindow returns null, gravity and background are left as the theme sets them.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = gravity;
            window.setAttributes(attr);
        }
    }

    /**
     * Sets the platform dialog title as well as the layout's own title view; when mTvTitle is null
     * only the platform title changes.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView textView = this.mTvTitle;
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden title gives up its space in the layout.
     */
    public IOSDialog setTitleVisible(boolean visible) {
        TextView textView = this.mTvTitle;
        if (textView != null) {
            if (visible) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    @Override
    public void setTitle(int resId) {
        // Goes through setTitle(CharSequence), so both the platform title and the layout title
        // change.
        setTitle(this.mContext.getString(resId));
    }

    public IOSDialog setMessage(CharSequence message) {
        TextView textView = this.mTvMessage;
        if (textView != null) {
            textView.setText(message);
        }
        return this;
    }

    public IOSDialog setMessage(int resId) {
        setMessage(this.mContext.getString(resId));
        return this;
    }

    /**
     * resId must be a colour resource id; it is turned into a colour value through ContextCompat,
     * and a plain colour int is not a valid id, so the lookup throws.
     */
    public IOSDialog setMessageColor(int resId) {
        TextView textView = this.mTvMessage;
        if (textView != null) {
            textView.setTextColor(getColor(resId));
        }
        return this;
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so 16 means 16sp.
     */
    public void setMessageSize(int size) {
        TextView textView = this.mTvMessage;
        if (textView != null) {
            textView.setTextSize(size);
        }
    }

    private CharSequence getString(int id) {
        return this.mContext.getString(id);
    }

    private int getColor(int id) {
        return ContextCompat.getColor(this.mContext, id);
    }

    /**
     * Shows the row and content divider, then styles by the negative button: if it is visible, the
     * middle divider appears and the two buttons get the left and right backgrounds; otherwise the
     * positive button alone gets the full-width one. It does not make the positive button visible;
     * setPositiveButtonText does that, which is why the setPositiveButton overloads call this
     * first.
     */
    protected void createPositiveButton() {
        // Only this divider is checked; when it is null nothing is changed.
        if (this.mLineContentButtonDrividing == null) {
            return;
        }
        this.mLLButtonsContainer.setVisibility(View.VISIBLE);
        this.mLineContentButtonDrividing.setVisibility(View.VISIBLE);
        if (this.mBtnNegative.getVisibility() == View.VISIBLE) {
            this.mLineButtonDrividing.setVisibility(View.VISIBLE);
            this.mBtnPositive.setBackgroundResource(R.drawable.quanotec_tv_click_left_down);
            this.mBtnNegative.setBackgroundResource(R.drawable.quanotec_tv_click_right_down);
            return;
        }
        this.mLineButtonDrividing.setVisibility(View.GONE);
        this.mBtnPositive.setBackgroundResource(R.drawable.quanotec_tv_click_down);
    }

    /**
     * Resolves the string id and forwards; as with the CharSequence form, the overload without
     * isNeedDismiss dismisses after the listener runs.
     */
    public IOSDialog setPositiveButton(int resId, final DialogInterface.OnClickListener listener) {
        return setPositiveButton(getString(resId), listener);
    }

    public IOSDialog setPositiveButton(int resId, boolean isNeedDismiss, final DialogInterface.OnClickListener listener) {
        return setPositiveButton(getString(resId), isNeedDismiss, listener);
    }

    public IOSDialog setPositiveButton(CharSequence positiveText, final DialogInterface.OnClickListener listener) {
        createPositiveButton();
        return setPositiveButtonText(positiveText, true, listener);
    }

    public IOSDialog setPositiveButton(CharSequence positiveText, boolean isNeedDismiss, final DialogInterface.OnClickListener listener) {
        createPositiveButton();
        return setPositiveButtonText(positiveText, isNeedDismiss, listener);
    }

    /**
     * Calling this alone, without setPositiveButton, sets text and handler but leaves the row and
     * backgrounds as earlier calls left them. Each call replaces the previous click handler.
     */
    public IOSDialog setPositiveButtonText(CharSequence positiveText, final boolean isNeedDismiss, final DialogInterface.OnClickListener listener) {
        this.mBtnPositive.setVisibility(View.VISIBLE);
        this.mBtnPositive.setText(positiveText);
        this.mBtnPositive.setOnClickListener(v -> {
            // The index is stored before the listener runs, so the listener can already read it
            // through getClickButtonIndex.
            mClickButtonIndex = DialogInterface.BUTTON_POSITIVE;
            // The listener may be null; the click is still recorded and, with isNeedDismiss, still
            // closes the dialog.
            if (listener != null) {
                listener.onClick(IOSDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
            if (isNeedDismiss) {
                IOSDialog.this.dismiss();
            }
        });
        return this;
    }

    public IOSDialog setPositiveButtonTextColorResource(int id) {
        return setPositiveButtonTextColor(getColor(id));
    }

    public IOSDialog setPositiveButtonTextColor(int color) {
        this.mBtnPositive.setTextColor(color);
        return this;
    }

    /**
     * There is no negative overload that keeps the dialog open.
     */
    public IOSDialog setNegativeButton(int resId, final DialogInterface.OnClickListener listener) {
        setNegativeButton(getString(resId), listener);
        return this;
    }

    /**
     * Works like createPositiveButton but also makes the negative button visible, after the check
     * on the positive one. Example: setPositiveButton then setNegativeButton finds the positive
     * VISIBLE here, so the divider appears and the buttons get left and right backgrounds.
     */
    public void createNegativeButton() {
        if (this.mLineContentButtonDrividing == null) {
            return;
        }
        this.mLLButtonsContainer.setVisibility(View.VISIBLE);
        this.mLineContentButtonDrividing.setVisibility(View.VISIBLE);
        if (this.mBtnPositive.getVisibility() == View.VISIBLE) {
            this.mLineButtonDrividing.setVisibility(View.VISIBLE);
            this.mBtnPositive.setBackgroundResource(R.drawable.quanotec_tv_click_left_down);
            this.mBtnNegative.setBackgroundResource(R.drawable.quanotec_tv_click_right_down);
        } else {
            this.mLineButtonDrividing.setVisibility(View.GONE);
            this.mBtnNegative.setBackgroundResource(R.drawable.quanotec_tv_click_down);
        }
        this.mBtnNegative.setVisibility(View.VISIBLE);
    }

    public IOSDialog setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        createNegativeButton();
        return setNegativeButtonText(text, listener);
    }

    /**
     * Calling this alone skips createNegativeButton, so the button keeps its visibility, which is
     * GONE after init.
     */
    public IOSDialog setNegativeButtonText(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.mBtnNegative.setText(text);
        this.mBtnNegative.setOnClickListener(v -> {
            mClickButtonIndex = DialogInterface.BUTTON_NEGATIVE;
            if (listener != null) {
                listener.onClick(IOSDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
            // The negative button always dismisses, after its listener, whatever the listener did.
            IOSDialog.this.dismiss();
        });
        return this;
    }

    public IOSDialog setNegativeButtonTextColorResource(int id) {
        return setNegativeButtonTextColor(getColor(id));
    }

    public IOSDialog setNegativeButtonTextColor(int color) {
        this.mBtnNegative.setTextColor(color);
        return this;
    }

    /**
     * Gives -1 or -2 for the last button clicked, or 0 if none since the last show. Because
     * dismiss follows the listener, an OnDismissListener sees the button that closed the dialog.
     */
    public int getClickButtonIndex() {
        return this.mClickButtonIndex;
    }

    @Override
    public void show() {
        // Reset only when going from hidden to shown, so show on a visible dialog keeps the
        // recorded click; it is also skipped when the context is restricted.
        if (!isShowing() && !getContext().isRestricted()) {
            this.mClickButtonIndex = DEF_CLICK_BUTTON_INDEX;
        }
        super.show();
    }

    /**
     * A null view is ignored. A new view replaces any earlier one in the frame and the message is
     * hidden; nothing here shows the message again.
     */
    public void setCustomView(View customView) {
        FrameLayout frameLayout;
        if (customView != null && (frameLayout = this.mFlCustomView) != null) {
            frameLayout.removeAllViews();
            this.mFlCustomView.addView(customView);
            this.mCustomView = customView;
            this.mTvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Null until setCustomView has accepted a view.
     */
    public View getCustomView() {
        return this.mCustomView;
    }
}
