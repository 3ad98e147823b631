/*
 * Holds one int code, 0x1000, which is 4096, for the local contact list.
 */
package com.daltaza.fkb.saas.android.common;

public class TrainingCenterType {
    /**
     * 本地通讯录
     */
    public final static int CONTACT_LIST = 0x1000;

}
