// Replacement for XPopup (com.lxj.xpopup), written from the project's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A popup drawn over the activity's content: a dimmed full-size layer that holds the layout of
 * getImplLayoutId() in a container placed by the subclass. The layout is inflated and onCreate()
 * runs after the first show(), on the main thread's next turn. After dismiss() isShow() is false at
 * once; the layer is removed and onDismiss() runs on the main thread's next turn.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout popupContainer;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
        popupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getMaxWidth()), limit(heightSpec, getMaxHeight()));
            }
        };
        popupContainer.setClickable(true);
        addView(popupContainer, createContainerParams());
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int size = MeasureSpec.getSize(spec);
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max
                ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : spec;
    }

    /** Where the content sits on the screen. */
    protected abstract FrameLayout.LayoutParams createContainerParams();

    protected abstract int getImplLayoutId();

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** Puts the popup's layout into its container. */
    protected void initPopupContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, true);
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        showing = true;
        // As the library does, the popup is attached and created on the next turn of the main
        // thread, so what the caller sets on it right after show() is in place for onCreate().
        activity.getWindow().getDecorView().post(() -> {
            if (!showing || getParent() != null) return;
            if (!created) {
                created = true;
                initPopupContent();
                onCreate();
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
            }
            ViewGroup parent = activity.findViewById(android.R.id.content);
            beforeAttach(parent);
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View edit = popupInfo.autoFocusEditText ? findEditText(popupContainer) : null;
            (edit != null ? edit : this).requestFocus();
        });
        return this;
    }

    /** Lets a subclass place its content within the parent it is about to be added to. */
    protected void beforeAttach(ViewGroup parent) {
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        // As the library ends a dismissal after its animation, the popup is removed and told on
        // a later turn of the main thread, so what the caller does right after dismiss() comes
        // first. A show() in between attaches it again after that.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            onDismiss();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        });
    }

    /**
     * Hides the soft keyboard when it is open; when it is not, dismisses the popup.
     */
    public void dismissOrHideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.hideSoftInputFromWindow(getWindowToken(), 0)) return;
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!showing) onDestroy();
    }

    private static View findEditText(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
