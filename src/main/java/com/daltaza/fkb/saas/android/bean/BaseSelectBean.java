/*
 * Base for list choices: subclasses give the shown text and a value, and canSelect returns true
 * unless overridden.
 */
package com.daltaza.fkb.saas.android.bean;

/**
 * 选择接口
 */

public abstract class BaseSelectBean {
    /**
     * 显示的内容
     */
    public abstract String getShowContent();
    /**
     * 显示的值
     */
    public abstract String getContentValue();

    /**
     * 可以选择
     */
    public boolean canSelect(){
        return true;
    }
}
