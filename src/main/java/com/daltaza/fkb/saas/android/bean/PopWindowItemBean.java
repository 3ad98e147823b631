/*
 * Plain serializable item with an int id, an int resDrawableId and a title, built empty or through
 * a three-argument constructor.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class PopWindowItemBean implements Serializable {
    private int id;
    private int resDrawableId;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResDrawableId() {
        return resDrawableId;
    }

    public void setResDrawableId(int resDrawableId) {
        this.resDrawableId = resDrawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PopWindowItemBean() {
    }

    /**
     * Arguments come as resDrawableId, title, id, not in field order; both ints share a type, so
     * swapping them compiles silently.
     */
    public PopWindowItemBean(int resDrawableId, String title, int id) {
        this.resDrawableId = resDrawableId;
        this.title = title;
        this.id = id;
    }

}
