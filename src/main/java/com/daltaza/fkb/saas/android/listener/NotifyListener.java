/*
 * Two callbacks: refresh UI with a ReimBankListBean, or add a bank.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.ReimBankListBean;

public interface NotifyListener {

    void notifyUi(ReimBankListBean bean);

    void addBank();

}
