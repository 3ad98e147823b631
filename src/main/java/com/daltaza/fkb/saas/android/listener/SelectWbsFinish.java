/*
 * Single no-argument callback positiveSelect, invoked without passing any data.
 */
package com.daltaza.fkb.saas.android.listener;

public interface SelectWbsFinish {


    void positiveSelect();

}
