/*
 * Single callback clickPosition that receives the position as a String.
 */
package com.daltaza.fkb.saas.android.listener;

public interface ClickPositionListener {

    void clickPosition(String position);
}
