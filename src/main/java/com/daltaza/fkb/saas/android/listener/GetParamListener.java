/*
 * Single callback getParam carrying one int, named a second position.
 */
package com.daltaza.fkb.saas.android.listener;

public interface GetParamListener {

    void getParam(int secondPosition);

}
