/*
 * Carries the fields for creating an employee on top of BaseBean: name, account, mobile, email,
 * position, department and position level. It is a plain holder, where setters store and getters
 * return, and nothing validates or links the values.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class CreateEmployeesBean extends BaseBean {

    private String userName;
    private String erpAccount;
    private String mobile;
    /**
     * The position is an int code, while the department is kept both as a name string and as an
     * int departmentId. The two are set separately, and nothing keeps them consistent.
     */
    private int position;
    private String department;
    private String email;
    /**
     * An int id, so a department id that was never set reads 0.
     */
    private int departmentId;

    /**
     * positionLevel and positionLevelName likewise pair a number with its text, and each is set on
     * its own.
     */
    private int positionLevel;

    private String positionLevelName;

    public void setPositionLevel(int positionLevel) {
        this.positionLevel = positionLevel;
    }

    public void setPositionLevelName(String positionLevelName) {
        this.positionLevelName = positionLevelName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setErpAccount(String erpAccount) {
        this.erpAccount = erpAccount;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setDepartment(String department) {
        this.department = department;
    }



    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPositionLevel() {
        return positionLevel;
    }

    public String getPositionLevelName() {
        return positionLevelName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getErpAccount() {
        return erpAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPosition() {
        return position;
    }


    public String getDepartment() {
        return department;
    }

    public String getUserName() {
        return userName;
    }


    public String getEmail() {
        return email;
    }
}
