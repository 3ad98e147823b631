/*
 * Keeps the chosen bank record in one LiveData, empty at first, so screens that share this
 * ViewModel can hand a bank choice to each other and observe it.
 */
package com.daltaza.fkb.saas.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.daltaza.fkb.saas.android.bean.ReimBankListBean;

public class BankViewModel extends ViewModel {
    //银行信息
    private final MutableLiveData<ReimBankListBean> bankInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<ReimBankListBean> getBankInfoLiveData() {
        return bankInfoLiveData;
    }

}
