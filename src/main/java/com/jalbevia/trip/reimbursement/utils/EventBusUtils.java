/*
 * Wraps the default EventBus: objects register and unregister through it, and each public notifier
 * posts a new Message whose what field alone carries the event, with no arg or obj. Only objects
 * already registered when a notifier runs receive that event.
 */
package com.jalbevia.trip.reimbursement.utils;

import android.os.Message;

import app.quanotec.net.basemoudel.remote.common.BaseConstantInt;

import org.greenrobot.eventbus.EventBus;

/**
 * Events of the module, each posted as an android.os.Message on the default EventBus; subscribers
 * branch on what.
 */
public class EventBusUtils {

    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unRegister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    /** 审批人选择完毕 */
    public static void selectApproveFinish() {
        post(0x00000040);
    }

    /** 报销单创建流程结束 */
    public static void finishCreate() {
        post(BaseConstantInt.CODE_CLOSE_CREATE);
    }

    /** 报销单列表刷新 */
    public static void upDateList() {
        post(BaseConstantInt.CODE_UPDATE_LIST);
    }

    /** 费用收藏变化 */
    public static void updateFeeCollect() {
        post(0x00020001);
    }

    /** 费用类型选择结束 */
    public static void finishFeeCollect() {
        post(0x00030001);
    }

    private static void post(int what) {
        // A fresh Message per post, so no state passes from one event to the next.
        Message message = new Message();
        message.what = what;
        EventBus.getDefault().post(message);
    }
}
