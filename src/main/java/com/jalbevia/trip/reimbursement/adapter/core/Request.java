/*
 * The state that BaseAdapter shares with every view holder it creates: the inflater, the Handler,
 * the current parent, the arguments and a copy of the list. The parent and the arguments are
 * overwritten before each holder is created, so a holder should read them only while it is being
 * built. The list is owned by this object and is only ever refilled in place.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Request<T> implements IViewHolderRequest<T> {


    private Handler handler = null;
    private LayoutInflater layoutInflater;
    private ViewGroup parentView;
    private Bundle bundle;
    private List<T> list = null;

    @Override
    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setLayoutInflater(LayoutInflater inflater) {
        this.layoutInflater = inflater;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return this.layoutInflater;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public List<T> getList() {
        return list;
    }

    public void setArguments(Bundle arguments) {
        this.bundle = arguments;
    }

    @Override
    public Bundle getArguments() {
        return bundle;
    }

    /**
     * Copies the items into a list this object owns, which is created once and then cleared and
     * refilled on each call. As a result, a holder that got the list from getList sees the new
     * contents, not a stale copy. Passing null fails at addAll.
     */
    public void setList(List<T> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
