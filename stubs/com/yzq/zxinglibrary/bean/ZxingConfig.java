// Plain stand-in for the QR scanning screen (com.yzq.zxinglibrary), written from the project's callers.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** Options handed to CaptureActivity under the extra "zxingConfig". */
public class ZxingConfig implements Serializable {
    private boolean showbottomLayout = true;

    public boolean isShowbottomLayout() {
        return showbottomLayout;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }
}
