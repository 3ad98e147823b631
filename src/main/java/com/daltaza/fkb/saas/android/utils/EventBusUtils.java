/*
 * Wraps the default EventBus instance so screens can register themselves and broadcast
 * android.os.Message objects as events. Every post method builds a Message, sets its what code and
 * sometimes obj or arg1, then posts it. The code is a fixed constant from ConstantInt or
 * EventBusMsgId, or one the caller passes in. Subscribers receive all of these as the same Message
 * type and must branch on what to tell them apart. An object receives posts only while it is
 * registered.
 */
package com.daltaza.fkb.saas.android.utils;

import android.os.Message;

import com.daltaza.fkb.saas.android.bean.EmployeeManger;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unRegister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void indexActivityFinish() {
        Message message = new Message();
        message.what = ConstantInt.INDEX_ACTIVITY_LOGOUT;
        EventBus.getDefault().post(message);
    }

    public static void finishCreate() {
        Message message = new Message();
        message.what = ConstantInt.CODE_CLOSE_CREATE;
        EventBus.getDefault().post(message);
    }

    public static void showGroup(boolean isShow) {
        Message message = new Message();
        // The code here is the literal 2, not a named constant, so receivers must compare against
        // 2 directly; the flag arrives boxed as a Boolean in obj.
        message.what = 2;
        message.obj = isShow;
        EventBus.getDefault().post(message);
    }

    /**
     * tripCard, selectCode and selfOrder build identical messages, with the caller's code in what
     * and the string in obj; which method is called does not change the event.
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
     * amountChange and singleLogin post only the caller's code, leaving obj null.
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
        message.what = ConstantInt.CODE_TAX_RATE;
        EventBus.getDefault().post(message);
    }

    public static void upDateList() {
        Message message = new Message();
        message.what = ConstantInt.CODE_UPDATE_LIST;
        EventBus.getDefault().post(message);
    }

    public static void certificateComplete() {
        Message message = new Message();
        message.what = ConstantInt.CODE_CERTIFICATE;
        EventBus.getDefault().post(message);
    }

    public static void upDate() {
        Message message = new Message();
        message.what = ConstantInt.CODE_UPDATE_DATA;
        EventBus.getDefault().post(message);
    }

    /**
     * Shares CODE_UPDATE_DATA with the no-argument upDate, so a receiver tells them apart only by
     * whether obj holds a Date or is null.
     */
    public static void upDate(Date date) {
        Message message = new Message();
        message.what = ConstantInt.CODE_UPDATE_DATA;
        message.obj = date;
        EventBus.getDefault().post(message);
    }

    /**
     * Unlike upDateList(), this posts CODE_UPDATE_LIST_WITH_SEARCH and carries the type in arg1
     * rather than obj.
     */
    public static void upDateList(int type) {
        Message message = new Message();
        message.what = ConstantInt.CODE_UPDATE_LIST_WITH_SEARCH;
        message.arg1 = type;
        EventBus.getDefault().post(message);
    }

    public static void getList() {
        Message message = new Message();
        message.what = ConstantInt.CODE_GET_LIST;
        EventBus.getDefault().post(message);
    }
    /**
     * The selected employee entry is passed by reference in obj, so the receiver sees the same
     * object the sender holds.
     */
    public static void selectEmployee(int code, EmployeeManger.DataBean.ListBean info) {
        Message message = new Message();
        message.what = code;
        message.obj = info;
        EventBus.getDefault().post(message);
    }

    public static void getUserBankList() {
        Message message = new Message();
        message.what = ConstantInt.CODE_ADD_BANK;
        EventBus.getDefault().post(message);
    }

    /** 审批选择审批人完毕 */
    public static void selectApproveFinish() {
        Message message = new Message();
        message.what = ConstantInt.CODE_SELECT_FINISH;
        EventBus.getDefault().post(message);
    }

    public static void noticeMessageRefresh() {
        Message message = new Message();
        message.what = ConstantInt.CODE_REFRESH_MESSAGE;
        EventBus.getDefault().post(message);
    }

    public static void clockInSucUpdateCalendar() {
        Message msg = Message.obtain();
        msg.what = EventBusMsgId.PATROL_CLOCK_IN_UPDATE_CALENDAR;
        EventBus.getDefault().post(msg);
    }

    public static void postClockInSucUpdateCalendar() {
        Message msg = Message.obtain();
        msg.what = EventBusMsgId.PATROL_POST_CLOCK_IN_UPDATE_CALENDAR;
        EventBus.getDefault().post(msg);
    }

    /**
     * Differs from upDateList() by reading CODE_UPDATE_LIST from EventBusMsgId instead of
     * ConstantInt; receivers must compare against the constant from the matching class.
     */
    public static void updateList() {
        Message message = new Message();
        message.what = EventBusMsgId.CODE_UPDATE_LIST;
        EventBus.getDefault().post(message);
    }
}
