// Replacement for Android-PickerView's wheel (com.contrarywind), written from the project's callers.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
