/*
 * Shows one second-level cost entry as a list of form templates and lets the user save it, save
 * and start another, delete it, or set up cost sharing. On start it either loads an existing entry
 * by the "orderNo" extra or asks the server to create a new one. Every request goes through
 * EditCostDetailsModel and comes back to onSuccessBack or onFailureBack, which dispatch on the
 * request tag. The RTSCreateManager singleton carries reimbursement ids, fee type codes, the share
 * id, the wait amount and invoice rows between this screen and others. A JSON snapshot of the
 * templates, taken shortly after loading, is compared on back to decide whether to warn about
 * unsaved changes.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.EditCostDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.BillOrFeeDetailBean;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.CostBilllSaveResultBean;
import com.jalbevia.trip.reimbursement.bean.EditCostData;
import com.jalbevia.trip.reimbursement.bean.EditCostDetailBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.remote.EditCostDetailsModel;
import com.jalbevia.trip.reimbursement.utils.ApportionUtils;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.ApportionActionUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.jalbevia.trip.reimbursement.viewutils.SelectPhotoUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.luck.picture.lib.config.PictureConfig;

import java.util.List;

/**
 * 编辑费用明细
 */
public class EditCostDetailsActivity extends BaseActivity implements HttpResultListener2, View.OnClickListener, BaseAdapter.NotifyDataCodeListener, BaseDialogFragment.OnClickDialogListener {
    /**
     * Templates from the server with their form data merged in. Stays null until a load or create
     * succeeds, and it is read by the save, the back check and the share checks.
     */
    private List<Template> list = null;
    /**
     * Created in initHandler. Any message it receives copies the current list into beforeJson,
     * whatever the message's what value.
     */
    private Handler handler;
    private EditCostDetailsAdapter adapter;
    private EditCostDetailsModel model;
    /**
     * Copied from RTSCreateManager just before a create request and sent with it.
     */
    private String reimbNo = "", id_2 = "";
    /**
     * Taken from the "orderNo" extra and replaced by the server id once a create succeeds. It is
     * then sent with save, delete, sharing and invoice-editing requests.
     */
    private String editCostId = ""; //编辑二层费用id，用于后台区分

    private String costTypeCode;//费用二级编码
    private String costTypeName; //费用二级名称
    private int templateId;//模板id
    /**
     * Set only by adapter code 300001 and passed unchanged to saveCostInfo, so it stays null until
     * the adapter reports an invoice total.
     */
    private String invoiceTax;//含税金额

    /**
     * Set to true by a successful create and to false by a successful load. It decides whether
     * confirming the unsaved-changes dialog deletes the entry on the server or just closes the
     * screen.
     */
    public boolean isCreateCostDetail = false;//是否是创建二级费用

    private String beforeJson; //加载完成时的费用信息，返回时用于判断是否有未保存的修改
    private String firstFeeTypeCode;//一级费用code
    private String shareId;//分摊id
    private Double shareTotalAmount = 0.0;  //分摊时amount_total
    /**
     * Starts at 0.0 like shareTotalAmount. After that it changes on its own: reset from
     * shareTotalAmount on load, increased by results from the sharing screen, and zeroed by
     * clearShareState.
     */
    private Double variateTotalAmount = shareTotalAmount; //可变动的总金额，主要用于多次删减后但不保存更新到其他item中

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_edit_cost_details;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing this as listener routes the action bar back button (R.id.back) to onClick.
        ActionBarUtils.initActionBarTitleShowDialog(this, getString(R.string.rts_edit_cost_details), this);

        // The adapter and model must exist before the request below, because the success callbacks
        // fill the adapter and the model reports to this activity.
        adapter = new EditCostDetailsAdapter(this);
        adapter.setNotifyDataCodeListener(this);
        RecyclerViewUtils.create().initStatusLayout(this, adapter);
        model = EditCostDetailsModel.create(this);
        model.setCallBack2(this);

        Intent intent = getIntent();
        editCostId = intent.getStringExtra("orderNo");
        isImportCollect = intent.getBooleanExtra("import", false);

        // A non-empty id that is not an import loads the existing entry. An empty id, or any
        // import from the fee collect list, creates a new entry on the server instead.
        if (editCostId != null && editCostId.length() > 0 && !isImportCollect) {
            // 编辑费用
            doNetWorkGet(editCostId);
        } else {
            doNetWorkCreate();
        }

        // The handler is created after the request is issued. The success callbacks post to it
        // with a 150 ms delay.
        initHandler();
    }

    /**
     * 初始化
     */
    private void initHandler() {
        if (Build.VERSION.SDK_INT >= 3) {
            handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // Only a non-empty list is snapshotted. Otherwise beforeJson stays null and
                    // back closes the screen without asking.
                    if (list != null && list.size() > 0) {
                        //缓存加载完成时的数据,用于返回时比较是否有修改
                        beforeJson = JsonUtils.objectToJson(list);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.btAgain).setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object t, int type) {
        // The loading dialog is dismissed for every tag, before the matching handler runs.
        LoadingDialogHelper.dismissDialog();
        switch (type) {
            case EditCostDetailsModel.CREATE_COST_INFO_TAG:
                onSuccessCreateCostInfo(t);
                break;

            case EditCostDetailsModel.SAVE_COST_INFO_TAG:
                onSuccessSaveCost(t);
                break;

            case EditCostDetailsModel.AGAIN_COST_INFO_TAG:
                onSuccessAgainCost(t);
                break;

            case EditCostDetailsModel.AGAIN_COST_GET_TAG:
                onSuccessGetCost(t);
                break;

            case EditCostDetailsModel.DEL_COST_INFO_TAG:
                onSuccessDelCost();
                break;
            case EditCostDetailsModel.DEL_2_COST_INFO_TAG:
                // After the entry is deleted, opens the second-level fee type picker with request
                // code 4098. An OK result there creates a new entry in onActivityResult.
                StartActivityUtils.jumpSecondFeeType(this, "action", 4098);
                break;
            case EditCostDetailsModel.CHECK_SHARE_CONFIG:
                getShareRegular();
                break;
        }
    }

    /**
     * 获取分摊规则
     */
    private void getShareRegular() {
        // Runs after a share-config check succeeds. Template 100011's value is used as the cost
        // id, and the share id and wait amount come from the manager, not from this screen's
        // fields.
        if (list == null) {
            return;
        }
        String apportionId = RTSCreateManager.getInstance().getShareId();
        double waitAmount = RTSCreateManager.getInstance().getWaitAmount();
        ApportionActionUtils actionUtils = new ApportionActionUtils();
        Template template = TemplateUtils.getTemplate(list, 100011);
        String costId = template.getFromBody().getValueData();
        // The sharing screen opens only when template 100011 has a non-empty value.
        if (costId != null && costId.length() > 0) {
            actionUtils.apportion(this, editCostId, apportionId, waitAmount, costId);
        }
    }

    /**
     * 删除成功
     */
    private void onSuccessDelCost() {
        // Drops the deleted entry from the manager's cost items so the caller no longer lists it.
        RTSCreateManager.getInstance().removeCostItemData(editCostId);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 再建一笔成功
     *
     * @param t
     */
    private void onSuccessAgainCost(Object t) {
        if (t instanceof CostBilllSaveResultBean) {
            CostBillBean data = ((CostBilllSaveResultBean) t).getData();
            RTSCreateManager.getInstance().addCostBillBean(data, editCostId, isCreateCostDetail);
            // Result 4101 instead of RESULT_OK tells the caller to continue with another entry
            // rather than just refresh.
            setResult(4101);
            finish();
        }
    }

    /**
     * 获取编辑费用详情
     *
     * @param t
     */
    private void onSuccessGetCost(Object t) {
        if (t instanceof BillOrFeeDetailBean) {
            // The form data is merged before the share id is read and before 9995 is copied to
            // 100013, because both reads depend on the merged values.
            isCreateCostDetail = false; //标示：只要从外部进入编辑费用是获取后台返回含有数据的二级费用详情
            BillOrFeeDetailBean.DataBean data = ((BillOrFeeDetailBean) t).getData();
            list = data.getTemplateDate();
            List<FromBody> formBody = data.getFormData();
            templateId = data.getTemplateId();
            //合并formbody到模板里便于展示
            TemplateUtils.templateMergeFormBody(list, formBody);
            TemplateUtils.setFeeType(list);

            //从模板中取出shareid
            shareId = ApportionUtils.getTeamPlateShareId(list);
            RTSCreateManager.getInstance().setShareId(shareId);
            //保存二级费用类型
            RTSCreateManager.getInstance().setScondFeeTypeprimaryKey(data.getCostTypeId());
            shareTotalAmount = data.getShareTotalAmount();
            // Runs after shareTotalAmount is replaced, so the variable total starts from the
            // server's share total.
            setVariateTotalAmount(list);
            setAmoutToPay();
            adapter.setList(list);
            // Must come after shareId and shareTotalAmount are set, since the bundle copies their
            // current values.
            setAdapterBundle(adapter); //bundle传递

            // The 150 ms delay lets the snapshot be taken after the list has been handed to the
            // adapter.
            handler.sendEmptyMessageDelayed(1, 150);
        }
    }

    /**
     * 将组件9995的值复制到组件100013
     */
    private void setAmoutToPay() {
        // Copies both value and valueData from template 9995 into template 100013. If either
        // template or its form body is missing, 100013 stays as it is.
        Template temp = TemplateUtils.getTemplate(list, 100013);
        if (temp != null && temp.getFromBody() != null) {
            FromBody s = temp.getFromBody();
            Template temp1 = TemplateUtils.getTemplate(list, 9995);
            if (temp1 != null && temp1.getFromBody() != null) {
                FromBody s1 = temp1.getFromBody();
                s.setValueData(s1.getValueData());
                s.setValue(s1.getValue());
            }
        }
    }

    /**
     *  获取可以变更的总金额
     * @param list
     */
    private void setVariateTotalAmount(List<Template> list) {
        // Resets the variable total to the share total only when template 100016 exists. Otherwise
        // the earlier value is kept.
        Template temp = TemplateUtils.getTemplate(list, 100016);
        if (temp != null && temp.getComponentId() == 100016) {
            variateTotalAmount = shareTotalAmount;
        }
    }

    @Override
    public void onFailureBack(int type, Object t) {
        // A failed delete still closes the screen, matching the success path.
        if (type == EditCostDetailsModel.DEL_COST_INFO_TAG) { //删除费用返回
            finish();
        }

        // After a failed save, both fields of template 100004 are blanked.
        if (type == EditCostDetailsModel.SAVE_COST_INFO_TAG) {
            if (list != null && list.size() > 0) {
                Template template = TemplateUtils.getTemplate(list, 100004);
                if (template != null) {
                    FromBody fromBody = template.getFromBody();
                    fromBody.setValue("");
                    fromBody.setValueData("");
                }
            }
        }

        LoadingDialogHelper.dismissDialog();
    }

    /**
     * 是否是从费用collect中进入
     */
    boolean isImportCollect = false;

    /**
     * 保存费用成功
     *
     * @param t
     */
    private void onSuccessSaveCost(Object t) {
        if (t instanceof CostBilllSaveResultBean) {
            if (!isImportCollect) {
                CostBillBean costBillBean = ((CostBilllSaveResultBean) t).getData();
                // Both branches record the saved bean in the manager and return RESULT_OK. The
                // import branch also posts the finish event and jumps to reimbursement creation.
                RTSCreateManager.getInstance().addCostBillBean(costBillBean, editCostId, isCreateCostDetail);
                setResult(Activity.RESULT_OK);
                finish();
            } else {// 从费用collect中进入，成功后，费用collect必须关闭
                EventBusUtils.finishFeeCollect();
                CostBillBean costBillBean = ((CostBilllSaveResultBean) t).getData();
                RTSCreateManager.getInstance().addCostBillBean(costBillBean, editCostId, isCreateCostDetail);
                setResult(Activity.RESULT_OK);
                StartActivityUtils.jumpCreateReimbursement(this, true);
                finish();
            }
        }
    }

    /**
     * 创建二级费用成功
     *
     * @param t
     */
    private void onSuccessCreateCostInfo(Object t) {
        if (t instanceof EditCostDetailBean) {
            isCreateCostDetail = true;
            EditCostData data = ((EditCostDetailBean) t).getData();
            // Later save, delete and sharing requests use this server id, so it has to be replaced
            // before anything else runs.
            editCostId = data.getId();   //创建时，服务器的返回的id添加到请求接口中
            list = data.getTemplateDate();
            List<FromBody> formBody = data.getContent();
            templateId = data.getTemplateId();
            //合并formbody到模板里便于展示
            TemplateUtils.templateMergeFormBody(list, formBody);
            //费用类型
            TemplateUtils.costTypeFromBody(list, costTypeCode, costTypeName);
            adapter.setList(list);

            setAdapterBundle(adapter); //bundle传递
            handler.sendEmptyMessageDelayed(1, 150);
        }
    }

    /**
     * 通过Bundle设置传递数据到明细的Adapter
     * @param adapter
     */
    private void setAdapterBundle(EditCostDetailsAdapter adapter) {
        // A null shareTotalAmount is sent as 0.
        Bundle bundle = new Bundle();
        bundle.putString("editCostId", editCostId);
        bundle.putString("shareId", shareId);
        bundle.putDouble("shareTotalAmount",shareTotalAmount==null?0:shareTotalAmount);
        adapter.setArguments(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SelectPhotoUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this); //外部定义权限处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invoice chain: 909 opens confirm (4096). Its result 4098 starts the camera, and 4099
        // opens bill editing (4100), as 188 does. A 4100 result refreshes the bill rows.
        if (requestCode == PictureConfig.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) { //外部添加发票
            StartActivityUtils.jumpAffirmPicture(this, 4096, data);
        } else if (requestCode == 4096 && resultCode == 4098) {
            //拍照发票
            SelectPhotoUtils.startCamera(this);
        } else if (requestCode == 4096 && resultCode == 4099) {
            //裁剪发票返回
            StartActivityUtils.jumpEditBillDetails(this, editCostId, "", 4100, data);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            //添加发票
            StartActivityUtils.jumpEditBillDetails(this, editCostId, "", 4100, data);
        } else if (requestCode == 4098 && resultCode == Activity.RESULT_OK) {
            //弹出选择二层费用类型返回
            doNetWorkCreate();
        } else if (requestCode == 4100 && resultCode == Activity.RESULT_OK) {
            //添加发票返回
            TemplateUtils.updateBillItem(list, adapter);
        } else if (requestCode == 4105 && resultCode == Activity.RESULT_OK) {
            //分摊设置返回
            shareId = data.getStringExtra("apportion_id");
            Double waitSub = data.getDoubleExtra("wait_apportion_amout_sub", 0);
            variateTotalAmount = BigDecimalUtils.add(variateTotalAmount, waitSub);
            MyLog.e("variateTotalAmount==" + variateTotalAmount);
            RTSCreateManager.getInstance().setShareId(shareId);
        } else if (requestCode == 4101 && resultCode == Activity.RESULT_OK) { // 选择部门返回
            // The chosen department comes back as a serialized FromBody and replaces the matching
            // template row.
            FromBody fromBody = (FromBody) data.getSerializableExtra("data");
            if (fromBody != null) {
                MyLog.e(fromBody.toString());
                TemplateUtils.notifyItemChanged(fromBody, list, adapter);
            }
        }
    }

    /**
     * 显示提醒弹窗
     *
     * @param normalDialog
     * @param message
     * @param tag
     */
    public void showDialog(BaseDialogFragment normalDialog, String message, int tag) {
        // The tag placed in the bundle comes back as dialogTag in onClickDialog.
        normalDialog.setOnClickDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("tag", tag);
        normalDialog.show(this, bundle, "");
    }

    @Override
    public void onClickDialog(int dialogTag, int actionTag, Bundle data) {
        switch (dialogTag) {
            // Tag 0 is the unsaved-changes dialog. A newly created entry is deleted on the server,
            // and either result of that delete closes the screen. An entry that was loaded is
            // simply closed.
            case 0:
                if (isCreateCostDetail) {
                    doNetWorkDel(EditCostDetailsModel.DEL_COST_INFO_TAG);
                } else {
                    finish();
                }
                break;
            case 5:
                checkDoWork(EditCostDetailsModel.SAVE_COST_INFO_TAG);
                break;
            case 6:
                // Opens the sharing screen using this screen's shareId, the manager's wait amount
                // and template 100011's value.
                ApportionActionUtils actionUtils = new ApportionActionUtils();
                Template templ = TemplateUtils.getTemplate(list, 100011);
                if (templ != null) {
                    FromBody formBody = templ.getFromBody();
                    actionUtils.apportion(this, editCostId, shareId, RTSCreateManager.getInstance().getWaitAmount(), formBody.getValueData());
                }
                break;
            case 7:
                // Sharing is cleared before the department changes, because the share setup
                // depends on the chosen department.
                clearShareState();
                Template temp = TemplateUtils.getTemplate(list, 100011);
                if (temp != null) {
                    StartActivityUtils.jumpChooseBillDepartment(this, temp.getFromBody(), 4101);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSave) {
            // Each button records an analytics event first. Save and "create another" then take
            // the same validation path and differ only in the tag, which picks the success
            // handler.
            setRecordEvent("s_home_MobileReimbursement_ExpenseDetail_save",
                    "\u9996\u9875_\u79fb\u52a8\u62a5\u9500_\u8d39\u7528\u8be6\u60c5_\u4fdd\u5b58");
            checkDoWork(EditCostDetailsModel.SAVE_COST_INFO_TAG);
        } else if (v.getId() == R.id.btAgain) {
            setRecordEvent("s_home_MobileReimbursement_ExpenseDetail_againAdd",
                    "\u9996\u9875_\u79fb\u52a8\u62a5\u9500_\u8d39\u7528\u8be6\u60c5_\u518d\u5efa\u4e00\u7b14");
            checkDoWork(EditCostDetailsModel.AGAIN_COST_INFO_TAG);
        } else if (v.getId() == R.id.back) {
            isBackShowDialog();
        }
    }

    /**
     * 判断是否需要返回回退提醒
     */
    private void isBackShowDialog() {
        // With no snapshot, the screen closes at once. Otherwise the list is serialized again, and
        // any difference in the JSON string shows dialog tag 0.
        if (beforeJson != null && beforeJson.length() > 0) {
            String afterJson = JsonUtils.objectToJson(list);
            if (!beforeJson.equals(afterJson)) {
                showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_cost_bill_del), 0);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 是否需要分摊检查
     *
     * @param actionTag
     */
    private void checkDoWork(int actionTag) {
        // A null or empty list sends nothing. The must-fill check also gets the wait amount and
        // variable total for the sharing check, and a true result stops the request.
        if (list != null && list.size() > 0) {
            if (TemplateUtils.checkTemplateMustWirte(list, this, RTSCreateManager.getInstance().getWaitAmount(), variateTotalAmount)) {
                return; //是否展示必须填写的提醒
            }
            doNetWorkSave(actionTag);
        }
    }

    /**
     * 保存或者再建一笔
     *
     * @param actionTag
     */
    private void doNetWorkSave(int actionTag) {
        LoadingDialogHelper.showLoad(this);
        List fromBodyList = TemplateUtils.getFormList(list);
        Double waitAmout = RTSCreateManager.getInstance().getWaitAmount();
        String primary = RTSCreateManager.getInstance().getsecondFee().getPrimaryKey(); //二级费用key
        // Writes the current shareId back into the templates before the form data is sent.
        ApportionUtils.setTeamplateShareId(list, shareId);

        // The wait amount is sent as an empty string when it is null or zero, and otherwise as its
        // Double text: for example, 12.5 is sent as "12.5".
        model.saveCostInfo(fromBodyList, templateId + "", editCostId, invoiceTax,
                waitAmout == null ? "" : (BigDecimalUtils.isZero(waitAmout) ? "" : waitAmout.toString()), primary, actionTag);
    }

    /**
     * 创建二级费用
     */
    private void doNetWorkCreate() {
        LoadingDialogHelper.showLoad(this);
        RTSCreateManager instance = RTSCreateManager.getInstance();
        // Clears the manager's invoice rows so the new entry starts with no invoices.
        instance.getBillItemData().clear();
        id_2 = instance.getRTSID() + "";
        reimbNo = instance.getRTSNo();
        // These fee type fields are read again in onSuccessCreateCostInfo to fill the fee type
        // template.
        costTypeCode = instance.getScondFeeTypeCode();
        costTypeName = instance.getScondFeeTypeName();
        firstFeeTypeCode = instance.getFirstFeeTypeCode();
        model.createCostInfo(costTypeCode, costTypeName, reimbNo, id_2, firstFeeTypeCode, EditCostDetailsModel.CREATE_COST_INFO_TAG);
    }

    /**
     * 编辑费用
     *
     * @param editCostId
     */
    private void doNetWorkGet(String editCostId) {
        LoadingDialogHelper.showLoad(this);
        RTSCreateManager instance = RTSCreateManager.getInstance();
        // Clears the manager's invoice rows before the entry's own details load.
        instance.getBillItemData().clear();
        id_2 = instance.getRTSID() + "";
        model.getCostInfo(editCostId, EditCostDetailsModel.AGAIN_COST_GET_TAG);
    }

    /**
     * 删除二级费用
     *
     * @param actionTag
     */
    private void doNetWorkDel(int actionTag) {
        LoadingDialogHelper.showLoad(this);
        // The delete request is sent only when a cost id is present.
        if (editCostId != null && editCostId.length() > 0) {
            model.delCostInfo(editCostId, actionTag);
        }
    }

    /**
     * 检测分摊配置
     *
     * @param actionTag
     */
    private void doNetWorkCheck(int actionTag) {
        RTSCreateManager instance = RTSCreateManager.getInstance();
        costTypeCode = instance.getScondFeeTypeCode();
        // Needs both the company id and template 100011. It sends the company id as text with the
        // second-level fee code and the department value, and success continues in
        // getShareRegular.
        Integer ruId = instance.getCreateBeanData().getCompanyId();

        Template template = TemplateUtils.getTemplate(list, 100011);
        if (ruId != null && template != null) {
            String s = template.getFromBody().getValueData();
            model.checkShareConfig(ruId + "", costTypeCode, s, actionTag);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) {
            // Redraws the rows so changes other screens made through the manager show up when the
            // user returns.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNotifyData(Object object, int code) {
        // Code 300001 carries a Double invoice total, stored as text: for example, 88.0 becomes
        // "88.0". When the manager has no invoice rows left, sharing is reset.
        if (code == 300001) { // 计算发票价税合计的金额
            invoiceTax = ((Double) object).doubleValue() + "";
            List<?> data = RTSCreateManager.getInstance().getBillItemData();
            if (data.size() == 0) {   // 没有发票
                clearShareState(); //清除分摊状态
            }
        } else if (code == 100001) { // 删除当前费用后重新选择费用类型
            // Deletes with the DEL_2 tag, so success opens the fee type picker instead of closing
            // the screen.
            doNetWorkDel(EditCostDetailsModel.DEL_2_COST_INFO_TAG);
        } else if (code == 200014) { // 检测分摊配置后进入分摊设置
            doNetWorkCheck(EditCostDetailsModel.CHECK_SHARE_CONFIG);
        }
    }

    /**
     * 清除共享状态
     */
    private void clearShareState() {
        // Resets sharing both here and in the manager, and zeroes the variable total.
        shareId = "";
        variateTotalAmount = 0D;
        RTSCreateManager.getInstance().setShareId("");
    }

    /**
     * 设置埋点事件
     *
     * @param eventId
     * @param eventName
     */
    private void setRecordEvent(String eventId, String eventName) {
        Record record = new Record();
        record.setEventId(eventId);
        record.setEventName(eventName);
        StatisticsUtils.count(record);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it goes through the same unsaved-changes check as the
        // action bar button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            isBackShowDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingDialogHelper.dismissDialog();
        // Clears the manager's sharing data so the next entry does not inherit it.
        RTSCreateManager.getInstance().clearApporttion();
    }
}
