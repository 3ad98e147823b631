/*
 * Reuses the fee detail page's views and reply handling, changing only the title and the request,
 * which asks for the bill record instead.
 */
package com.jalbevia.trip.reimbursement.state.viewDetails;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.remote.EditBillDetailsModel;

/**
 * 票据详情: the bill's form, read only, loaded by the bill id the intent carries under "id".
 */
public class ViewBillTypeState extends ViewFeeTypeState {

    public ViewBillTypeState(BaseActivity activity) {
        super(activity);
    }

    @Override
    public String getTitle() {
        return baseActivity.getResources().getString(R.string.rts_bill_details);
    }

    @Override
    public void getRomoteData() {
        LoadingDialogHelper.showLoad(baseActivity);
        EditBillDetailsModel model = new EditBillDetailsModel(baseActivity);
        model.setCallBack2(this);
        // GET_DETAILS is the inherited request id; the reply comes back to ViewFeeTypeState's
        // onSuccessBack through setCallBack2(this).
        model.getBillInfo(id, GET_DETAILS);
    }
}
