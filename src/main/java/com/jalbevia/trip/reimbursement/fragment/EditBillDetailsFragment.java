/*
 * Shows an editable invoice form inside a cost entry and handles saving, deleting and changing the
 * invoice type. It has two modes. When a billId is present, the form is loaded from the server and
 * a save updates the cached item, then finishes the activity. When there is no billId, the form
 * comes from the EditBillDetails passed in the arguments, and a save adds the item to
 * RTSCreateManager and notifies saveItemListener. All model results come back to onSuccessBack or
 * onFailureBack and are routed by task tag. mlist holds the template list shown by the adapter and
 * sent on save.
 */
package com.jalbevia.trip.reimbursement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.adapter.edit_bill.EditBillDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.BillItemBean;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.BillOrFeeDetailBean;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.EditBillDetails;
import com.jalbevia.trip.reimbursement.bean.EditBillDetailsBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.bean.VerifyStatusBean;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.dialog.SelectPhotoDialog;
import com.jalbevia.trip.reimbursement.listener.DeleteItemListener;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.listener.LoadFinishListener;
import com.jalbevia.trip.reimbursement.listener.SaveItemListener;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.remote.EditBillDetailsModel;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.jalbevia.trip.reimbursement.viewutils.SelectPhotoUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.Iterator;
import java.util.List;

/*********************************************
 * 编辑发票
 **********************************************/
public class EditBillDetailsFragment extends BaseFragment implements View.OnClickListener, BaseDialogFragment.OnClickDialogListener, HttpResultListener2, BaseAdapter.NotifyDataCodeListener {

    private EditBillDetailsAdapter adapter;
    private EditBillDetailsModel model;
    /**
     * Sent with save and delete requests.
     */
    private String costId;
    private String billId;// billId 为null 需要缓存数据
    /**
     * Filled only by the GET response, and sent with the delete request.
     */
    private String invoiceAmount;
    /**
     * Taken from the GET response, from the first form entry's value in OCR mode, or from the old
     * first template when the invoice type changes.
     */
    private String imageUrl;

    /**
     * Always the id of the first template in mlist whenever mlist is non-empty.
     */
    private int templateId;
    /**
     * The template list shown by the adapter and converted into form data on save; it is replaced
     * when the invoice type changes.
     */
    private List<Template> mlist;
    View deleteView;
    View saveView;
    TextView hintTv;

    DeleteItemListener deleteItemListener;
    SaveItemListener saveItemListener;
    LoadFinishListener loadFinishListener;

    /**
     * loadFinishListener must be set before any response arrives, because onSuccessBack calls it
     * without a null check.
     */
    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    /**
     * Used by the delete button only in the no-billId mode.
     */
    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    /**
     * Used only after a save in the no-billId mode.
     */
    public void setSaveItemListener(SaveItemListener saveItemListener) {
        this.saveItemListener = saveItemListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rts_fragment_edit_bill_details;
    }

    /**
     * Builds the no-billId mode: the form comes from the serialized EditBillDetails.
     */
    public static EditBillDetailsFragment create(String costId, EditBillDetails editBillDetails) {
        EditBillDetailsFragment fragment = new EditBillDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("costId", costId);
        bundle.putSerializable("data", editBillDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the server mode, in which the bill is fetched by billId.
     */
    public static EditBillDetailsFragment create(String costId, String billId) {
        EditBillDetailsFragment fragment = new EditBillDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("costId", costId);
        bundle.putString("billId", billId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        hintTv = (TextView) view.findViewById(R.id.hint_tv);
        deleteView = view.findViewById(R.id.btDelete);
        saveView = view.findViewById(R.id.btSave);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvRecyclerView);
        RecyclerViewUtils.create().initLinearLayout(recyclerView, getActivity());
        adapter = new EditBillDetailsAdapter(getActivity());
        adapter.setNotifyDataCodeListener(this);
        recyclerView.setAdapter(adapter);

        Bundle bundle = getArguments();
        costId = bundle.getString("costId");
        billId = bundle.getString("billId");

        model = EditBillDetailsModel.create(getActivity());
        model.setCallBack2(this);

        // The arguments decide the mode; without a billId the "data" EditBillDetails must be
        // present, since getOCRData reads it directly.
        if (hasBillId()) {
            doNetWorkGet();
        } else {
            EditBillDetails details = (EditBillDetails) bundle.getSerializable("data");
            getOCRData(details);
        }
    }

    public boolean hasBillId() {
        // True only for a non-empty billId.
        return !TextUtils.isEmpty(billId) && billId.length() > 0;
    }


    @Override
    public void initData() {
        // Makes this fragment receive the photo dialog's clicks, which arrive as tag 3 in
        // onClickDialog.
        SelectPhotoDialog.create().setOnClickDialogListener(this);
    }


    @Override
    public void initOnClick() {
        deleteView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btDelete) {
            // With a billId the delete button sends no server request; per the existing comment it
            // goes straight to the delete-success path, which removes the cached item and
            // finishes.
            if (hasBillId()) {
                onCreateBillSuccessBack();//直接调用成功删除
            } else {
                deleteItemListener.delteItem(this);
            }
        } else if (v.getId() == R.id.back) {
            showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_exit), 2);
        } else if (v.getId() == R.id.right_bar) {
            showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_del), 0);
        } else if (v.getId() == R.id.btSave) {
            // Nothing is saved when no templates are loaded; otherwise the save request goes out
            // only when the required-field check returns false.
            if (mlist != null && mlist.size() > 0) {
                //验证模板
                if (!TemplateUtils.checkTemplateMustWirte(mlist, getActivity(), null, null)) {
                    doNetWorkSave();
                }
            }
        }
    }

    /**
     * 显示提示弹框
     */
    private void showDialog(BaseDialogFragment dialogFragment, String message, int code) {
        // The code is stored under "tag", and onClickDialog switches on tag values 0, 2 and 3.
        dialogFragment.setOnClickDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("tag", code);
        dialogFragment.show(getActivity(), bundle, "");
    }

    @Override
    public void onClickDialog(int tag, int checkId, Bundle bundle) {

        switch (tag) {
            case 0://删除
                // Sends the delete for the current billId, or finishes the activity when there is
                // none.
                doNetWorkDel(billId);
                break;

            case 2://退出
                // Exit needs the confirm button; other buttons only close the dialog.
                if (checkId == R.id.tvSure) {
                    getActivity().finish();
                }
                break;

            case 3://添加发票
                selectPhoto(checkId);
                break;
        }
    }

    private void selectPhoto(int checkId) {
        // Camera capture or a gallery pick limited to one image; any other button id does nothing.
        if (checkId == R.id.tvCamera) {
            //拍照
            SelectPhotoUtils.startCamera(getActivity());
        } else if (checkId == R.id.tvPhoto) {
            //从相册中选择,只选一张
            SelectPhotoUtils.startPhoto(getActivity(), 1);
        }
    }


    /*----------------------------Get Post Set--------------------------------*/
    private void doNetWorkSave() {
        showLoad();
        // The current templates, with the user's edits, are flattened into FromBody entries; in
        // the no-billId mode billId is null here.
        List<FromBody> formData = TemplateUtils.getFormList(mlist);
        model.saveBillInfo(formData, templateId, costId, imageUrl, billId, EditBillDetailsModel.EDIT_BILL_DETAILS_SAVE_TAG);
    }

    private void showLoad() {
        LoadingDialogHelper.showLoad(getActivity());
    }

    private void doNetWorkGet() {
        showLoad();
        model.getBillInfo(billId, EditBillDetailsModel.EDIT_BILL_DETAILS_GET_TAG);
    }

    private void doNetWorkDel(String billId) {
        if (billId != null && billId.length() > 0) {
            showLoad();
            model.delBillInfo(billId, costId, invoiceAmount, EditBillDetailsModel.EDIT_BILL_DETAILS_DEL_TAG);
        } else {
            // No billId means nothing exists on the server, so the activity simply closes.
            getActivity().finish();
        }
    }

    private void doNetWorkBillType(String invoiceType) {
        showLoad();
        model.againInvoice(invoiceType, EditBillDetailsModel.EDIT_BILL_DETAILS_AGAIN_TAG);
    }


    @Override
    public void onNotifyData(Object data, int code) {
        // Code -2 from the adapter carries the chosen invoice type, and its string form is sent to
        // fetch that type's form.
        if (code == -2) {
            doNetWorkBillType(data.toString());
        }
    }

    @Override
    public void onSuccessBack(Object bean, int task) {
        loadDissmiss();
        // Reports success for every task before dispatching on the tag.
        loadFinishListener.loadFinish(true);
        //删除发票成功
        if (task == EditBillDetailsModel.EDIT_BILL_DETAILS_DEL_TAG) {
            onCreateBillSuccessBack();
        } else if (task == EditBillDetailsModel.EDIT_BILL_DETAILS_AGAIN_TAG) {
            //切换发票种类
            onCreateAgainSuccessBack(bean);
        } else if (task == EditBillDetailsModel.EDIT_BILL_DETAILS_GET_TAG) {
            //get 详情
            onGetBillInfoSuccessBack(bean);
        } else if (task == EditBillDetailsModel.EDIT_BILL_DETAILS_SAVE_TAG) {
            //保存
            onCreateSavedSuccessBack(bean);
        }
    }

    private void loadDissmiss() {
        LoadingDialogHelper.dismissDialog();
    }


    private void onCreateBillSuccessBack() {
        // Shared by server delete success and the local delete button: the cached entry for billId
        // is removed and the activity finishes with RESULT_OK.
        RTSCreateManager.getInstance().removeBillItemData(billId);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    private void onGetBillInfoSuccessBack(Object bean) {
        if (bean instanceof BillOrFeeDetailBean) {
            BillOrFeeDetailBean billTemplate = (BillOrFeeDetailBean) bean;
            BillOrFeeDetailBean.DataBean data = billTemplate.getData();
            // The server's template list and form values are merged before display, and the first
            // template's id becomes templateId.
            mlist = data.getTemplateDate();
            invoiceAmount = data.getInvoiceAmount();//金额
            List<FromBody> formDataList = data.getFormData();
            imageUrl = data.getImageUrl();
            if (mlist != null && mlist.size() > 0) {
                templateId = mlist.get(0).getTemplateId();
            }
            TemplateUtils.templateMergeFormBody(mlist, formDataList);
            adapter.setList(mlist);
        }
    }

    private void onCreateSavedSuccessBack(Object bean) {
        //保存成功
        if (bean instanceof BillItemBean) {
            BillItemData items = ((BillItemBean) bean).getData();
            // With a billId, the item's verify status is cleared, the cached item is replaced and
            // the activity finishes; without one, the item is appended to the cache and the
            // fragment stays open for its listener.
            if (hasBillId()) {
                updateVerifyStatus(items);
                RTSCreateManager.getInstance().upBillItemData(items, billId);
                MyLog.e("保存");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                RTSCreateManager.getInstance().addBillItemData(items);
                saveItemListener.saveItem(this);
                MyLog.e("添加");
            }
        }
    }

    //重置验证状态
    private void updateVerifyStatus(BillItemData items) {
        // Returns early for a null item or a null or empty status list.
        if (items == null || items.getInvoiceCheckStatusList() == null || items.getInvoiceCheckStatusList().size() == 0)
            return;

        // Every entry is removed, so a list of three statuses ends up empty.
        for (Iterator<VerifyStatusBean> iterator = items.getInvoiceCheckStatusList().iterator(); iterator.hasNext(); ) {
            VerifyStatusBean next = iterator.next();
            iterator.remove();
        }
    }

    private void getOCRData(EditBillDetails details) {
        // In OCR mode the first form entry's value is used as the image URL, and this is read only
        // when templates exist.
        mlist = details.getFormTemplate();
        List<FromBody> formData = details.getFormData();
        if (mlist != null && mlist.size() > 0) {
            FromBody fromBody = formData.get(0);

            templateId = mlist.get(0).getTemplateId();
            imageUrl = fromBody.getValue();
        }
        TemplateUtils.templateMergeFormBody(mlist, formData);
        adapter.setList(mlist);
    }

    private void onCreateAgainSuccessBack(Object bean) {
        if (bean instanceof EditBillDetailsBean) {
            EditBillDetails data = ((EditBillDetailsBean) bean).getData();
            List<Template> templateList = data.getFormTemplate();
            List<FromBody> formBodyList = data.getFormData();

            if (templateList != null && templateList.size() > 0) {
                // The image URL is read from the old first template before mlist is replaced, and
                // setBillHead also receives the old list, so mlist must be reassigned only after
                // these two calls.
                imageUrl = mlist.get(0).getFromBody().getValue();
                Template template = templateList.get(0);
                if (template != null)
                    templateId = template.getTemplateId();
            }
            TemplateUtils.templateMergeFormBody(templateList, formBodyList);
            TemplateUtils.setBillHead(templateList, mlist);
            mlist = templateList;
            adapter.setList(mlist);
        }
    }

    @Override
    public void onFailureBack(int task, Object baseBean) {
        loadDissmiss();
        if (task == EditBillDetailsModel.EDIT_BILL_DETAILS_GET_TAG) {
            // Only a failed GET is reported to loadFinishListener, and it is reported as false.
            loadFinishListener.loadFinish(false);
        }
    }


    //发票种类
    public void notifyChangedOptions(Intent data) {
        List<ComponentOptions> componentOptionsList = (List<ComponentOptions>) data.getSerializableExtra("selectOptions");

        // Exactly one chosen option is required; any other count is logged and ignored.
        if (componentOptionsList == null || componentOptionsList.size() != 1) {
            MyLog.e("componentOptionsList.size() !=1");
            return;
        }

        ComponentOptions choosedOption = componentOptionsList.get(0);
        int componnetId = choosedOption.getComponentId();

        switch (componnetId) {
            case 110001://发票种类
                //设置模板
                TemplateUtils.notifyItemChangedType(choosedOption, mlist, adapter);
                String invoiceCategory = choosedOption.getValue();

                //获取新种类表单
                doNetWorkBillType(invoiceCategory);
                break;
            case 110030://汇率
                TemplateUtils.notifyItemChangedReate(choosedOption, mlist, adapter);
                break;
            default:
                // Any other component id goes through the general option update.
                TemplateUtils.notifyItemChangedComponentOptions(choosedOption, mlist, adapter);
                break;
        }

    }
}
