/*
 * Holds one observable approval number, empty until a caller sets it, for screens that share this
 * ViewModel.
 */
package com.daltaza.fkb.saas.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ApprovalViewModel extends ViewModel {

    private MutableLiveData<Integer> approvalNumberLiveData = new MutableLiveData<>();


    public MutableLiveData<Integer> getApprovalNumberLiveData() {
        return approvalNumberLiveData;
    }
}
