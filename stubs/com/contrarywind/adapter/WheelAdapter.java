// Replacement for Android-PickerView's wheel (com.contrarywind), written from the project's callers.
package com.contrarywind.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
