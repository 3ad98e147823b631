/*
 * Base of the detail-page states: a state fills id from the intent, builds its adapter and views,
 * fetches its record and receives the reply through HttpResultListener2, which it implements
 * itself. The shared fields are written by subclasses and read across those steps, so id has to be
 * read before the remote fetch runs.
 */
package com.jalbevia.trip.reimbursement.state.viewDetails;

import android.view.View;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.adapter.viewdetails.ViewDetailsAdapter;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.remote.BaseRemote;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One kind of detail page shown by ViewDetailsActivity: the activity hands its layout id and
 * life cycle to the state.
 */
public abstract class BaseViewDetailsState implements View.OnClickListener, HttpResultListener2 {

    protected BaseActivity baseActivity;
    protected BaseRemote baseRemote;
    /**
     * Null until a subclass assigns it.
     */
    protected ViewDetailsAdapter adapter;
    /**
     * Null until a subclass's getIntentData sets it.
     */
    protected String id;
    private int layoutId;

    public BaseViewDetailsState(BaseActivity activity) {
        this.baseActivity = activity;
        this.baseRemote = new BaseRemote(activity);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Runs before the activity's layout is set: reads what the intent carries.
     */
    public void init() {
        getIntentData();
    }

    public abstract String getTitle();

    public abstract void initView();

    public abstract void initData();

    public abstract void getIntentData();

    public abstract void getRomoteData();

    public abstract void showView();

    public abstract void sumbitRomoteData();

    public void onDestroy() {
        // The registration check lets states that never registered on EventBus call onDestroy as
        // well.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.unRegister(this);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
