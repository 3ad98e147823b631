/*
 * Holds two observable dates for the patrol calendar: one for the selected event date so other UI
 * can follow it, and one set on page changes to carry the date along.
 */
package com.daltaza.fkb.saas.android.viewmodel.patrol;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Date;

/**
 * 用于监听日历日期和页面的变化
 */
public class PatrolCalendarViewModel extends ViewModel {

    //用于事件日期变化的监听，方便其他UI进行联动
    private MutableLiveData<Date> dateChangeLiveData = new MutableLiveData<>();

    //用于监听页面变化，方便传递日期
    private final MutableLiveData<Date> pageChangeLiveData = new MutableLiveData<>();

    public MutableLiveData<Date> getDateChangeLiveData() {
        return dateChangeLiveData;
    }

    public MutableLiveData<Date> getPageChangeLiveData() {
        return pageChangeLiveData;
    }
}
