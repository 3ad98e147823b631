/*
 * A details screen that hands its layout, data loading and view setup to a BaseViewDetailsState
 * chosen from the "detailsType" intent extra. preOnCreate picks the state, sets its layout id and
 * calls init. getLayoutId, initData and initView then forward to that state, so they need
 * preOnCreate to have run first. onDestroy lets the state clean up and then drops it.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.state.viewDetails.BaseViewDetailsState;
import com.jalbevia.trip.reimbursement.state.viewDetails.ViewBillTypeState;
import com.jalbevia.trip.reimbursement.state.viewDetails.ViewFeeTypeState;
import com.jalbevia.trip.reimbursement.state.viewDetails.ViewReimBurseState;

/**
 * 查看详情
 */
public class ViewDetailsActivity extends BaseActivity {

    /**
     * Used when the intent has no "detailsType" extra, which selects the fee-type state.
     */
    private int detailsType=2;// 默认为2
    BaseViewDetailsState baseViewDetailsState;

    @Override
    public int getLayoutId() {
        return baseViewDetailsState.getLayoutId();
    }

    @Override
    public void initData() {
        baseViewDetailsState.initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseViewDetailsState.initView();
    }

    @Override
    public void initOnClick() {
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        detailsType = getIntent().getIntExtra("detailsType",detailsType);
        // 1 gives the reimbursement state with the plain details layout. 2 gives the fee-type
        // state and 3 the bill-type state, both with the image layout. Any other value, for
        // example 5, falls back to the same setup as 1.
        switch (detailsType){
            case 1:
                baseViewDetailsState = new ViewReimBurseState(this);
                baseViewDetailsState.setLayoutId(R.layout.rts_activity_view_details);
                break;
            case 2:
                baseViewDetailsState = new ViewFeeTypeState(this);
                baseViewDetailsState.setLayoutId(R.layout.rts_activity_view_details_image);
                break;
            case 3:
                baseViewDetailsState = new ViewBillTypeState(this);
                baseViewDetailsState.setLayoutId(R.layout.rts_activity_view_details_image);
                break;
            default:
                baseViewDetailsState = new ViewReimBurseState(this);
                baseViewDetailsState.setLayoutId(R.layout.rts_activity_view_details);
                break;
        }
        // init runs after the layout id is set, so the state already has its layout when
        // getLayoutId is called.
        baseViewDetailsState.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The state's own cleanup runs after the activity's. The reference is then cleared, so the
        // state is not used after destroy.
        baseViewDetailsState.onDestroy();
        baseViewDetailsState = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void upDateList(){
    }
}
