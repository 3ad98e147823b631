/*
 * Plain serializable record for one file entry, with no BaseBean parent. It holds url, path and
 * compressPath strings, fileName and upId, int id, status and fileType, and a canDelete flag.
 * Every accessor reads or writes just its own field.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class PicBean implements Serializable {
    private String url;
    private int status;
    /**
     * Defaults to false when setCanDelete is never called.
     */
    private boolean canDelete;
    private String fileName;
    private int fileType;
    /**
     * A String id, distinct from the int id field.
     */
    private String upId;
    private int id;
    /**
     * path and compressPath are stored separately; setting one never updates the other, and either
     * may stay null.
     */
    private String path;
    private String compressPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

}
