// Replacement for XPopup (com.lxj.xpopup), written from the project's callers.
package com.lxj.xpopup.enums;

/** How a popup appears. */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
