/*
 * Plain Serializable value object for an entry with text, an icon resource id, a url, a type and a
 * source. Unlike the other beans here, it does not extend BaseBean. Its two filling constructors
 * each set a different subset of fields.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class QuickBean implements Serializable {
    private String text;
    private int drawableRes;
    private String url;
    private int type;
    private int source;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public QuickBean() {
    }

    /**
     * Sets only the icon and the text; url stays null and type and source stay 0. For example,
     * QuickBean(r, "Home") gives url null, type 0 and source 0.
     */
    public QuickBean(int drawableRes, String text) {
        this.drawableRes = drawableRes;
        this.text = text;
    }

    public QuickBean(String url, String text, int type, int source) {
        this.url = url;
        this.text = text;
        this.type = type;
        this.source = source;
    }

}
