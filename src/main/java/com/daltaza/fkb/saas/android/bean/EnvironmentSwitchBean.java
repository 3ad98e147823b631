/*
 * Wraps a Pattern as a selectable entry. Its name is copied into showName once, at construction,
 * and showName serves as both the display text and the value.
 */
package com.daltaza.fkb.saas.android.bean;

import com.daltaza.fkb.saas.android.common.Pattern;

public class EnvironmentSwitchBean extends BaseSelectBean {
    private String showName;
    private Pattern mode;

    /**
     * mode must be non-null, because mode.getName() is called here. setMode later does not refresh
     * showName.
     */
    public EnvironmentSwitchBean(Pattern mode) {
        this.showName = mode.getName();
        this.mode = mode;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public Pattern getMode() {
        return mode;
    }

    public void setMode(Pattern mode) {
        this.mode = mode;
    }

    @Override
    public String getShowContent() {
        // Returns showName, which setShowName can change independently of mode.
        return showName;
    }

    @Override
    public String getContentValue() {
        return showName;
    }


}
