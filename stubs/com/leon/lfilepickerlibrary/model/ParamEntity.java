// Replacement for LFilePicker's ParamEntity (outside library, not served): the picker's settings, written from its callers.
package com.leon.lfilepickerlibrary.model;

import java.io.Serializable;

/**
 * path: folder to open; fileTypes: extensions shown (all when empty); fileSize with isGreater: the
 * size rule (at least / at most fileSize bytes, none when fileSize is 0 or less); mutilyMode:
 * multiple choice; chooseMode: single-mode files may be chosen; maxNum: most files (0 = no limit).
 */
public class ParamEntity implements Serializable {
    private String path;
    private String[] fileTypes;
    private boolean isGreater = true;
    private long fileSize;
    private boolean mutilyMode = true;
    private boolean chooseMode = true;
    private int maxNum;
    private int iconStyle;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String[] getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(String[] fileTypes) {
        this.fileTypes = fileTypes;
    }

    public boolean isGreater() {
        return isGreater;
    }

    public void setGreater(boolean greater) {
        isGreater = greater;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isMutilyMode() {
        return mutilyMode;
    }

    public void setMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
    }

    public boolean isChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }
}
