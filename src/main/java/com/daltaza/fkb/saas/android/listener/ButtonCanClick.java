/*
 * Three callbacks toggling a click state, one carrying a boolean flag.
 */
package com.daltaza.fkb.saas.android.listener;

public interface ButtonCanClick {
    void canClick();

    void noCanClick();

    void canClickReimburse(boolean has );

}
