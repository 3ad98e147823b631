/*
 * Yes is 0 and No is 1, the reverse of a boolean-style 1/0.
 */
package com.daltaza.fkb.saas.android.common;

public class HightType {
    public static final int Yes = 0;
    public static final int No = 1;
}
