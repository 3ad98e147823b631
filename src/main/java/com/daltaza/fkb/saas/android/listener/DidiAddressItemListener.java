/*
 * Single callback onItemClick receiving a View and two int arguments.
 */
package com.daltaza.fkb.saas.android.listener;

import android.view.View;

public interface DidiAddressItemListener {
    void onItemClick(View view, int arg1, int arg2);
}
