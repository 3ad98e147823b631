/*
 * Shows one fee record as read-only form rows. The id read from the intent drives a single detail
 * request; its reply carries templates and saved form values, which are merged, locked against
 * edits and handed to the adapter built in initView. A loading dialog covers the request and is
 * dismissed on success and failure alike.
 */
package com.jalbevia.trip.reimbursement.state.viewDetails;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.viewdetails.ViewDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.BillOrFeeDetailBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.remote.EditCostDetailsModel;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;

import java.util.List;

/**
 * 费用详情: the fee's form, read only, loaded by the fee id the intent carries under "id".
 */
public class ViewFeeTypeState extends BaseViewDetailsState {

    /**
     * Method id sent with the detail request; onSuccessBack does not check it.
     */
    public static final int GET_DETAILS = 1;

    public ViewFeeTypeState(BaseActivity activity) {
        super(activity);
    }

    @Override
    public String getTitle() {
        return baseActivity.getResources().getString(R.string.rts_fee_details);
    }

    @Override
    public void initView() {
        adapter = new ViewDetailsAdapter(baseActivity);
        RecyclerViewUtils.create().initStatusLayout(baseActivity, adapter);
        ActionBarUtils.initActionBarTitle(baseActivity, getTitle());
    }

    @Override
    public void initData() {
        // initView has to run first, since the reply writes to adapter.
        getRomoteData();
    }

    @Override
    public void getIntentData() {
        id = baseActivity.getIntent().getStringExtra("id");
    }

    @Override
    public void getRomoteData() {
        LoadingDialogHelper.showLoad(baseActivity);
        EditCostDetailsModel model = new EditCostDetailsModel(baseActivity);
        model.setCallBack2(this);
        model.getCostInfo(id, GET_DETAILS);
    }

    @Override
    public void showView() {
    }

    @Override
    public void sumbitRomoteData() {
    }

    @Override
    public void onSuccessBack(Object response, int method) {
        LoadingDialogHelper.dismissDialog();
        // Replies of another type, or with null data, are dropped after the loading dialog closes.
        if (response instanceof BillOrFeeDetailBean && ((BillOrFeeDetailBean) response).getData() != null) {
            BillOrFeeDetailBean.DataBean data = ((BillOrFeeDetailBean) response).getData();
            showTemplates(data.getTemplateDate(), data);
        }
    }

    /**
     * Merges the saved values into the templates and shows them, none editable.
     */
    protected void showTemplates(List<Template> list, BillOrFeeDetailBean.DataBean data) {
        // A null template list leaves the adapter's current list in place.
        if (list == null) {
            return;
        }
        // Saved values are merged before editing is switched off, so each row shows its stored
        // value read only.
        TemplateUtils.templateMergeFormBody(list, data.getFormData());
        for (Template template : list) {
            template.setEdit(false);
        }
        adapter.setList(list);
    }

    @Override
    public void onFailureBack(int errorNumber, Object error) {
        // Failure only closes the loading dialog; the page stays as it was and no message is
        // shown.
        LoadingDialogHelper.dismissDialog();
    }
}
