package com.daltaza.fkb.saas.android.event;

/**
 * Asks the home screen to select the bottom tab at startIndex.
 */
public class FragmentSwitchEvent {
    private int startIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
