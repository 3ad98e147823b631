/*
 * Holds a department's name and int id directly on the bean rather than inside a DataBean, and
 * extends BaseBean.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class DepCodeBean extends BaseBean implements Serializable {
    private String deptName;
    private int id;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The no-argument constructor leaves deptName null and id 0. The two-argument one sets both at
     * once, for example new DepCodeBean("Sales", 7).
     */
    public DepCodeBean() {
    }

    public DepCodeBean(String deptName, int id) {
        this.deptName = deptName;
        this.id = id;
    }

}
