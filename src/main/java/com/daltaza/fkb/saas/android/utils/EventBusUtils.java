package com.daltaza.fkb.saas.android.utils;

import android.os.Message;

import com.daltaza.fkb.saas.android.bean.EmployeeManger;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Every event here is posted as an android.os.Message on the default EventBus, so any subscriber
 * taking Message receives all of them and must branch on what.
 */
public class EventBusUtils {

    /**
     * Pair each register with unRegister on the same object, or the default bus keeps a reference
     * to it.
     */
    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unRegister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void indexActivityFinish() {
        Message message = new Message();
        message.what = 4096;
        EventBus.getDefault().post(message);
    }

    public static void finishCreate() {
        Message message = new Message();
        message.what = 65545;
        EventBus.getDefault().post(message);
    }

    public static void showGroup(boolean isShow) {
        Message message = new Message();
        message.what = 2;
        // The boolean is boxed, so subscribers read obj as a Boolean.
        message.obj = isShow;
        EventBus.getDefault().post(message);
    }

    /**
     * tripCard, selectCode and selfOrder build identical messages; only the caller's code tells
     * them apart.
     */
    public static void tripCard(int event, String s) {
        Message message = new Message();
        message.what = event;
        message.obj = s;
        EventBus.getDefault().post(message);
    }

    public static void selectCode(int code, String string) {
        Message message = new Message();
        message.what = code;
        message.obj= string;
        EventBus.getDefault().post(message);
    }

    public static void selfOrder(int code, String string) {
        Message message = new Message();
        message.what = code;
        message.obj= string;
        EventBus.getDefault().post(message);
    }

    /**
     * amountChange and singleLogin post no payload, only the caller's code.
     */
    public static void amountChange(int code) {
        Message message = new Message();
        message.what = code;
        EventBus.getDefault().post(message);
    }

    public static void singleLogin(int code) {
        Message message = new Message();
        message.what = code;
        EventBus.getDefault().post(message);
    }

    public static void taxChange() {
        Message message = new Message();
        message.what = 65552;
        EventBus.getDefault().post(message);
    }

    public static void upDateList() {
        Message message = new Message();
        message.what = 65553;
        EventBus.getDefault().post(message);
    }

    public static void certificateComplete() {
        Message message = new Message();
        message.what = 65571;
        EventBus.getDefault().post(message);
    }

    /**
     * Shares 65561 with upDate(Date); subscribers must accept a null obj.
     */
    public static void upDate() {
        Message message = new Message();
        message.what = 65561;
        EventBus.getDefault().post(message);
    }

    public static void upDate(Date date) {
        Message message = new Message();
        message.what = 65561;
        message.obj = date;
        EventBus.getDefault().post(message);
    }

    /**
     * Same method name as the no-argument upDateList but a different what; type travels in arg1,
     * not obj.
     */
    public static void upDateList(int type) {
        Message message = new Message();
        message.what = 65587;
        message.arg1 = type;
        EventBus.getDefault().post(message);
    }

    public static void getList() {
        Message message = new Message();
        message.what = 65554;
        EventBus.getDefault().post(message);
    }
    public static void selectEmployee(int code, EmployeeManger.DataBean.ListBean info) {
        Message message = new Message();
        message.what = code;
        message.obj = info;
        EventBus.getDefault().post(message);
    }

    public static void getUserBankList() {
        Message message = new Message();
        message.what = 65568;
        EventBus.getDefault().post(message);
    }

    /** 审批选择审批人完毕 */
    public static void selectApproveFinish() {
        Message message = new Message();
        message.what = 64;
        EventBus.getDefault().post(message);
    }

    public static void noticeMessageRefresh() {
        Message message = new Message();
        message.what = 65570;
        EventBus.getDefault().post(message);
    }

    public static void clockInSucUpdateCalendar() {
        // Taken from the Message pool instead of constructed.
        Message msg = Message.obtain();
        msg.what = 100001;
        EventBus.getDefault().post(msg);
    }

    public static void postClockInSucUpdateCalendar() {
        Message msg = Message.obtain();
        msg.what = 100003;
        EventBus.getDefault().post(msg);
    }

    public static void updateList() {
        Message message = new Message();
        message.what = 1048593;
        EventBus.getDefault().post(message);
    }
}
