// Replacement for XPopup (com.lxj.xpopup), written from the project's callers.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Told when a popup's content is first created and when the popup is dismissed. */
public class SimpleCallback {
    public void onCreated(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
