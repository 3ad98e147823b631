// Replacement for XPopup (com.lxj.xpopup), written from the project's callers.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

/** The options a popup is shown with, set through XPopup.Builder. */
public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasBlurBg;
    public boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean autoFocusEditText = true;
    public int maxWidth;
    public int maxHeight;
    public View atView;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
}
