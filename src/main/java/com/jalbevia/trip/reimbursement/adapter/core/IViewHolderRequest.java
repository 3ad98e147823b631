/*
 * Read-only view of what a row needs at creation time: its parent, inflater, handler, list and
 * arguments.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public interface IViewHolderRequest<T> {

    ViewGroup getParentView();

    void setLayoutInflater(LayoutInflater inflater);

    LayoutInflater getLayoutInflater();

    Handler getHandler();

    List<T> getList();

    Bundle getArguments();
}
