/*
 * Single no-argument callback onDismiss; nothing is passed to the listener.
 */
package com.daltaza.fkb.saas.android.listener;

public interface OnDismissListener {
    void onDismiss();
}
