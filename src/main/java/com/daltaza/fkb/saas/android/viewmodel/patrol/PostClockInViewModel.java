/*
 * Exposes the current time as a Long in LiveData so the dynamic task clock-in page can observe it.
 */
package com.daltaza.fkb.saas.android.viewmodel.patrol;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 动态任务打卡页viewmodel
 */
public class PostClockInViewModel extends ViewModel {

    //当前时间
    private final MutableLiveData<Long> timeLiveData = new MutableLiveData<>();

    public MutableLiveData<Long> getTimeLiveData() {
        return timeLiveData;
    }
}
