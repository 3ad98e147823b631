/*
 * Single callback clickPosition delivering the list of selected BaseSelectBean options.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

import java.util.List;

public interface MultipleOptionsListener {

    void clickPosition(List<BaseSelectBean> list);

}
