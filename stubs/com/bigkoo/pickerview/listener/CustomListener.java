// Replacement for Android-PickerView (com.bigkoo.pickerview), written from the project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the picker's custom layout once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
