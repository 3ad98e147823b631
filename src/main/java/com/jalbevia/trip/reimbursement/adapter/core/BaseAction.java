/*
 * Gives a list-bound action a handler, a data list, a context and an arguments bundle, and lets it
 * report data changes back as handler messages. The what codes it sends match the cases in
 * BaseAdapter's handler: -1 refreshes everything, -2 goes to the listener, and any other value
 * redraws the row at that position. Subclasses supply action(Message) and may override convert so
 * that items can be looked up by action id.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public abstract class BaseAction<T> implements IAction<T> {
    private Integer actionId;
    private Handler handler;
    private List<T> list;
    private Context context;

    public Integer getActionId() {
        return actionId;
    }

    Bundle bundle = null;

    @Override
    public void setActionId(Integer ac) {
        this.actionId = ac;
    }

    /**
     * Wraps the code in a pooled Message and hands it to the subclass's action(Message).
     */
    @Override
    public void action(int what) {
        Message message = Message.obtain();
        message.what = what;
        action(message);
    }

    @Override
    public void notifyDataSetChanged() {
        handler.sendEmptyMessage(-1);
    }

    /**
     * The position must be 0 or more, because -1 and -2 are the codes for a full refresh and for a
     * listener callback.
     */
    @Override
    public void notifyItemChanged(int position) {
        handler.sendEmptyMessage(position);
    }

    /**
     * Calls handleMessage directly on the calling thread rather than queuing the message. The
     * listener therefore receives the string before this method returns, with -2 as the code.
     */
    @Override
    public void notifyDataRequestCode(String code) {
        Message message = new Message();
        message.obj = code;
        message.what = -2;
        message.arg1 = -2;
        handler.handleMessage(message);
    }

    @Override
    public void notifyDataRequestObject(Object object, int code) {
        Message message = new Message();
        message.obj = object;
        message.what = -2;
        message.arg1 = code;
        handler.handleMessage(message);
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setBindDateList(List<T> data) {
        this.list = data;
    }

    @Override
    public List<T> getBindDateList() {
        return list;
    }

    public T getPositionBindData(int position) {
        return getBindDateList().get(position);
    }

    /**
     * Scans the bound list in order and returns the first item for which convert returns true.
     * Because convert returns false by default, this returns null unless a subclass overrides it.
     * The list must already be set, or datas.size() throws.
     */
    public T getActionIdBindData(int actionId) {
        List<T> datas = getBindDateList();
        for (int i = 0; i < datas.size(); i++) {
            T data = datas.get(i);
            boolean result = convert(data, actionId, i);
            if (result) {
                return data;
            }
        }
        return null;
    }

    /**
     * Hook for matching an item to an action id; the default matches nothing.
     */
    protected boolean convert(T data, int actionId, int position) {
        return false;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setArguments(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getArguments() {
        return bundle;
    }
}
