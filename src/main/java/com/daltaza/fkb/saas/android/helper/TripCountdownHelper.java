/*
 * Counts down departure times of trip tickets shown in a NewTripAdapter. start schedules one
 * TripTask on the Timer thread. The task runs immediately and then once per minute, subtracts a
 * minute from each ticket's etd in the adapter's list, and posts the new value to a main-looper
 * Handler. The handler wraps the item and ticket positions with the remaining time in a
 * TripTimeBean and passes it to notifyItemChanged as a payload. Ticks before setAdapter do
 * nothing, and stop ends the timer permanently.
 */
package com.daltaza.fkb.saas.android.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltaza.fkb.saas.android.adapter.trip.NewTripAdapter;
import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.daltaza.fkb.saas.android.bean.TripTimeBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行程单 - 出发倒计时帮助类
 */
public final class TripCountdownHelper {

    /**
     * 一分钟毫秒数 - 单位：毫秒
     */
    private static final long ONE_MINUTE = 1000L * 60;

    /**
     * 一秒钟毫秒数 - 单位：毫秒
     */
    private static final long ONE_SECOND = 1000L;

    private NewTripAdapter adapter;

    /**
     * Guards start because a TimerTask can be scheduled only once. It is never reset, so start
     * after stop returns without scheduling.
     */
    private boolean isStart = false;

    private Timer timer;

    private TripTask tripTask;

    private Handler handler;

    public TripCountdownHelper() {
        this.timer = new Timer();
        this.tripTask = new TripTask();
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg1 is the item index in the adapter list, arg2 the ticket index within it, and
                // obj the remaining milliseconds.
                if (UPDATE_POLL == msg.what) {
                    TripTimeBean tripTimeBean = new TripTimeBean();
                    tripTimeBean.setFirstPosition(msg.arg1);
                    tripTimeBean.setSecondPosition(msg.arg2);
                    tripTimeBean.setLeftTime((long) msg.obj);
                    adapter.notifyItemChanged(msg.arg1, tripTimeBean);
                }
                return false;
            }
        });
    }

    public void setAdapter(NewTripAdapter adapter) {
        this.adapter = adapter;
    }

    public void start() {
        if(isStart){
            return;
        }
        isStart = true;
        // First run has no delay; later runs follow with a fixed one-minute delay.
        timer.schedule(tripTask, 0, ONE_MINUTE);
    }

    /**
     * Cancels the timer for good; the helper cannot be started again.
     */
    public void stop() {
        timer.cancel();
    }

    private static final int UPDATE_POLL = 1;

    public class TripTask extends TimerTask {

        @Override
        public void run() {
            if (adapter == null) {
                return;
            }

            List<TripListBean.DataBean.ListBean> datas = adapter.getList();
            if (null == datas || datas.size() <= 0) {
                return;
            }

            for (int i = 0; i < datas.size(); i++) {
                List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean> ticketInfoVoList = datas.get(i).getTravelbookticketinfoVoList();
                // Each item's ticket list is read without a null check; empty lists are skipped.
                if(ticketInfoVoList.size()<=0){
                    continue;
                }
                for (int j = 0; j < ticketInfoVoList.size(); j++) {
                    TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean temp = ticketInfoVoList.get(j);
                    long etd = temp.getEtd();
                    // Example: an etd of 150000 ms becomes 90000 and is posted, then 30000. The
                    // next tick would go negative, so 0 is stored and no message is sent.
                    if (etd > 0){
                        etd -= ONE_MINUTE;
                        if(etd <= 0){
                            temp.setEtd(0);
                        }else{
                            temp.setEtd(etd);
                            Message message = Message.obtain();
                            message.what = UPDATE_POLL;
                            message.arg1 = i;
                            message.arg2 = j;
                            message.obj = etd;
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }
}
