/*
 * Tracks one picture: its URL, local and compressed paths, ids, status, progress and whether it
 * may be deleted. setProgress stores a raw float, and getProgress turns that float into display
 * text, so the stored fraction and the shown label stay separate. type starts at 1 and canDelete
 * at true; every other field starts at zero or null.
 */
package com.jalbevia.trip.reimbursement.bean;

import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;

public class PicUpBean {
    private int type = 1;
    private String imageUrl;
    private String path;
    private int id;
    private int status;
    private String compressPath;
    private int upId;
    private float progress;
    private boolean canDelete = true;

    public int getUpId() {
        return upId;
    }

    public void setUpId(int upId) {
        this.upId = upId;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getUrl and setUrl are the accessors for imageUrl.
     */
    public String getUrl() {
        return imageUrl;
    }

    public void setUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Returns a fixed label when BigDecimalUtils.isZero reports progress as zero. Otherwise
     * progress is read as a fraction: 0.456f becomes 45.6, intValue truncates that to 45, and the
     * result is "45%".
     */
    public String getProgress() {
        if (BigDecimalUtils.isZero(progress)) {
            return "正在上传";
        } else {
            return ((Float) (progress * 100)).intValue() + "%";
        }
    }

    @Override
    public String toString() {
        return "PicUpBean{" +
                "type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", path='" + path + '\'' +
                ", id=" + id +
                ", status=" + status +
                ", compressPath='" + compressPath + '\'' +
                ", upId=" + upId +
                ", progress=" + progress +
                ", canDelete=" + canDelete +
                '}';
    }
}
