/*
 * Pairs a LocalMedia from com.luck.picture.lib with an int status. The nested LocalMediaBean holds
 * only a path string and is separate from the localMedia field.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class PatrolImageWrapperBean implements Serializable {
    /**
     * Java serialization of this bean writes this field too, so it needs LocalMedia to be
     * Serializable.
     */
    private com.luck.picture.lib.entity.LocalMedia localMedia;
    private int status;

    public com.luck.picture.lib.entity.LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(com.luck.picture.lib.entity.LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class LocalMediaBean implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }

}
