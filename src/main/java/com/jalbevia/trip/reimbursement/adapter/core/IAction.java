/*
 * Contract for an action bound to list rows. It is given a handler, a context, arguments and the
 * bound data list. It can run a message, trigger a full or single-row refresh, or send a code or
 * an object back through the handler.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public interface IAction<T> {
    void action(Message message);

    void action(int what);

    void notifyDataSetChanged();

    void notifyItemChanged(int position);

    void setActionId(Integer action);

    void setHandler(Handler handler);

    void setBindDateList(List<T> data);

    List<T> getBindDateList();

    void setContext(Context context);

    void setArguments(Bundle arguments);

    void notifyDataRequestCode(String code);

    public void notifyDataRequestObject(Object object, int code);
}
