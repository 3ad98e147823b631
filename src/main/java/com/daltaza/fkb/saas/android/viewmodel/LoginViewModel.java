/*
 * Holds three observable login values, each empty until set, for screens that share this
 * ViewModel: a login type string, a list of login value strings and one more string.
 */
package com.daltaza.fkb.saas.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * @desc 登录
 */
public class LoginViewModel extends ViewModel {


    private final MutableLiveData<String> loginTypeLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<String>> loginValueListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> phoneNumberLiveData = new MutableLiveData<>();


    public MutableLiveData<String> getLoginTypeLiveData() {
        return loginTypeLiveData;
    }

    public MutableLiveData<ArrayList<String>> getLoginValueListLiveData() {
        return loginValueListLiveData;
    }


    /**
     * Returns the holder stored in phoneNumberLiveData; no other getter exposes that field.
     */
    public MutableLiveData<String> getEmployeeCodeLiveData() {
        return phoneNumberLiveData;
    }


}
