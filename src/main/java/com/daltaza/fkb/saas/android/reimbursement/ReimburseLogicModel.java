/*
 * Drives the reimbursement form screen as a controller between ReimburseModel, the shared managers
 * and a ReimburseCreateAdapter. Network replies arrive in onSuccessBack, keyed by task code, and
 * are written into modelData (the template's component list), into fields such as the dates,
 * people and orders, and into the ReimbursementManager and AmountManager singletons. User input
 * comes back through the adapter's click, delete and picture callbacks, the date and amount
 * dialogs, the select menu, onActivityResult and EventBus messages. Each of these writes into the
 * row remembered by the last onItemClick. Date and cost changes run getRoundTripTravelTime, which
 * re-derives the start and end dates, and then compute, whose reply handelBean or handelAllBean
 * applies. saveData checks the form and upService sends it as a draft (type 10) or a submit (type
 * 11); attachRecyclerView must run before any reply or click arrives, because almost every path
 * uses the adapter.
 */
package com.daltaza.fkb.saas.android.reimbursement;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.SelectReimbursementActivity;
import com.daltaza.fkb.saas.android.adapter.reimburse.ReimburseCreateAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.bean.SubsidyComputeAllBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.SubsidyResultBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.dialog.CuscomerBottomPop;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.ButtonCanClick;
import com.daltaza.fkb.saas.android.listener.OnItemDeleteListener;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.template.ReimbursementCommit;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.ReimburseExplainDialog;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for the adapter's row clicks, deletions and picture taps,
 * for both date dialogs and for the amount dialog. Every one of these callbacks writes into
 * tempComponentListBean and tempContent, which onItemClick sets, so a dialog result always lands
 * on the row whose click opened that dialog.
 */
public class ReimburseLogicModel implements OnItemClickListener, DateMonthDialog.ChooseDateListener, DateTimeDialog.OnDateTimeSetListener,
        AmountCNYDialog.OnInputCompleteListener, OnItemDeleteListener, AddPictureListener {
    private final Activity activity;
    private final FormDataErrorHelper dataErrorHelper;
    /**
     * Upper bound on attachments, taken from the maxlen of component 11014 or 11028 in initType.
     * addPic subtracts the current size of the class-level PICTURE_BEAN_LIST to get the number of
     * free slots.
     */
    private int maxSelect;
    private ReimburseModel reimburseModel;
    /**
     * The template whose component list is the form itself. Replies and user edits write data and
     * value into its components, upService serialises it with Gson, and isUnchanged compares its
     * toString with beforeData. Most methods return early while it is null.
     */
    private ApplyDetailBean.DataBean modelData;
    private ReimbursementListBean reimbursementListBean;
    private AmountCNYDialog amountCNYDialog;
    private DateMonthDialog dateMonthDialog;
    private DateTimeDialog dateTimeDialog;
    private IOSDialog selectPrompt;
    /**
     * Holds 10 for a draft save or 11 for a submit. saveData and the bank-check dialog buttons set
     * it, and upService reads it to choose auditState and the endpoint.
     */
    private int type;
    private IOSDialog iosDialog;
    /**
     * The linked application. Its start and end timestamps bound every date the user can pick in
     * onDateSet and callChooseCalendarDate, and they seed the defaults in setDefaultDate and
     * getRoundTripTravelTime, so it must be set before any of those run.
     */
    private ApplyListBean.DataBean.ResultBean resultBean;
    private RecyclerView recyclerView;
    /**
     * Template id. It is sent as templateId on save and submit, and as a string to the subsidy
     * compute request and the subsidy page.
     */
    private int id;
    /**
     * Order number of the linked application. upService sends it as tripOrderNo, and it keys the
     * advance payment and subsidy requests; GET_MODE loads the form rows only when it is
     * non-empty.
     */
    private String tripNum;
    private ApplyCommonBean profitCenterData;
    private List<ApplyCommonBean.DataBean.ListBean> costTypeData;
    /**
     * Content view of the row that was last clicked. Dialog and page results set its text
     * directly, as well as the component's data.
     */
    private TextView tempContent;
    /**
     * Component of the row that was last clicked. Every dialog, menu and page result writes its
     * value and data into this component, so a result that arrives after another row was clicked
     * lands on that other row.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean tempComponentListBean;
    private ReimburseCreateAdapter adapter;
    private SelectListMenu selectListMenu;
    /**
     * People offered for selection. GET_APPLY_DETAIL and GET_DETAIL append to it, clearData
     * empties it, and SelectReimbursementActivity receives it as JSON.
     */
    private ArrayList<ActType> reimbursePerson = new ArrayList<>();
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> meetingList;
    /**
     * Holds the value of component 11004, compared only against "Y". It is read from the template
     * in initType, from trainFoodFlag, and from menu picks in checkMeetingSelect.
     */
    private String train;
    /**
     * Holds the value of component 11005. When either this or train equals "Y",
     * setUnifiedArrange(true) is passed to the manager.
     */
    private String lodging;
    /**
     * Orders from the advance payment replies and from component 11006. setOrder pushes them into
     * the form, and getRoundTripTravelTime derives the trip dates from their departure and arrival
     * times.
     */
    private List<OrderBean.DataBean> paymentList = new ArrayList<>();
    /**
     * Number of this reimbursement. It is null while the form is new and is set by setOrderNo or
     * by a submit reply. When present, upService sends it, statistics events count the click as a
     * draft edit, and it is preferred over tripNum for GET_MODE_NEW.
     */
    private String orderNo;
    private ButtonCanClick buttonCanClick;
    private ReimbursementCommit reimbursementCommit;
    /**
     * Trip start shown in component 11023. compute, clickSupplement and every day count read it,
     * so these need it non-null.
     */
    private Date startData;
    /**
     * Trip end shown in component 11024. The date callbacks keep it at or after startData.
     */
    private Date endData;
    private ActType flowActType;
    private UserManager userManager;
    private PictureSelectUtils picMenu;
    /**
     * compute sends a request only when this is true. GET_MODE, GET_DETAIL and GET_MODE_NEW each
     * refresh it from the server.
     */
    private boolean autoFLag = false;
    /**
     * getRoundTripTravelTime does nothing while this is 0. It is refreshed together with autoFLag.
     */
    private int automaticUpdateTime = 0;
    /**
     * Set to true by the DETAIL_GET_ORDER and AdvancePayment replies and reset to false when a new
     * application is linked. saveData refuses a submit while it is false.
     */
    private boolean paymentSuccess = false;
    private ClearHelper clearHelper = new ClearHelper();
    private SetDataHelper setDataHelper = new SetDataHelper();
    private String currentCostCenterName = "";
    private String currentCostCenterId = "";

    /**
     * Application start range. getRoundTripTravelTime replaces a derived start that falls outside
     * startData_apply..endData_apply with this value.
     */
    private Date startData_apply;
    /**
     * Application end range, used the same way for the derived end date. A manual edit of the end
     * date moves it too.
     */
    private Date endData_apply;
    private ReimbursementManager reimbursementManager;
    /**
     * 开始时间是否人工修改过
     */
    private int startDateModified = 0;
    /**
     * 结束时间是否人工修改过
     */
    private int endDateModified = 0;
    /**
     * 新建 1  or 详情 0 进入
     */
    private int creatType = 1;

    /**
     * Last SAVE or SUBMIT reply. Task 1000 reads its order number and flow object again.
     */
    private SubmitBean submitBean;
    /**
     * Snapshot of modelData.toString() taken when the form loaded. It stays null until a GET_MODE
     * or GET_DETAIL reply arrives.
     */
    private String beforeData;
    /**
     * Taken from the first otherprop entry of component 11023. When it is false, onDateSet rejects
     * an end time earlier than now and a start time later than now.
     */
    private boolean isBeforeNow;
    /**
     * When the form was opened from a detail (creatType 0), the first compute call only clears
     * this flag and returns. The first trigger after loading therefore keeps the stored subsidy,
     * and later calls run normally.
     */
    private boolean isComputeMoneyFirst = true;
    /**
     * The same one-time skip, applied to getRoundTripTravelTime so the stored dates of a detail
     * survive the first trigger.
     */
    private boolean isComputeTimeFirst = true;
    /**
     * VALIDATE_BANK reply. checkBankResult branches on its statusCode, either right away or after
     * a flow starter has been chosen.
     */
    private SubmitBean bankCheckBean;
    /**
     * Becomes true once initType meets component 11022. Only then does setDefaultPayee go on to
     * request the payees' bank list.
     */
    private boolean settingPayee;
    /**
     * Becomes true when the template has component 11000. COMPUTE replies then go to handelBean,
     * which handles one person, instead of handelAllBean.
     */
    private boolean isSingleReimbursePerson = false;
    private CuscomerBottomPop cuscomerBottomPop = null;
    private boolean hasEconomizeFee;
    /**
     * Saved per-person subsidy links from GET_DETAIL. initType copies their manual-fee flag and
     * schedule relation id onto the act types with a matching user id.
     */
    private List<SubsidyRelationBean> subsidyRelationBeanList;

    /**
     * Registers with the event bus so that selfDataChange receives messages. It also builds every
     * reusable dialog once; they are shown again later rather than rebuilt.
     */
    public ReimburseLogicModel(final Activity activity, ReimburseModel model) {
        this.activity = activity;
        reimburseModel = model;
        EventBusUtils.register(this);
        reimbursementManager = ReimbursementManager.getInstance();
        userManager = UserManager.getInstance(activity);

        selectListMenu = new SelectListMenu(activity);
        selectListMenu.addListener(new SelectMenuItemClick());

        // 获取ios 对话框
        selectPrompt = new IOSDialog(activity);
        selectPrompt.setTitle("");
        dataErrorHelper = new FormDataErrorHelper(activity);
        // Confirming swaps the two flags: whichever of train and lodging was "Y" becomes "N", and
        // the other becomes "Y". Example: train "Y" and lodging "N" become train "N" and lodging
        // "Y". The loop then finds the meetingList option valued "N" (starObj) and the one valued
        // "Y" (endObj), and the adapter applies both.
        selectPrompt.setPositiveButton("是", (dialog, which) -> {
            if ("Y".equals(train)) {
                train = "N";
                lodging = "Y";
            } else if ("Y".equals(lodging)) {
                lodging = "N";
                train = "Y";
            }

            ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean starObj = null, endObj = null;
            // meetingList is the option list of component 11004 or 11005. onItemClick sets it
            // before this prompt can appear.
            for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean obj : meetingList) {
                if (obj.getValue().equals(train)) {
                    starObj = obj;
                } else if (obj.getValue().equals(lodging)) {
                    endObj = obj;
                }
            }
            adapter.meetingAndLodging(starObj, endObj);

        });
        selectPrompt.setNegativeButton("否", null);

        // 获取日期选择器
        dateMonthDialog = new DateMonthDialog(activity);
        dateMonthDialog.setChooseDateListener(this);
        dateTimeDialog = new DateTimeDialog(activity);
        // DATE_TIME mode serves components whose date format contains "HH". DateMonthDialog serves
        // formats that have a date only.
        dateTimeDialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        dateTimeDialog.setOnDateTimeSetListener(this);

        // 获取款额输入器
        amountCNYDialog = new AmountCNYDialog(activity);
        amountCNYDialog.setOnInputCompleteListener(this);

        picMenu = new PictureSelectUtils(activity);

        // One-button notice shown after an application is linked. The negative button is hidden
        // and the dialog can't be cancelled, so only the "i_see" button closes it.
        iosDialog = new IOSDialog(activity);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.reimburse_with_apply_alert);
        iosDialog.setMessageSize(14);
        iosDialog.setCancelable(false);
        iosDialog.mBtnNegative.setVisibility(View.GONE);
        iosDialog.setPositiveButton(R.string.i_see, (dialog, which) -> iosDialog.dismiss());
    }

    /**
     * 1 means a new form and 0 means one opened from a detail. It must be set before the first
     * compute or getRoundTripTravelTime call, or the one-time skip for details will not apply.
     */
    public void setCreatType(int creatType) {
        this.creatType = creatType;
    }

    //增加点击监听事件
    public void addButtonClick(ButtonCanClick buttonCanClick) {
        this.buttonCanClick = buttonCanClick;
    }

    /**
     * 清理险种等信息
     */
    private void clearCode() {
        // Runs after the profit centre changes. The helper wipes the dependent values in
        // modelData, and the adapter hides the insurance rows and redraws.
        clearHelper.clearCode(modelData);
        adapter.clearShowInsurance(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示关联申请单提示弹框
     */
    public void reimburseWithApplyAlert() {
        // Does nothing once the activity is finishing, because a dialog shown on a finishing
        // window cannot be displayed.
        if (iosDialog != null && !activity.isFinishing()) {
            iosDialog.show();
        }
    }

    /**
     * 生成新适配器附加到视图上
     *
     * @param recyclerView 展示视图
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        // Must be called before any reply or click reaches this object. It keeps recyclerView so
        // that clearData can later swap in a fresh adapter with the same three listeners.
        adapter = new ReimburseCreateAdapter(activity);
        recyclerView.setAdapter(adapter);
        this.recyclerView = recyclerView;
        adapter.addListener(this);
        adapter.addDeleteListener(this);
        adapter.addPicListener(this);
    }

    /**
     * 清理数据
     */
    private void clearData() {
        // A new adapter drops all row and header state at once. The listeners are attached again
        // exactly as in attachRecyclerView, or clicks, deletions and picture taps would stop
        // arriving.
        adapter = new ReimburseCreateAdapter(activity);
        adapter.addListener(this);
        adapter.addDeleteListener(this);
        adapter.addPicListener(this);
        recyclerView.setAdapter(adapter);

        // After the adapter swap, the people, the selected row, the cost type cache, orderNo and
        // the template values are reset. Auto-compute and the manager's subsidy are cleared as
        // well, so the next application starts from empty totals.
        reimbursePerson.clear();
        tempComponentListBean = null;
        costTypeData = null;
        orderNo = null;
        clearHelper.clearAll(modelData);
        reimbursementManager.setAutoCompute(false);

        reimbursementManager.clearSubsidy();
    }


    /**
     * Dispatches network results by task code. Codes SAVE and SUBMIT match the type passed to save
     * and submit in upService. Codes BANK_LIST, BANK_FOR_ONE, DETAIL_GET_ORDER and GET_MODE_NEW
     * match the codes passed in the calls made in this class.
     */
    public void onSuccessBack(Object s, int task) {
        switch (task) {
            // Template for a new form. Returning on null data leaves all other state untouched.
            case ReimburseModel.GET_MODE:
                ApplyDetailBean.DataBean data = ((ApplyDetailBean) s).getData();
                modelData = data;
                if (modelData == null) {
                    return;
                }
                autoFLag = modelData.isAutoFlag();
                automaticUpdateTime = modelData.getAutomaticUpdateTime();
                id = modelData.getId();
                // Orders that arrived before the template are applied here, because setOrder
                // returns early while modelData is null.
                if (paymentList.size() > 0) {
                    setOrder();
                }
                // initType must run before adapter.addData. It sets row types and styles and fills
                // the managers the rows read from.
                initType();

                // Dates and the payee list are filled only when the person list from task
                // GET_APPLY_DETAIL has already arrived. Otherwise task GET_APPLY_DETAIL fills them
                // itself.
                if (reimbursePerson != null && reimbursePerson.size() > 0) {
                    setDefaultDate(reimbursementListBean.getData().getPayeeList(), train);
                }

                // 有行程单号才加载表单数据
                if (!TextUtils.isEmpty(tripNum)) {
                    adapter.addData(modelData);
                }
                // Taken after initType has rewritten some components, so isUnchanged compares
                // against the form as displayed.
                beforeData = modelData.toString();
                adapter.setSubsidyComputeWay(modelData.getSubsidyComputeWay());
                break;
            // The list is kept so that later clicks on component 11001 open the menu without
            // another request. An empty list shows the server's message instead of the menu.
            case ReimburseModel.Profit_center:
                profitCenterData = (ApplyCommonBean) s;
                if (profitCenterData.getData().getList().size() == 0) {
                    ToastUtils.show(profitCenterData.getMsg());
                    return;
                }
                selectListMenu.setCommonData(profitCenterData.getData().getList());
                selectListMenu.show();
                break;
            case ReimburseModel.COST_TYPE:
                ApplyCommonBean costTypeData = (ApplyCommonBean) s;
                this.costTypeData = costTypeData.getData().getList();
                if (this.costTypeData.size() == 0) {
                    ToastUtils.show(costTypeData.getMsg());
                    return;
                }
                // The selector receives the currently chosen cost centre name and id so it can
                // mark them. tempComponentListBean must still be the row that made the request.
                JumpActivityUtils.jumpReimburseSelectCostCenterActivity(tempComponentListBean.getComponentId(), activity, costTypeData,
                        currentCostCenterName, currentCostCenterId);
                break;

            // Loads a saved reimbursement: template, application dates, trip number, auto flags,
            // people, risk result and subsidy links. subsidyRelationBeanList is set before
            // initType because initType reads it to restore the manual-fee flags.
            case ReimburseModel.GET_DETAIL:
                LoadingDialogHelper.dismissDialog();
                ReimbursementResultBean reimbursementResultBean = (ReimbursementResultBean) s;
                id = reimbursementResultBean.getTemplateId();
                resultBean = reimbursementResultBean.getResultBean();

                // Both application bounds come from the saved application. getRoundTripTravelTime
                // later clamps derived dates to them.
                startData_apply = new Date(resultBean.getStartDate());
                endData_apply = new Date(resultBean.getEndDate());
                this.tripNum = resultBean.getOrderNo();
                modelData = reimbursementResultBean.getModelData();
                autoFLag = reimbursementResultBean.isAutoFlag();
                automaticUpdateTime = reimbursementResultBean.getAutomaticUpdateTime();
                adapter.setSubsidyComputeWay(reimbursementResultBean.getSubsidyComputeWay());

                // When the template is missing, the flags above are already set, but no people or
                // rows are added.
                if (modelData == null) {
                    return;
                }
                reimbursePerson.addAll(reimbursementResultBean.getActList());

                // 添加根据行程单创建
                adapter.addApplyData(resultBean);
                adapter.setRiskResult(reimbursementResultBean.getRiskListBean());
                subsidyRelationBeanList = reimbursementResultBean.getSubsidyRelationBeanList();
                initType();
                adapter.addData(modelData);

                beforeData = modelData.toString();
                // Task DETAIL_GET_ORDER answers this call. It marks payment as loaded, which
                // saveData requires before a submit.
                reimburseModel.getAdvancePayment(tripNum, ReimburseModel.DETAIL_GET_ORDER);

                break;
            // People and defaults of a newly linked application. The first selectable person seeds
            // the ERP values, the train flag comes from trainFoodFlag, and the payees and dates
            // are filled last.
            case ReimburseModel.GET_APPLY_DETAIL:
                reimbursementListBean = (ReimbursementListBean) s;
                reimbursePerson.addAll(reimbursementListBean.getData().getUserList());
                reimbursementManager.setActTypesFilt(reimbursePerson);

                // Only the first selectable person is passed to setDefaultERP. The loop stops
                // there.
                for (ActType actType : reimbursePerson) {
                    if (actType.isCanSelect()) {
                        setDefaultERP(actType, reimbursementListBean);
                        break;
                    }
                }

                // true gives "Y" and false gives "N". A null flag leaves any value already read
                // from the template unchanged.
                Boolean trainFoodFlag = reimbursementListBean.getData().getTrainFoodFlag();
                if (trainFoodFlag != null) {
                    train = trainFoodFlag ? "Y" : "N";
                }
                reimbursementManager.setUnifiedArrange(
                        "Y".equals(train)
                                || "Y".equals(lodging));
                // 险种
                ReimbursementListBean.DataBean.CostMemoryTypeBean costMemoryType = reimbursementListBean.getData().getCostMemoryType();
                // The memory value is itself a JSON object. The insurance rows are shown only when
                // its inner "value" equals "6". A parse failure is logged and leaves the insurance
                // rows as they were.
                if (costMemoryType != null && !TextUtils.isEmpty(costMemoryType.getValue())) {
                    String insuranceValue = costMemoryType.getValue();
                    try {
                        JSONObject jsonObject = new JSONObject(insuranceValue);
                        String value = jsonObject.getString("value");
                        adapter.setShowInsurance("6".equals(value));
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
                // setDefaultPayee requests bank accounts only if settingPayee is already true,
                // that is only if initType saw component 11022 before this reply.
                setDefaultPayee(reimbursePerson);
                setDefaultDate(reimbursementListBean.getData().getPayeeList(), train);
                break;
            // The screen closes, after refreshing the list and showing the message, only when the
            // reply carries an order number. Otherwise it stays open without a message.
            case ReimburseModel.SAVE:
                LoadingDialogHelper.dismissDialog();
                submitBean = (SubmitBean) s;
                if (submitBean.getData() != null) {
                    if (submitBean.getData().getOrderNo() != null) {
                        EventBusUtils.upDateList();
                        ToastUtils.show(((BaseBean) s).getMsg());
                        activity.finish();
                    }
                }
                break;
            // With no flow object, the page jumps to the new reimbursement's detail and closes.
            // Otherwise it opens the approver chooser and enables the buttons again, so the user
            // can still act here on return.
            case ReimburseModel.SUBMIT:
                ((BaseActivity) activity).loadNotDelayedDismiss();
                EventBusUtils.upDateList();
                submitBean = (SubmitBean) s;
                if (submitBean.getData() != null) {
                    if (submitBean.getData().getOrderNo() != null) {
                        ToastUtils.show(((BaseBean) s).getMsg());
                        orderNo = submitBean.getData().getOrderNo();
                        if (submitBean.getData().getFlowObject() == null) {
                            JumpActivityUtils.jumpReimburseDetail(activity, orderNo, 5, String.valueOf(3));
                            activity.finish();
                            return;
                        }
                        JumpActivityUtils.jumpChooseApprovePerson(activity, JsonUtils.objectToJson(submitBean), 3);
                        buttonCanClick.canClick();
                    }
                }
                break;
            case 1000:
                // This reuses submitBean from an earlier task SAVE or SUBMIT reply, so it must not
                // arrive before one of those.
                ToastUtils.show(((BaseBean) s).getMsg());
                orderNo = submitBean.getData().getOrderNo();
                if (submitBean.getData().getFlowObject() == null) {
                    JumpActivityUtils.jumpReimburseDetail(activity, orderNo, 5, String.valueOf(3));
                    activity.finish();
                    return;
                }
                JumpActivityUtils.jumpChooseApprovePerson(activity, JsonUtils.objectToJson(submitBean), 3);
                buttonCanClick.canClick();
                break;
            // Shows the server message, refreshes the list and closes the screen without
            // inspecting the reply any further.
            case 1001:
                ToastUtils.show(((BaseBean) s).getMsg());
                EventBusUtils.upDateList();
                activity.finish();
                break;
            // The bank accounts for the chosen payees go into the manager, and the redraw lets the
            // payee rows show them.
            case ReimburseModel.BANK_LIST:
                LoadingDialogHelper.dismissDialog();
                reimbursementManager.setBankList((PayeeBankListBean) s);
                adapter.notifyDataSetChanged();
                break;
            // When the reply asks for a choice of flow starter, the ReimbursementCommit listener
            // set up in saveData takes over. It stores flowActType and then calls checkBankResult
            // itself.
            case ReimburseModel.VALIDATE_BANK://校验款项
                LoadingDialogHelper.dismissDialog();
                bankCheckBean = (SubmitBean) s;
                if (bankCheckBean.getData() != null) {
                    if (bankCheckBean.getData().isShowPersonList()) {
                        //显示可选流程发起人
                        reimbursementCommit.selectFlowPerson();
                        break;
                    }
                }
                checkBankResult();
                break;
            // Only the first account in the list is used as the current user's payee. An empty or
            // missing list leaves the previous one in place.
            case ReimburseModel.BANK_FOR_ONE:
                LoadingDialogHelper.dismissDialog();
                PayeeBankListBean info = (PayeeBankListBean) s;
                List<PayeeBankListBean.DataBean.ListBean> list = info.getData().getList();
                if (list == null || list.size() == 0) {
                    return;
                }
                reimbursementManager.setPayeeForOneBeans(list.get(0));
                adapter.notifyDataSetChanged();
                break;
            case ReimburseModel.DETAIL_GET_ORDER:
                paymentSuccess = true;
                OrderBean orderBean = (OrderBean) s;
                if (orderBean.getData() != null) {
                    // Task DETAIL_GET_ORDER appends orders to the list, while task AdvancePayment
                    // below replaces them. Both then re-derive the dates and recompute.
                    paymentList.addAll(orderBean.getData());
                    setOrder();
                }
                // Dates are re-derived before compute, so the subsidy request carries the range
                // that matches the loaded orders.
                getRoundTripTravelTime();
                compute();
                break;
            // A flag of "1" shows the server message in an alert. The order list is still replaced
            // and the dates recomputed afterwards.
            case ReimburseModel.AdvancePayment:
                paymentSuccess = true;
                IOSDialog alertDialog = new IOSDialog(activity);
                OrderBean orderResult = (OrderBean) s;
                if ("1".equals(orderResult.getFlag())) {
                    alertDialog.setMessage(orderResult.getMsg());
                    alertDialog.setNegativeButton(R.string.i_see, null);
                    alertDialog.show();
                }
                //重新设置
                paymentList.clear();
                if (orderResult.getData() != null) {
                    paymentList.addAll(orderResult.getData());
                    if (paymentList.size() > 0) {
                        setOrder();
                    }
                }
                getRoundTripTravelTime();
                compute();
                break;
            // Only the two auto flags are refreshed from this template reply. The form rows are
            // kept, and dates and subsidy are recomputed under the new flags.
            case ReimburseModel.GET_MODE_NEW: // 重新计算补助
                ApplyDetailBean applyDetailBeanResult = (ApplyDetailBean) s;
                autoFLag = applyDetailBeanResult.getData().isAutoFlag();
                automaticUpdateTime = applyDetailBeanResult.getData().getAutomaticUpdateTime();
                getRoundTripTravelTime();
                compute();
                break;
            // canSelectEmpty is cleared before the result is applied. Forms with component 11000
            // take one result, and the others take one result per person.
            case ReimburseModel.COMPUTE:
                // 自动计算补助结果
                ReimbursementManager.getInstance().setAutoCompute(true);
                SubsidyComputeAllBean subsidyComputeAllBean = (SubsidyComputeAllBean) s;
                reimbursementManager.setCanSelectEmpty(false);
                if (isSingleReimbursePerson) {
                    handelBean(subsidyComputeAllBean);
                } else {
                    handelAllBean(subsidyComputeAllBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化金额
     */
    private void initAmount() {
        // Writes AmountManager's amount into component 11008 with pattern "##0.00", which always
        // gives two decimals and no grouping. Example: 1234.5 becomes "1234.50" and 7 becomes
        // "7.00".
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = modelData.getDtComponentList();
        for (ApplyDetailBean.DataBean.DtComponentListBean item : dtComponentList) {
            if (item.getComponentId() == 11008) {
                double amount = AmountManager.getInstance().getAmount();
                DecimalFormat df = new DecimalFormat("##0.00");
                String format = df.format(amount);
                item.setData(format);
                item.setValue(format);
            }
        }
    }

    /**
     * Status 200 submits right away. Status -9 lets the user save a draft (type 10) or submit
     * anyway (type 11). Any other status enables the buttons again and shows the message. Both
     * dialog paths call upService(false), so the bank check is not repeated.
     */
    private void checkBankResult() {
        if (bankCheckBean.getStatusCode() == 200) {
            type = 11;
            LoadingDialogHelper.showLoad(activity);
            upService(false);
        } else if (bankCheckBean.getStatusCode() == -9) {
            IOSDialog bankDialog = new IOSDialog(activity);
            bankDialog.setMessage(bankCheckBean.getMsg());
            bankDialog.setCancelable(false);
            bankDialog.setNegativeButton("保存", (dialog1, which1) -> {
                buttonCanClick.canClick();
                type = 10;
                if (activity != null) {
                    ShowLoadUtils.showLoad((BaseActivity) activity);
                }
                upService(false);
            });
            bankDialog.setPositiveButton("继续提交", (dialog12, which) -> {
                buttonCanClick.canClick();
                type = 11;
                if (activity != null) {
                    ShowLoadUtils.showLoad((BaseActivity) activity);
                }
                upService(false);
            });
            bankDialog.show();
        } else {
            buttonCanClick.canClick();
            ToastUtils.show(bankCheckBean.getMsg());
        }
    }

    /**
     * 处理单个的自动计算后触发
     *
     * @param subsidyResultBean
     */
    private void setSingle(SubsidyResultBean subsidyResultBean) {
        setDataHelper.setSingle(subsidyResultBean, modelData);
    }

    /**
     * 设置默认时间 结束时间
     */
    private void setDefaultDate(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> peyeeList, String breakfastFlag) {
        // Fills the defaults of a freshly linked application. The start and end come from
        // resultBean and are formatted with each component's own pattern under Locale.CHINA. The
        // day count comes from the manager, and the reason, payee options and 11004 value are
        // filled as well. resultBean must already be set, as getRelationApply does.
        if (modelData == null) {
            return;
        }

        SimpleDateFormat simpleDateFormat;
        String formatDate;
        for (ApplyDetailBean.DataBean.DtComponentListBean item : modelData.getDtComponentList()) {
            if (item.getComponentId() == 11023) {
                // The application's start also resets startData_apply, so a later clamp in
                // getRoundTripTravelTime uses the same bound.
                startData = new Date(resultBean.getStartDate());
                startData_apply = startData;
                simpleDateFormat = new SimpleDateFormat(item.getDateformat(), Locale.CHINA);
                formatDate = simpleDateFormat.format(startData);
                item.setData(formatDate);
                item.setValue(formatDate);
            }
            if (item.getComponentId() == 11008) {
                double amount = AmountManager.getInstance().getAmount();
                DecimalFormat df = new DecimalFormat("##0.00");
                String format = df.format(amount);
                item.setData(format);
                item.setValue(format);
            }
            if (item.getComponentId() == 11024) {
                endData = new Date(resultBean.getEndDate());
                endData_apply = endData;
                simpleDateFormat = new SimpleDateFormat(item.getDateformat(), Locale.CHINA);
                formatDate = simpleDateFormat.format(endData);
                item.setData(formatDate);
                item.setValue(formatDate);
            }
            // The number of days comes from the manager and is stored as text in both data and
            // value.
            if (item.getComponentId() == 11011) { // 天数
                item.setData(reimbursementManager.getDay() + "");
                item.setValue(reimbursementManager.getDay() + "");
            }
            if (item.getComponentId() == 11021) {
                addReimburseReason(resultBean.getReason());
            }
            if (item.getComponentId() == 99002) {
                // With fewer than two payees the row gets style "2". The first payee, if any, is
                // selected by default.
                if (peyeeList.size() < 2) {
                    item.setStyle(String.valueOf(2));
                }
                item.setOptionsJsonObject(peyeeList);
                if (!peyeeList.isEmpty()) {
                    item.setData(peyeeList.get(0).getLabel());
                    item.setValue(peyeeList.get(0).getValue());
                }
            }
            // 11004 receives the train flag passed in as breakfastFlag. "Y" is shown as 是 and
            // anything else as 否; an empty flag leaves the row alone.
            if (item.getComponentId() == 11004 && !TextUtils.isEmpty(breakfastFlag)) {
                item.setValue(breakfastFlag);
                item.setData("Y".equals(breakfastFlag) ? "是" : "否");
            }
        }
    }

    /**
     * 设置默认的收款人
     *
     * @param reimbursePerson ERP 添加的数据 设置默认的收款人
     */
    private void setDefaultPayee(ArrayList<ActType> reimbursePerson) {
        // One PayeeBean is built per selectable person, using the person's code as userId. When
        // canSelectEmpty is true, only the first selectable person becomes a payee.
        ArrayList<PayeeBean> beans = new ArrayList<>();
        for (ActType actType : reimbursePerson) {
            if (actType.isCanSelect()) {
                PayeeBean payeeBean = new PayeeBean();
                payeeBean.setUserName(actType.getUserName());
                payeeBean.setUserId(String.valueOf(actType.getCode()));
                beans.add(payeeBean);
                if (reimbursementManager.isCanSelectEmpty()) { // 如果可以不用选择人员 就直接退出
                    break;
                }
            }
        }
        reimbursementManager.setPayeeBeans(beans);
        if (settingPayee) {
            getPayeeBankList();
        }
    }

    /**
     * 添加出差事由
     *
     * @param reason 事由
     */
    private void addReimburseReason(String reason) {
        setDataHelper.addReimburseReason(reason, modelData);
    }


    /**
     * 设置单据详情中收款人
     *
     * @param s 收款人的json
     */
    private void setDetailPayee(String s) {
        setDataHelper.setDetailPayee(activity, s);
    }

    /**
     * 自己选取费用数据提交
     *
     * @param selfData 选取的数据
     */
    private void setSelfData(List<CostListBean.DataBean.ResultBean> selfData) {
        if (modelData == null) {
            return;
        }
        reimbursementManager.setSelf(selfData);
    }

    /**
     * Needs both the template and a non-empty person list. Otherwise the orders stay in
     * paymentList until a later GET_MODE reply or initType calls this again.
     */
    private void setOrder() {
        if (modelData == null) {
            return;
        }
        if (reimbursementManager.getActTypes() == null) {
            return;
        }
        if (reimbursementManager.getActTypes().size() == 0) {
            return;
        }
        setDataHelper.setOrder(paymentList, modelData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置 ERP信息
     *
     * @param data
     */
    private void setDefaultERP(ActType data, ReimbursementListBean beans) {
        // Also called from the person menu with a null list, so the helper has to cope without
        // application data.
        if (modelData == null) {
            return;
        }
        setDataHelper.setDefaultERP(data, beans, modelData, paymentList);
        adapter.notifyDataSetChanged();
    }


    /**
     * 处理所有页面的返回数据
     *
     * @param requestCode 请求码
     * @param intent      数据
     */
    public void onActivityResult(int requestCode, Intent intent) {
        // These two codes are handled before the null-intent check, so the totals refresh even
        // when the edit page returns no data.
        if (requestCode == JumpCode.EDIT_MONEY || requestCode == JumpCode.MORE_SUBSIDY) {
            initAmount();
            adapter.notifyDataSetChanged();
            return;
        }

        if (intent == null) {
            return;
        }

        Gson gson = new Gson();
        String extra = intent.getStringExtra("data");
        switch (requestCode) {
            // A single cost type picked from a list. Auto-compute is turned off and a
            // single-person subsidy cleared before the choice is stored and the payee totals
            // recounted. Dates are re-derived before compute so the request uses the new range.
            case 1: // 单类型选择费用类型
                CostListBean.DataBean.ResultBean result1 = JsonUtils.jsonToObject(extra, CostListBean.DataBean.ResultBean.class);
                reimbursementManager.setAutoCompute(false);
                if (reimbursementManager.isCanSelectEmpty()) {
                    setSingle(new SubsidyResultBean());
                }
                reimbursementManager.setOneSelfOrder(result1);
                reimbursementManager.getPayeeAllMount();
                adapter.notifyDataSetChanged();
                getRoundTripTravelTime();
                compute();
                break;
            // The picked images are passed on to compressImg and then added to the adapter.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(intent);
                compressImg(images);
                break;
            case JumpCode.RELATION_APPLY://关联申请单
                // 清理所有数据 tripNum
                paymentSuccess = false;
                if (extra == null) {
                    return;
                }
                // Amounts belonging to the previous application are dropped before the new one is
                // loaded.
                AmountManager.getInstance().clear();
                getRelationApply(gson.fromJson(extra, ApplyListBean.DataBean.ResultBean.class));
                reimburseWithApplyAlert();
                // Task GET_MODE_NEW reloads the auto flags for the new application, keyed by the order
                // number when one exists, else by the trip number.
                reimburseModel.getReimburse(ReimburseModel.GET_MODE_NEW, userManager.getOrgId(), orderNo == null ? tripNum : orderNo);
                break;
            case JumpCode.SING_SUBSIDY: // 计算一套补助
                if (TextUtils.isEmpty(extra)) {
                    return;
                }
                SubsidyResultBean result = JsonUtils.jsonToObject(extra, SubsidyResultBean.class);
                setSingle(result);
                adapter.amountTotal();
                break;
            // The returned file paths become LocalMedia entries for the attachment row.
            case 5896:
                initMedias(intent.getStringArrayListExtra("list"));
                break;
            case 11002:
                break;
            // The user's own list of cost entries, possibly of several types. It replaces the
            // manager's own-cost list, and then the same reset, recount and recompute as code 1
            // follows.
            case 11007: // 自己添加费用费用类型

                // 多种费用类型
                List<CostListBean.DataBean.ResultBean> computeComponents = gson.fromJson(extra, new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
                }.getType());
                ReimbursementManager.getInstance().setAutoCompute(false);
                setSelfData(computeComponents);
                if (reimbursementManager.isCanSelectEmpty()) {
                    setSingle(new SubsidyResultBean());
                }
                reimbursementManager.getPayeeAllMount();
                adapter.notifyDataSetChanged();
                getRoundTripTravelTime();
                compute();
                break;
            // The chosen cost centre's name is displayed and stored as data, and its code is
            // stored as value. No parcel means no change.
            case 11010: // 成本中心
                ApplyCommonBean.DataBean.ListBean costCenterBean = intent.getParcelableExtra("data");
                if (costCenterBean == null) {
                    return;
                }
                String costCenterName = costCenterBean.getName();
                tempContent.setText(costCenterName);
                String costCenterCode = costCenterBean.getCode();
                tempComponentListBean.setValue(costCenterCode);
                tempComponentListBean.setData(costCenterName);
                break;
            // After the row is updated, the helper copies the chosen cost type into any dependent
            // components of modelData before the redraw.
            case 11013: //费用类型
                ApplyCommonBean.DataBean.ListBean listBean = intent.getParcelableExtra("data");
                if (listBean == null) {
                    return;
                }
                tempContent.setText(listBean.getCostTypeDesc());
                tempComponentListBean.setData(listBean.getCostTypeDesc());
                tempComponentListBean.setValue(listBean.getCostTypeCode());
                setDataHelper.expenseTypeUpdateCostType(modelData, listBean);
                adapter.notifyDataSetChanged();
                break;
            // The returned people JSON is compared with the manager's current list serialised the
            // same way. Only a difference replaces the people, re-applies the orders, recounts the
            // totals and turns auto-compute off. Dates and compute run in either case.
            case 11015:
                Type actType = new TypeToken<List<ActType>>() {
                }.getType();
                if (extra != null && !extra.equals(JsonUtils.objectToJson(reimbursementManager.getActTypes()))) {
                    List<ActType> actTypes = JsonUtils.jsonToObject(extra, actType);
                    reimbursementManager.setActTypes(actTypes);
                    setOrder();
                    reimbursementManager.getPayeeAllMount();
                    adapter.notifyDataSetChanged();
                    reimbursementManager.setAutoCompute(false);
                }
                getRoundTripTravelTime();
                compute();
                break;
            // The returned data is not read here; the payees' bank list is requested again behind
            // a loading indicator.
            case 11022://选择收款人
                ShowLoadUtils.showLoad((BaseActivity) activity);
                getPayeeBankList();
                break;
            // Stores the code as data and a JSON value with the code and an insuranceType. "承保对象"
            // maps to "0", "贷款类型" to "1" and anything else to "". Example: code "A1" with "贷款类型"
            // gives {"insurance":"A1","insuranceType":"1"}. initType reverses this mapping when a
            // saved form loads.
            case 11025: // 险种
                ApplyCommonBean.DataBean.ListBean insuranceBean = JsonUtils.jsonToObject(extra, ApplyCommonBean.DataBean.ListBean.class);
                String code = insuranceBean.getCode();
                String congruentRelationship = insuranceBean.getCongruentRelationship();
                JSONObject object = new JSONObject();

                try {
                    object.put("insurance", code);
                    if (TextUtils.isEmpty(congruentRelationship)) {
                        object.put("insuranceType", "");
                    } else {
                        switch (congruentRelationship) {
                            case "承保对象":
                                object.put("insuranceType", "0");
                                break;
                            case "贷款类型":
                                object.put("insuranceType", "1");
                                break;
                            default:
                                object.put("insuranceType", "");
                                break;
                        }
                    }
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

                tempComponentListBean.setData(code);
                tempComponentListBean.setValue(object.toString());
                tempContent.setText(code);
                adapter.setRelation(congruentRelationship);
                break;
            // The chosen options are joined with commas: values into value and labels into data.
            // Example: values "01" and "02" with labels "Pen" and "Ink" give value "01,02", data
            // "Pen,Ink" and display "01,02-Pen,Ink". 11033 and 11034 display the labels only.
            case 11030:
            case 11031:
            case 11032:
            case 11033:
            case 11034: { // 商品编号选择
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> objectBeans =
                        gson.fromJson(extra, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
                        }.getType());
                StringBuilder value = new StringBuilder();
                StringBuilder data = new StringBuilder();

                for (int i = 0; i < objectBeans.size(); i++) {
                    if (i != 0) {
                        value.append(",");
                        data.append(",");
                    }
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean = objectBeans.get(i);
                    value.append(bean.getValue());
                    data.append(bean.getLabel());
                }

                // 是否隐藏商品编号
                String valueTemp = value.toString();
                String dataTemp = data.toString();
                String contestTemp = valueTemp + "-" + dataTemp;
                tempContent.setText(requestCode == 11034 || requestCode == 11033 ? dataTemp : contestTemp);

                tempComponentListBean.setValue(valueTemp);
                tempComponentListBean.setData(dataTemp);
                // A new choice for 11033 blanks 11034, because 11034's picker is opened with
                // 11033's value.
                if (requestCode == 11033) {
                    adapter.notifyItemForId(11034, "", "");
                }
                break;
            }
            // Only radio_text and checkbox_text rows are handled here. Request code 100 from
            // selectOnePage(boolean) also ends up here.
            default: {
                // 其他普通单选多选
                String type = tempComponentListBean.getType();
                if (type == null) {
                    return;
                }
                if (!type.equals("radio_text") && !type.equals("checkbox_text")) {
                    return;
                }
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> beans =
                        gson.fromJson(extra, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
                        }.getType());
                StringBuilder value = new StringBuilder();
                StringBuilder data = new StringBuilder();

                // The two builders are named the other way round but end up in the right place.
                // Labels are displayed and stored as data, and option values are stored as value.
                // Example: option value "1" with label "Yes" displays "Yes" and stores value "1".
                for (int i = 0; i < beans.size(); i++) {
                    if (i != 0) {
                        value.append(",");
                        data.append(",");
                    }
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean
                            bean = beans.get(i);
                    value.append(bean.getLabel());
                    data.append(bean.getValue());
                }

                tempContent.setText(value.toString());
                tempComponentListBean.setValue(data.toString());
                tempComponentListBean.setData(value.toString());
                break;
            }
        }
    }

    /**
     * 初始化媒体选择文件
     *
     * @param list
     */
    private void initMedias(ArrayList<String> list) {
        // Each path becomes both the compressed path and the original path, with choose model 10,
        // before the adapter adds the files.
        List<LocalMedia> localMedias = new ArrayList<>();
        for (String path : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(path);
            localMedia.setPath(path);
            localMedia.setChooseModel(10);
            localMedias.add(localMedia);
        }
        adapter.addPicBean(localMedias);
    }

    /**
     * 获取到银行卡信息
     */
    private void getPayeeBankList() {
        //获取开户行和银行卡信息
        adapter.notifyDataSetChanged();
        // Skipped when the pay type needs no verification or there are no payees. The reply comes
        // back as task BANK_LIST.
        if (userManager.isPayTypeNotVerification()) {
            return;
        }
        List<PayeeBean> payeeBeans = reimbursementManager.getPayeeBeans();
        if (payeeBeans == null || payeeBeans.size() <= 0) {
            return;
        }
        reimburseModel.getPayeeBankList(payeeBeans, ReimburseModel.BANK_LIST);
    }

    /**
     * 压缩图片
     *
     * @param images
     */
    private void compressImg(List<LocalMedia> images) {
        // The compressed path is preferred, and the original path is used when none exists. Each
        // file goes through FileUtils.imageZoom before the whole list is added.
        for (LocalMedia media : images) {
            String path;
            if (media.getCompressPath() != null) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            FileUtils.imageZoom(path, activity);
        }
        adapter.addPicBean(images);
    }


    /**
     * 报销明细完成初始化配置界面
     */
    private void initType() {
        // The reimburse button is enabled only when the template has at least one rule. The switch
        // then moves each component's stored value into fields, managers or view settings. At the
        // end the unified-arrange flag and the collected people are written back to the manager.
        buttonCanClick.canClickReimburse(modelData.getRuleInfoList() != null && modelData.getRuleInfoList().size() != 0);
        Gson gson = new Gson();
        // The manager's own list. People from components 11000, 11015, 11017 and 11018 are
        // appended to it.
        List<ActType> actTypes = ReimbursementManager.getInstance().getActTypes();
        List<ApplyDetailBean.DataBean.DtComponentListBean> lists = modelData.getDtComponentList();
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : lists) {
            String valueData = bean.getValue();
            switch (bean.getComponentId()) {
                // A single-person form. canSelectEmpty is switched on, and a stored value must be
                // a numeric user id for Long.parseLong to succeed.
                case 11000: // 报销人
                    isSingleReimbursePerson = true;
                    reimbursementManager.setCanSelectEmpty(true);
                    if (!TextUtils.isEmpty(valueData)) {
                        ActType person = new ActType();
                        person.setUserId(Long.parseLong(valueData));
                        person.setUserName(bean.getData());
                        actTypes.add(person);
                    }
                    break;
                case 11001:
                    // The stored profit centre code is what 11010 and 11013 later require before
                    // they can open.
                    ProfitCodeManager.getInstance().setCode(valueData);
                    break;
                case 11002:
                    // Same rule as in GET_APPLY_DETAIL: insurance rows show only when the JSON's
                    // "value" equals "6".
                    if (!TextUtils.isEmpty(valueData)) {
                        try {
                            String insurance = new JSONObject(valueData).getString("value");
                            adapter.setShowInsurance("6".equals(insurance));
                        } catch (JSONException e) {
                            MyLog.printStackTrace(e);
                        }
                    }
                    break;
                case 11004:
                    train = valueData;
                    break;
                case 11005:
                    lodging = valueData;
                    break;
                // The stored order list is a JSON array in data. It is appended to paymentList and
                // applied through setOrder.
                case 11006:
                    if (bean.getData() == null || bean.getData().length() <= 0) {
                        break;
                    }
                    List<OrderBean.DataBean> detail = gson.fromJson(bean.getData(), new TypeToken<List<OrderBean.DataBean>>() {
                    }.getType());
                    paymentList.addAll(detail);
                    if (paymentList.size() > 0) {
                        setOrder();
                    }
                    break;
                case 11007:     // 如果是自己选择 就添加到选择数据中去 是自己的
                    // The stored own-cost entries are restored into the manager only when the
                    // array has at least one item.
                    if (valueData == null || valueData.length() <= 0) {
                        break;
                    }
                    List<CostListBean.DataBean.ResultBean> detailss = gson.fromJson(valueData, new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
                    }.getType());
                    if (detailss == null) {
                        break;
                    }
                    if (detailss.size() > 0) {
                        setSelfData(detailss);
                    }
                    break;
                case 11009:
                    initCount(bean.getOtherpropJsonObject(), valueData);
                    break;
                case 11011:
                    bean.setType("text_number");
                    break;
                // Saved attachments are a comma-separated URL list. Each URL goes into the
                // class-level PICTURE_BEAN_LIST with status 1.
                case 11014:
                    maxSelect = bean.getMaxlen();
                    if (bean.getData() != null && bean.getData().length() > 0) {
                        String[] list = bean.getData().split(",");
                        for (String url : list) {
                            PicBean picBean = new PicBean();
                            picBean.setUrl(url);
                            picBean.setStatus(1);
                            DTPictureUpViewHolder.PICTURE_BEAN_LIST.add(picBean);
                        }
                    }
                    break;
                // A multi-person form, so canSelectEmpty is off. The stored data is an array of
                // objects with "id" and "name". A bad entry stops the loop, and the people parsed
                // before it are kept.
                case 11015:
                    String erpData = bean.getData();
                    reimbursementManager.setCanSelectEmpty(false);
                    if (TextUtils.isEmpty(erpData)) {
                        break;
                    }
                    try {
                        JSONArray erpArray = new JSONArray(erpData);
                        for (int i = 0; i < erpArray.length(); i++) {
                            JSONObject erpObject = erpArray.getJSONObject(i);
                            ActType erpType = new ActType();
                            erpType.setUserId(erpObject.getInt("id"));
                            erpType.setUserName(erpObject.getString("name"));
                            actTypes.add(erpType);
                        }
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                    break;
                case 11017:
                case 11018:
                    if (bean.getComponentId() == 11017) { // 是否有省钱
                        isHasEconomizeFee(bean.getOtherpropJsonObject());
                    }
                    try {
                        // The helper fills these people from the stored JSON, and its result
                        // replaces hasEconomizeFee as just set by isHasEconomizeFee.
                        hasEconomizeFee = setDataHelper.setAct(actTypes, bean.getData(), bean.getComponentId());
                        int size = actTypes.size();
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                    break;
                // An empty value means no deduction. Example: "" gives 0 and "12.50" gives 12.5.
                case 11020:
                    int count = 0;
                    if (valueData == null || valueData.length() == 0) {
                        count = 1;
                    }
                    double amount = count == 1 ? 0 : Double.parseDouble(valueData);
                    AmountManager.getInstance().setDeduce(amount);
                    break;
                // Marks the payee row present for setDefaultPayee. The first object in otherprop
                // sets the ERP mode: canChooseType true gives setIsErp(0) and false gives 1.
                case 11022: // 收款人
                    settingPayee = true;
                    if (valueData != null) {
                        setDetailPayee(valueData);
                    }
                    String otherprop = bean.getOtherprop();
                    reimbursementManager.setMaxChoose(bean.getMaxlen());
                    try {
                        boolean canChooseType = new JSONArray(otherprop).getJSONObject(0).getBoolean("canChooseType");
                        reimbursementManager.setIsErp(canChooseType ? 0 : 1);
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                    break;
                // The manual-modification value decides whether getRoundTripTravelTime may
                // overwrite the start. An empty value keeps the current startData.
                case 11023: // 开始时间
                    String startFormatStr = bean.getDateformat();
                    startDateModified = bean.getManualModification();
                    if (bean.getOtherpropJsonObject() != null && bean.getOtherpropJsonObject().size() > 0) {
                        isBeforeNow = bean.getOtherpropJsonObject().get(0).getIsbeforenow();
                    }
                    SimpleDateFormat startSimpleDateTimeFormat = DateUtil.getData(startFormatStr);
                    if (valueData != null && valueData.length() > 0) {
                        Date startFormatDate = DateUtil.formatDate(startSimpleDateTimeFormat, valueData);
                        startData = startFormatDate;
                    }
                    break;
                // Same as the start row, and the row is given style "1".
                case 11024: // 结束时间
                    String endFormatStr = bean.getDateformat();
                    endDateModified = bean.getManualModification();
                    SimpleDateFormat endSimpleDateTimeFormat = DateUtil.getData(endFormatStr);
                    if (valueData != null && valueData.length() > 0) {
                        Date endFormatDate = DateUtil.formatDate(endSimpleDateTimeFormat, valueData);
                        endData = endFormatDate;
                    }
                    bean.setStyle("1");
                    break;
                // Reverses the mapping written in onActivityResult: "0" gives "承保对象", "1" gives
                // "贷款类型", and anything else, a missing key or bad JSON gives "".
                case 11025:
                    bean.setStyle("1");
                    if (TextUtils.isEmpty(valueData)) {
                        adapter.setRelation("");
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(valueData);
                        if (jsonObject.has("insuranceType")) {
                            String type = jsonObject.getString("insuranceType");
                            if ("0".equals(type)) {
                                adapter.setRelation("承保对象");
                            } else if ("1".equals(type)) {
                                adapter.setRelation("贷款类型");
                            } else {
                                adapter.setRelation("");
                            }
                        } else {
                            adapter.setRelation("");
                        }
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                        adapter.setRelation("");
                    }
                    break;
                case 11026:
                case 11027:
                    bean.setStyle("1");
                    break;
                // Saved files are a JSON array of url and fileInfoId, with fileName and fileType
                // when present. They become deletable entries in PICTURE_BEAN_LIST, and the
                // picture menu is enabled only when the row allows file upload.
                case 11028:
                    maxSelect = bean.getMaxlen();
                    if (bean.isFileUpload()) {
                        picMenu.setPicMenu();
                    }
                    if (bean.getData() != null && bean.getData().length() > 0) {
                        String value = bean.getData();
                        try {
                            JSONArray array = new JSONArray(value);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String url = object.getString("url");
                                String fileId = object.getString("fileInfoId");
                                PicBean picBean = new PicBean();
                                picBean.setCanDelete(true);
                                picBean.setUrl(url);
                                if (object.has("fileName")) {
                                    picBean.setFileName(object.getString("fileName"));
                                    picBean.setFileType(object.getInt("fileType"));
                                }
                                picBean.setUpId(fileId);
                                picBean.setStatus(1);
                                DTPictureUpViewHolder.PICTURE_BEAN_LIST.add(picBean);
                            }
                        } catch (JSONException e) {
                            MyLog.printStackTrace(e);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Restores each person's manual-fee flag and schedule relation id from the saved subsidy
        // links by matching user ids. People without a link keep their defaults.
        if (subsidyRelationBeanList != null) {
            for (ActType actType : actTypes) {
                for (SubsidyRelationBean sBean : subsidyRelationBeanList) {
                    if (actType.getUserId() == sBean.getReimUserId()) {
                        actType.setManualFeeFlag(sBean.isManualFeeFlag());
                        actType.setScheduleRelationId(sBean.getScheduleRelationId());
                    }
                }
            }
        }
        reimbursementManager.setUnifiedArrange(
                "Y".equals(train)
                        || "Y".equals(lodging));
        reimbursementManager.setActTypes(actTypes);
    }

    /**
     * Sets hasEconomizeFee when any otherprop has bizAlias "economizeFee". A null list leaves it
     * as it was.
     */
    private void isHasEconomizeFee(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beans) {
        if (beans == null) {
            return;
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : beans) {
            if ("economizeFee".equals(bean.getBizAlias())) {
                hasEconomizeFee = true;
                break;
            }
        }
    }

    /**
     * 初始化餐补 伙补 交补
     */
    private void initCount(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beans, String data) {
        // The data is a JSON object keyed by each otherprop's bizAlias. Each amount is written
        // back into its otherprop, an empty one becoming "0.00", and the sum goes to
        // AmountManager. Example: aliases food and traffic with {"food":"30.00","traffic":""} give
        // 30.0. A missing key throws, and then the total is not stored.
        double subsidy = 0;
        if (data == null || data.length() == 0) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : beans) {
                String alias = bean.getBizAlias();
                if ("economizeFee".equals(alias)) {
                    hasEconomizeFee = true;
                }
                String amount = jsonObject.getString(alias);
                if (amount == null || amount.length() == 0) {
                    amount = "0.00";
                }
                subsidy += Double.parseDouble(amount);
                bean.setValue(amount);
            }
            AmountManager.getInstance().setSubsidy(subsidy);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * 关联申请单
     */
    public void getRelationApply(ApplyListBean.DataBean.ResultBean bean) {
        // With a template already loaded, the form is wiped and redisplayed empty before the new
        // application's data arrives.
        if (modelData != null) {
            clearData();
            adapter.addData(modelData);
        }
        if (!activity.isFinishing()) {
            ShowLoadUtils.showLoad((BaseActivity) activity);
        }
        // The application bounds and resultBean are set before any request, because the replies
        // and date checks read them.
        startData_apply = new Date(bean.getStartDate());
        endData_apply = new Date(bean.getEndDate());
        resultBean = bean;

        setNewData(bean);

    }

    private void setNewData(ApplyListBean.DataBean.ResultBean result) {
        if (result != null) {
            tripNum = result.getOrderNo();
            // Two requests follow: the application detail, answered as GET_APPLY_DETAIL, and its
            // advance payment orders. The header is filled at once from the list entry.
            reimburseModel.getApplyDetail(tripNum);
            reimburseModel.getAdvancePayment(tripNum);
            adapter.addApplyData(result);
        }
    }

    /**
     * Type 1 is a pick for component 11005 (lodging) and type 2 is a pick for 11004 (train).
     * Choosing "Y" while the other flag is already "Y" shows the swap prompt and changes nothing.
     * Example: train "Y" and a lodging pick of "Y" show the prompt.
     */
    private void checkMeetingSelect(int type, int position) {
        ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean = meetingList.get(position);
        String valueTemp = bean.getValue();
        switch (type) {
            case 1:
                if ("Y".equals(train) && "Y".equals(valueTemp)) {
                    selectPrompt.setMessage(Html.fromHtml("你已选择\"<font color='#0094d2'>参加会议且统一安排食宿</font>\"是否更改？"));
                    selectPrompt.show();
                    break;
                }
                // Only a changed value invalidates the auto-computed subsidy. Picking the same
                // option again keeps it.
                if (!valueTemp.equals(lodging)) {
                    reimbursementManager.setAutoCompute(false);
                    if (reimbursementManager.isCanSelectEmpty()) {
                        setSingle(new SubsidyResultBean());
                    }
                }
                lodging = valueTemp;
                reimbursementManager.setUnifiedArrange(
                        "Y".equals(train)
                                || "Y".equals(lodging));
                adapter.notifyDataSetChanged();
                tempComponentListBean.setValue(bean.getValue());
                tempComponentListBean.setData(bean.getLabel());
                tempContent.setText(bean.getLabel());
                compute();
                break;
            case 2:

                if ("Y".equals(lodging) && "Y".equals(valueTemp)) {
                    selectPrompt.setMessage(Html.fromHtml("你已选择\"<font color='#0094d2'>参加会议且统一安排食宿</font>\"是否更改？"));
                    selectPrompt.show();
                    break;
                }
                if (!valueTemp.equals(train)) {
                    reimbursementManager.setAutoCompute(false);
                    if (reimbursementManager.isCanSelectEmpty()) {
                        setSingle(new SubsidyResultBean());
                    }
                }

                train = valueTemp;
                reimbursementManager.setUnifiedArrange(
                        "Y".equals(train)
                                || "Y".equals(lodging));
                adapter.notifyDataSetChanged();
                tempContent.setText(bean.getLabel());
                tempComponentListBean.setValue(bean.getValue());

                tempComponentListBean.setData(bean.getLabel());
                compute();
                break;
        }
    }

    /**
     * Adapter positions are one ahead of component indices. Position 0 maps to no component and is
     * ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        position = position - 1;
        if (position < 0) {
            return;
        }
        Record record;
        // Remembered for whatever dialog or page this click opens, since their results write back
        // into this row.
        tempComponentListBean = modelData.getDtComponentList().get(position);
        tempContent = view.findViewById(R.id.table_content);
        int orgId = userManager.getOrgId();
        String orgCode = userManager.getOrgCode();
        int componentId = tempComponentListBean.getComponentId();
        String placeHold = tempComponentListBean.getPlaceholder();
        switch (componentId) {
            case 11000: // 报销人
                if (reimbursePerson.size() > 0) {
                    selectListMenu.setReimburse(reimbursePerson);
                    selectListMenu.show();
                }
                break;
            case 11001: // 利润中心
                // The cached cost types are dropped, because they belong to the profit centre
                // about to be chosen. The profit centre list is requested only once and reused
                // after that.
                costTypeData = null;
                if (profitCenterData != null) {
                    if (profitCenterData.getData().getList().size() > 0) {
                        selectListMenu.setCommonData(profitCenterData.getData().getList());
                        selectListMenu.show();
                    } else {
                        ToastUtils.show(profitCenterData.getMsg());
                    }
                    break;
                }
                reimburseModel.getProfitCenter(orgId, orgCode, CodeType.PROFIT_CENTRE.getValue());
                break;
            case 11004:
            case 11005:
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> oneObj = tempComponentListBean.getOptionsJsonObject();
                // Kept so that checkMeetingSelect and the swap prompt can read the options of this
                // row.
                meetingList = oneObj;
                selectListMenu.setBeans(oneObj);
                selectListMenu.show();
                break;
            case 11006:
                break;
            case 11007: //自付单据
                record = new Record();
                // The statistics event tells a new form from a draft by whether orderNo is empty.
                // The current own-cost list goes to the page as JSON.
                if (TextUtils.isEmpty(orderNo)) {
                    record.setEventId("s_home_Reimbursement_new_addPcost");
                    record.setEventName("首页_差旅报销_新建_增加自付单据点击");
                    StatisticsUtils.count(record);
                } else {
                    record.setEventId("s_home_Reimbursement_NotSubmit_addPcost");
                    record.setEventName("首页_差旅报销_草稿_增加自付单据点击");
                    StatisticsUtils.count(record);
                }
                String listJson = JsonUtils.objectToJson(reimbursementManager.getSelfBean());
                JumpActivityUtils.jumpSelfPayActivity(activity, orderNo, componentId, listJson);
                break;
            case 11009: // 餐补 伙补 交补 统计
                clickSupplement(JumpCode.SING_SUBSIDY);
                break;
            case 11010: { // 成本中心
                ProfitCodeManager profitCodeManager = ProfitCodeManager.getInstance();
                // Requires a profit centre code, from the template or from the menu, before cost
                // types can be requested.
                if (profitCodeManager.getCode() == null) {
                    ToastUtils.show(R.string.prompt_cost_core);
                    break;
                }
                currentCostCenterName = tempComponentListBean.getData();
                currentCostCenterId = tempComponentListBean.getValue();
                reimburseModel.getCostType(orgId, orgCode, CodeType.COST_CENTRE.getValue(), profitCodeManager.getCode());
                break;
            }
            case 11011: // 天数
                // Clicking the day count matters only while the subsidy is auto-computed. It then
                // turns auto-compute off and clears the subsidy, per single person or for all.
                if (!reimbursementManager.isAutoCompute()) {
                    return;
                }
                reimbursementManager.setAutoCompute(false);
                if (reimbursementManager.isCanSelectEmpty()) {
                    setSingle(new SubsidyResultBean());
                } else {
                    reimbursementManager.clearSubsidy();
                }
                adapter.notifySubsidy();
                break;
            case 11013: { // 费用类型
                ProfitCodeManager profitCodeManager = ProfitCodeManager.getInstance();
                if (profitCodeManager.getCode() == null) {
                    ToastUtils.show(R.string.prompt_cost_core);
                    break;
                }
                JumpActivityUtils.jumpExpenseCodeSelect(activity, profitCodeManager.getCode(),
                        CodeType.EXPENSE_TYPE.getValue(), 11013, placeHold, tempComponentListBean.getValue());
                break;
            }
            case 11015: // 多人报销
                record = new Record();
                record.setEventId("s_home_ToDo_ToApproval_detail_mul");
                record.setEventName("首页_待办事项_待审批_审批单详情_多人报销点击事件");
                StatisticsUtils.count(record);

                Intent intent = new Intent(activity, SelectReimbursementActivity.class);
                intent.putExtra("data", JsonUtils.objectToJson(reimbursePerson));
                intent.putExtra("title", placeHold);
                // The request code is the component id, so the result comes back to case 11015 of
                // onActivityResult.
                activity.startActivityForResult(intent, componentId);
                break;
            case 11017: // 省钱等是否能进行编辑
                // The auto-compute button opens the subsidy page. A tap elsewhere on the row opens
                // the money editor.
                if (view.getId() == R.id.is_auto_compute) {
                    clickSupplement(JumpCode.MORE_SUBSIDY);
                } else {
                    JumpActivityUtils.jumpEditMoney(activity);
                }
                break;
            case 11018: // 垫付扣除
                record = new Record();
                record.setEventId("s_home_ToDo_ToApproval_detail_Deduction");
                record.setEventName("首页_待办事项_待审批_审批单详情_垫付扣除点击事件");
                StatisticsUtils.count(record);
                reimbursementManager.setType(4);
                reimbursementManager.setTitle(tempComponentListBean.getLabel());
                JumpActivityUtils.jumpEditMoney(activity);
                break;
            case 11022: // 收款人
                record = new Record();
                if (TextUtils.isEmpty(orderNo)) {
                    record.setEventId("s_home_Reimbursement_new_addPayee");
                    record.setEventName("首页_差旅报销_新建_添加收款人点击事件");
                    StatisticsUtils.count(record);
                } else {
                    record.setEventId("s_home_Reimbursement_NotSubmit_addPayee");
                    record.setEventName("首页_差旅报销_草稿_添加收款人点击事件");
                    StatisticsUtils.count(record);
                }
                JumpActivityUtils.jumpPayee(activity, componentId);
                break;
            case 11023: // 开始时间
                // Formats with hours open the date-time dialog at the current start. Date-only
                // formats open the month dialog.
                if (tempComponentListBean.getDateformat().contains("HH")) {
                    dateTimeDialog.setTitle(placeHold);
                    dateTimeDialog.updateDate(startData);
                    dateTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(startData);
                    dateMonthDialog.setTitle(placeHold);
                    dateMonthDialog.show();
                }
                break;
            case 11024: // 结束时间
                if (tempComponentListBean.getDateformat().contains("HH")) {
                    dateTimeDialog.setTitle(placeHold);
                    dateTimeDialog.updateDate(endData);
                    dateTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(endData);
                    dateMonthDialog.setTitle(placeHold);
                    dateMonthDialog.show();
                }
                break;
            case 11025: // 险种
                JumpActivityUtils.jumpInsurance(activity, componentId, placeHold, tempComponentListBean.getValue());
                break;
            case 11026:
            case 11027:
            case 11029:
                selectListMenu.setBeans(tempComponentListBean.getOptionsJsonObject());
                selectListMenu.show();
                break;
            case 11030:
            case 11031:
            case 11032:
            // The component id is used as request code, so the choice returns to case 11030-11034
            // of onActivityResult. Other row types are ignored.
            case 11033: {
                String type = tempComponentListBean.getType();
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                if (type.equals("radio_text")) {
                    selectOnePage(true, componentId);
                } else if (type.equals("checkbox_text")) {
                    selectOnePage(false, componentId);
                }
                break;
            }
            case 11034:   // 商品名称选择
                // Products can be picked only after 11033 has a value, which is passed to the
                // product page.
                String value = adapter.getValueForId(11033);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                JumpActivityUtils.jumpProduct(activity, tempComponentListBean.getComponentId(),
                        tempComponentListBean.getValue(), value, tempComponentListBean.getPlaceholder());
                break;
            default: {
                String type = tempComponentListBean.getType();
                if (type == null) {
                    return;
                }
                switch (type) {
                    case "amount_text":
                        amountCNYDialog.show();
                        break;
                    case "date_text":
                        if (tempComponentListBean.getDateformat().contains("HH")) {
                            dateTimeDialog.setTitle(placeHold);
                            dateTimeDialog.show();
                        } else {
                            dateMonthDialog.setTitle(placeHold);
                            dateMonthDialog.show();
                        }
                        break;
                    case "radio_text":
                        // A 99002 radio row with a single option does not open the picker, since
                        // setDefaultDate already selected that option.
                        if (tempComponentListBean.getComponentId() == 99002) {
                            if (tempComponentListBean.getOptionsJsonObject().size() == 1) {
                                return;
                            }
                        }
                        selectOnePage(true);
                        break;
                    case "checkbox_text":
                        selectOnePage(false);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * startData and endData must both be set here, since their timestamps are sent to the subsidy
     * page.
     */
    private void clickSupplement(int jumpCode) {
        JumpActivityUtils.jumpSubsidyCompute(activity, id + "",
                tripNum, startData.getTime(), endData.getTime(),
                JsonUtils.objectToJson(tempComponentListBean.getOtherpropJsonObject()),
                orderNo, jumpCode);
    }


    /**
     * Uses request code 100, which is not handled by any named case and so reaches the default
     * branch of onActivityResult.
     */
    private void selectOnePage(boolean raido) {
        selectOnePage(raido, 100);
    }

    /**
     * 精准选择内容构造一个选择界面
     */
    private void selectOnePage(boolean type, int id) {
        // The previous choice is split on commas into keys to pre-select. Example: "a,b" gives
        // ["a","b"] and an empty value gives none. A radio row allows one choice, and a checkbox
        // row allows as many as there are options.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> beans =
                tempComponentListBean.getOptionsJsonObject();
        String value = tempComponentListBean.getValue();
        String[] oldKeys;
        if (TextUtils.isEmpty(value)) {
            oldKeys = new String[0];
        } else {
            oldKeys = value.split(",");
        }
        String data = JsonUtils.objectToJson(beans);
        String title = tempComponentListBean.getPlaceholder();
        int max = type ? 1 : beans.size();
        JumpActivityUtils.jumpCustomSelectActivity(activity, oldKeys, data, title, max, id);
    }

    /**
     * 自己添加 订单数据更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selfDataChange(final Message message) {
        // Delivered on the main thread, so it can touch the adapter and show a loading indicator.
        switch (message.what) {
            case ConstantInt.CODE_ADD_BANK://筛选收款人
                ShowLoadUtils.showLoad((BaseActivity) activity);
                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    // Requests the current user's own bank account as user type "1". The reply is
                    // handled as task BANK_FOR_ONE.
                    object.put("userId", userManager.getId() + "");
                    object.put("userType", "1");
                    jsonArray.put(object);
                    reimburseModel.getPayeeBankList(jsonArray, ReimburseModel.BANK_FOR_ONE);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            case ConstantInt.CODE_AMOUNT_CHANGE:
                // Recounts the displayed total after another part of the screen reports an amount
                // change.
                adapter.amountTotal();
                break;
            default:
                break;
        }
    }

    /**
     * 上传数据
     */
    private void upService(boolean isNeedValidate) {
        // Builds the request body. scheduleObjs has one entry per person, with company, creator,
        // payment type and trip number beside it. dtContentDetail holds templateId and dtContent,
        // which is the whole modelData as a JSON string nested inside the JSON. orderNo is added
        // only for a saved reimbursement.
        String str = new Gson().toJson(modelData);
        JSONObject object = new JSONObject();
        JSONObject object2 = new JSONObject();
        try {
            //erp信息
            JSONArray erpArray = new JSONArray();
            for (ActType bean : ReimbursementManager.getInstance().getActTypes()) {
                JSONObject erp = new JSONObject();
                erp.put("scheduleRelationId", bean.getScheduleRelationId());
                erp.put("reimUserId", bean.getUserId());
                erp.put("reimUserName", bean.getUserName());
                erp.put("manualFeeFlag", bean.isManualFeeFlag());
                erpArray.put(erp);
            }
            object.put("scheduleObjs", erpArray);//erp人员信息
            object.put("companyId", userManager.getOrgId());
            object.put("createUser", userManager.getId());

            //收款信息相关
            object.put("paymentType", userManager.payType());
            object.put("tripOrderNo", tripNum);
            // 获取订单
            if (orderNo != null) {
                object.put("orderNo", orderNo);
            }
            object2.put("templateId", id);
            object2.put("dtContent", str);
            object.put("dtContentDetail", object2);
            // A submit sets auditState 2 and adds the flow starter when one was chosen. With
            // validation it goes to the bank check, answered as VALIDATE_BANK; otherwise it is
            // sent directly. Any other type is a save with auditState 0.
            if (type == 11) {
                object.put("auditState", 2);
                if (flowActType != null) {
                    //提报流程发起人id
                    object.put("beginFlowUserId", flowActType.getUserId());
                }
                String params = object.toString();
                if (isNeedValidate) {
                    reimburseModel.validateBank(params);
                } else {
                    reimburseModel.submitReimburse(params, type);
                }
            } else {
                object.put("auditState", 0);
                String params = object.toString();
                reimburseModel.saveReimburse(params, type);
            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * 提交保存之前处理一下数据
     */
    private void clearDataAndValueForRelation() {
        // Blanks the relation-dependent rows before sending. An empty relation clears both 11030
        // and 11031, "贷款类型" clears only 11030, and "承保对象" clears only 11031.
        if (modelData == null) {
            return;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean> list = modelData.getDtComponentList();
        if (list == null || list.size() <= 0) {
            return;
        }
        String relation = adapter.getRelation();
        for (int i = 0; i < list.size(); i++) {
            ApplyDetailBean.DataBean.DtComponentListBean bean = list.get(i);
            int id = bean.getComponentId();
            switch (id) {
                case 11030:
                    if (TextUtils.isEmpty(relation)) {
                        bean.setData("");
                        bean.setValue("");
                    } else if ("贷款类型".equals(relation)) {
                        bean.setData("");
                        bean.setValue("");
                    } else {
                        MyLog.d("relation is " + relation + " , no change");
                    }
                    break;
                case 11031:
                    if (TextUtils.isEmpty(relation)) {
                        bean.setData("");
                        bean.setValue("");
                    } else if ("承保对象".equals(relation)) {
                        bean.setData("");
                        bean.setValue("");
                    } else {
                        MyLog.d("relation is " + relation + " , no change");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A draft passes only the save check and is sent directly. A submit needs the payment reply
     * first, then passes ReimbursementCommit's checks and a confirmation. After that
     * upService(true) starts the bank check, and checkBankResult sends the final request.
     */
    public void saveData(int type) {
        this.type = type;
        // A submit is refused until the advance payment reply (task DETAIL_GET_ORDER or
        // AdvancePayment) has arrived.
        if (type == 11 && !paymentSuccess) {
            ToastUtils.show(R.string.label_payment_push_fail);
            return;
        }
        clearDataAndValueForRelation();
        if (type == 10) {
            if (dataErrorHelper.isReimburseSaveError(modelData, type)) {
                return;
            }
            buttonCanClick.noCanClick();
            upService(false);
        } else {
            String relation = adapter.getRelation();
            dataErrorHelper.setRelation(relation);
            boolean isShowInsurance = adapter.isShowInsurance();
            int day = AppUtils.getBetweenDay(startData, endData);
            reimbursementCommit = new ReimbursementCommit(activity, modelData, type, isShowInsurance, day);
            // Runs when a flow starter is chosen after a VALIDATE_BANK reply asks for one. The
            // buttons are disabled before the bank result is handled.
            reimbursementCommit.setListener(actType -> {
                flowActType = actType;
                buttonCanClick.noCanClick();
                checkBankResult();
            });
            if (reimbursementCommit.isError()) {
                return;
            }
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        IOSDialog confirmDialog = new IOSDialog(activity);
        confirmDialog.setMessage(activity.getResources().getString(R.string.tips_save_reimbursement));
        confirmDialog.setCancelable(true);
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.setPositiveButton("确定", (dialog, which) -> {
            ShowLoadUtils.showLoad((BaseActivity) activity);
            upService(true);
        });
        confirmDialog.show();
    }

    /**
     * The header rows stay clickable only while the form is new, so a saved reimbursement keeps
     * its linked application.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        adapter.setHeadCanClick(orderNo == null);
    }

    @Override
    public void onDateSet(DatePicker view, Date startDate, Date endDate, String timeMillis, String dateTime) {
        // The dialog's text is parsed with the clicked row's own format. A date outside the
        // application's start..end range is rejected before any other check.
        SimpleDateFormat format = DateUtil.getData(tempComponentListBean.getDateformat());
        Date formatDate = DateUtil.formatDate(format, timeMillis);

        if (formatDate.getTime() > resultBean.getEndDate() || formatDate.getTime() < resultBean.getStartDate()) {
            ToastUtils.show(R.string.label_date_not_allowed);
            return;
        }

        if (tempComponentListBean.getComponentId() == 11024) { // 结束时间
            // Compared in whole seconds. Example: when isBeforeNow is false, an end time one
            // minute before now is refused, while one second ahead is accepted.
            if (!isBeforeNow && null != formatDate && formatDate.getTime() / 1000L < System.currentTimeMillis() / 1000L) {
                ToastUtils.show(R.string.label_slect_before_not_allow);
                return;
            }
            if (startData != null) {
                if (startData.after(formatDate)) {
                    ToastUtils.show(R.string.label_endTime_less_than_start_time);
                    return;
                }
            }
            // Accepting an end date marks it manually modified, so getRoundTripTravelTime stops
            // overwriting it. It also moves the application end bound, resets the auto subsidy,
            // updates the day count and recomputes.
            String dateTimeTemp = format.format(formatDate);
            endData = formatDate;
            endData_apply = formatDate;
            endDateModified = 1;

            tempContent.setText(dateTimeTemp);
            tempComponentListBean.setValue(dateTimeTemp);
            tempComponentListBean.setData(dateTimeTemp);
            // 计算天数重新计算
            int day = AppUtils.getBetweenDay(startData, endData);
            reimbursementManager.setAutoCompute(false);
            if (reimbursementManager.isCanSelectEmpty()) {
                setSingle(new SubsidyResultBean());
            }
            adapter.dateCompute(String.valueOf(day));
            compute();
        } else if (tempComponentListBean.getComponentId() == 11023) {
            // 开始时间
            if (!isBeforeNow && null != formatDate && formatDate.getTime() / 1000L > System.currentTimeMillis() / 1000L) {
                ToastUtils.show(R.string.label_slect_before_not_allow);
                return;
            }
            if (endData != null) {
                if (endData.before(formatDate)) {
                    ToastUtils.show(R.string.label_startTime_greater_than_endTime);
                    return;
                }
            }
            // Accepting a start date mirrors the end-date branch: the field, the application bound
            // and the manual mark are set before the day count and compute.
            startData = formatDate;
            startData_apply = formatDate;
            startDateModified = 1;
            String dateTimeTemp = format.format(formatDate);
            tempContent.setText(dateTimeTemp);
            tempComponentListBean.setValue(dateTimeTemp);
            tempComponentListBean.setData(dateTimeTemp);
            // 计算天数重新计算
            int day = AppUtils.getBetweenDay(startData, endData);
            reimbursementManager.setAutoCompute(false);
            if (reimbursementManager.isCanSelectEmpty()) {
                setSingle(new SubsidyResultBean());
            }
            adapter.dateCompute(String.valueOf(day));
            compute();

        } else {
            // Any other date row only takes the formatted text. It affects neither the days nor
            // the subsidy.
            String dateTimeTemp = format.format(formatDate);
            tempContent.setText(dateTimeTemp);
            tempComponentListBean.setValue(dateTimeTemp);
            tempComponentListBean.setData(dateTimeTemp);
        }
    }

    @Override
    public void onInputComplete(double val) {
        // Stored with two decimals and shown with a leading space. Example: 88.8 is stored as
        // "88.80" and shown as " 88.80".
        DecimalFormat df = new DecimalFormat("##0.00");
        String format = df.format(val);
        tempComponentListBean.setValue(format);
        tempComponentListBean.setData(format);
        tempContent.setText(String.format(" %s", format));
    }

    @Override
    public void onDelete(int position) {
        // Only deletions reported at positions 1 and 5 recount the payee totals, re-derive the
        // dates and recompute, and position 5 also resets a single-person subsidy. Every deletion
        // recounts the shown total.
        if (position == 1 || position == 5) {
            if (position == 5) {
                setSingle(new SubsidyResultBean());
            }
            reimbursementManager.getPayeeAllMount();
            getRoundTripTravelTime();
            compute();
        }
        adapter.amountTotal();
    }

    @Override
    public void addPic(List<LocalMedia> data) {
        // Offers only the free slots. Example: maxSelect 9 with 3 attachments already present
        // allows 6 more.
        picMenu.showMenu(maxSelect - DTPictureUpViewHolder.PICTURE_BEAN_LIST.size());
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        picMenu.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    public void callChooseCalendarDate(CustomDate done) {
        // Same range check as onDateSet, but the month dialog has no isBeforeNow check. Its picks
        // also set manual modification on the component itself, so the mark is saved with the
        // form.
        SimpleDateFormat format = DateUtil.getData(tempComponentListBean.getDateformat());
        Date formatDate = DateUtil.formatDate(format, done.toString());

        if (formatDate.getTime() > resultBean.getEndDate() || formatDate.getTime() < resultBean.getStartDate()) {
            ToastUtils.show(R.string.label_date_not_allowed);
            return;
        }

        if (tempComponentListBean.getComponentId() == 11023) {
            if (endData != null) {
                if (endData.before(formatDate)) {
                    ToastUtils.show(R.string.label_startTime_greater_than_endTime);
                    return;
                }
            }
            startData = formatDate;
            startData_apply = formatDate;
            String dateTimeTemp = format.format(formatDate);
            tempContent.setText(dateTimeTemp);
            tempComponentListBean.setValue(dateTimeTemp);
            // 人为修改完之后 以后不能自动生成开始时间
            tempComponentListBean.setManualModification(1);
            startDateModified = 1;
            tempComponentListBean.setData(dateTimeTemp);
            // 计算天数重新计算
            int day = AppUtils.getBetweenDay(startData, endData);
            reimbursementManager.setAutoCompute(false);
            if (reimbursementManager.isCanSelectEmpty()) {
                setSingle(new SubsidyResultBean());
            }
            adapter.dateCompute(String.valueOf(day));
            compute();
        } else if (tempComponentListBean.getComponentId() == 11024) {
            if (startData != null) {
                if (startData.after(formatDate)) {
                    ToastUtils.show(R.string.label_endTime_less_than_start_time);
                    return;
                }
            }
            String dateTimeTemp = format.format(formatDate);
            endData = formatDate;
            endData_apply = formatDate;
            tempContent.setText(dateTimeTemp);
            tempComponentListBean.setValue(dateTimeTemp);
            tempComponentListBean.setData(dateTimeTemp);
            // 人为修改完之后 以后不能自动生成结束时间
            tempComponentListBean.setManualModification(1);
            endDateModified = 1;
            // 计算天数重新计算
            int day = AppUtils.getBetweenDay(startData, endData);
            reimbursementManager.setAutoCompute(false);
            if (reimbursementManager.isCanSelectEmpty()) {
                setSingle(new SubsidyResultBean());
            }
            adapter.dateCompute(String.valueOf(day));
            compute();

        } else {
            String dateTimeTemp = format.format(formatDate);
            tempContent.setText(dateTimeTemp);
            tempComponentListBean.setValue(dateTimeTemp);
            tempComponentListBean.setData(dateTimeTemp);
        }
    }

    /**
     * Each tap logs a statistics event and opens a fresh explanation dialog anchored to the tapped
     * view, showing the template's rules.
     */
    public void reimburseDialogShow(ImageView imageView) {
        imageView.setOnClickListener(v -> {
            Record record = new Record();
            record.setEventId("s_home_Reimbursement_new_tip");
            record.setEventName("首页_差旅报销_新建_小贴士点击");
            StatisticsUtils.count(record);
            ReimburseExplainDialog dialog = new ReimburseExplainDialog(activity, v);
            dialog.displayData(modelData.getRuleInfoList());
        });
    }

    /**
     * @return 数据是否与加载时一致，未加载时返回 true
     */
    public boolean isUnchanged() {
        // False as soon as any component differs from the loaded snapshot, including changes made
        // by replies after loading.
        if (beforeData == null) {
            return true;
        }

        return beforeData.equals(modelData.toString());
    }

    /**
     * 计算补助
     */
    public void compute() {
        // Checks in order: the one-time skip for details, then autoFLag. The request carries the
        // trip, order, template id, current start and end, and the first person. startData and
        // endData must be set, and the person list must not be empty.
        if (isComputeMoneyFirst && creatType == 0) {
            isComputeMoneyFirst = false;
            return;
        }

        if (!autoFLag) { // 是否计算
            return;
        }
        List<ActType> actTypes = ReimbursementManager.getInstance().getActTypes();
        reimburseModel.compute(tripNum, orderNo, id + "", startData.getTime(), endData.getTime(), actTypes.get(0));
    }

    public void handelAllBean(SubsidyComputeAllBean bean) {
        // Matches each result to a person by comparing the user id, as a string, with reimUserId.
        // It writes the economize, public and food totals and the schedule relation, and clears
        // the manual flag. People with no result keep their amounts.
        List<SubsidyComputeAllBean.DataBean.AutoTotalFeeResultDtosBean> fees = bean.getData().getAutoTotalFeeResultDtos();
        if (fees == null) {
            return;
        }
        for (SubsidyComputeAllBean.DataBean.AutoTotalFeeResultDtosBean dtosBean : fees) {
            for (ActType actTypesBean : ReimbursementManager.getInstance().getActTypes()) {
                if ((actTypesBean.getUserId() + "").equals(dtosBean.getReimUserId())) {
                    actTypesBean.setEconomizeFee(dtosBean.getEconomizeTotalFee());     // 省钱费用
                    actTypesBean.setPublicAmount(dtosBean.getPublicTotalFee());   // 交通费 和 杂费
                    actTypesBean.setFoodAmount(dtosBean.getFoodTotalFee()); // 餐费
                    actTypesBean.setScheduleRelationId(dtosBean.getScheduleRelationId());
                    actTypesBean.setManualFeeFlag(false);
                }
            }
        }
        reimbursementManager.getPayeeAllMount();
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改自动计算
     */
    public void handelBean(SubsidyComputeAllBean bean) {
        // Handles only the first person and the first result. An empty result list changes
        // nothing. The totals go to the person and are also written, as strings, into the form's
        // single subsidy through setSingle.
        ActType actTypesBean = ReimbursementManager.getInstance().getActTypes().get(0);
        List<SubsidyComputeAllBean.DataBean.AutoTotalFeeResultDtosBean> autoTotalFeeResultDtos =
                bean.getData().getAutoTotalFeeResultDtos();
        if (autoTotalFeeResultDtos == null || autoTotalFeeResultDtos.isEmpty()) {
            return;
        }
        SubsidyResultBean dto = new SubsidyResultBean();
        SubsidyComputeAllBean.DataBean.AutoTotalFeeResultDtosBean autoBean = autoTotalFeeResultDtos.get(0);
        actTypesBean.setFoodAmount(autoBean.getFoodTotalFee());
        actTypesBean.setPublicAmount(autoBean.getPublicTotalFee());
        actTypesBean.setEconomizeFee(autoBean.getEconomizeTotalFee());
        actTypesBean.setScheduleRelationId(autoBean.getScheduleRelationId());
        actTypesBean.setManualFeeFlag(false);

        dto.setFoodFee(String.valueOf(autoBean.getFoodTotalFee()));
        dto.setEconomizeFee(String.valueOf(autoBean.getEconomizeTotalFee()));
        dto.setMiscellaneousFee(String.valueOf(autoBean.getPublicTotalFee()));
        setSingle(dto);
        reimbursementManager.getPayeeAllMount();
        adapter.notifyDataSetChanged();
    }

    public void getRoundTripTravelTime() {
        // Re-derives the trip range from own costs and orders for each end the user hasn't edited.
        // Example: application range 100..500, an own cost 150..300 and a train 120..450 give
        // start 120 and end 450. A derived start of 50 would fall back to 100.
        if (isComputeTimeFirst && creatType == 0) {
            isComputeTimeFirst = false;
            return;
        }
        if (automaticUpdateTime == 0) {
            return;
        }

        if (startDateModified == 1 && endDateModified == 1) {
            return;
        }

        if (this.startData == null || this.endData == null) {
            return;
        }

        // 查询时间范围 结束时间和总结束时间的总结果

        long startTimestamp = Long.MAX_VALUE;
        // Sentinels: start looks for the smallest candidate and end for the largest, so a value
        // left at its sentinel means nothing was found.
        long endTimestamp = Long.MIN_VALUE;

        if (reimbursementManager.getSelfBean() != null && !reimbursementManager.getSelfBean().isEmpty()) {
            for (CostListBean.DataBean.ResultBean resultBean : reimbursementManager.getSelfBean()) {
                // Only own costs of fee type 1, 2 or 3 count toward the range.
                if (resultBean.getFeeType() == 1 || resultBean.getFeeType() == 2 || resultBean.getFeeType() == 3) {
                    if (startDateModified == 0) {
                        if (startTimestamp >= resultBean.getStartDate()) {
                            startTimestamp = resultBean.getStartDate();
                        }
                    }

                    if (endDateModified == 0) {
                        if (endTimestamp <= resultBean.getEndDate()) {
                            endTimestamp = resultBean.getEndDate();
                        }
                    }
                }
            }
        }

        if (paymentList != null && !paymentList.isEmpty()) { //订单数据，需要进行验证
            // Only orders passing the manager's filter count. Type 1 uses the train departure and
            // arrival times and type 2 the flight times, parsed with DateUtil.formatDateWithHM.
            if (ReimbursementManager.getInstance().filterOrder(paymentList).size() > 0) {
                for (OrderBean.DataBean dataBean : ReimbursementManager.getInstance().filterOrder(paymentList)) {
                    if (dataBean.getOrderType() == 1) {
                        if (startDateModified == 0) {
                            if (startTimestamp >= DateUtil.formatDateWithHM(dataBean.getTrainDepartureDateTime()).getTime()) {
                                startTimestamp = DateUtil.formatDateWithHM(dataBean.getTrainDepartureDateTime()).getTime();
                            }
                        }

                        if (endDateModified == 0) {
                            if (endTimestamp <= DateUtil.formatDateWithHM(dataBean.getTrainArrivalDateTime()).getTime()) {
                                endTimestamp = DateUtil.formatDateWithHM(dataBean.getTrainArrivalDateTime()).getTime();
                            }
                        }
                    } else if (dataBean.getOrderType() == 2) {
                        if (startDateModified == 0) {
                            if (startTimestamp >= DateUtil.formatDateWithHM(dataBean.getFlightDepartureDateTime()).getTime()) {
                                startTimestamp = DateUtil.formatDateWithHM(dataBean.getFlightDepartureDateTime()).getTime();
                            }
                        }

                        if (endDateModified == 0) {
                            if (endTimestamp <= DateUtil.formatDateWithHM(dataBean.getFlightArrivalDateTime()).getTime()) {
                                endTimestamp = DateUtil.formatDateWithHM(dataBean.getFlightArrivalDateTime()).getTime();
                            }
                        }
                    }
                }
            }
        }

        // 人工未改变，对应行程单和订单都未查询到
        if (startDateModified == 0) {
            // A start found outside the application range, or none found at all, falls back to the
            // application start. The end is handled the same way just below.
            if (startTimestamp != Long.MAX_VALUE) {
                if (startTimestamp < startData_apply.getTime() || startTimestamp > endData_apply.getTime()) {
                    startTimestamp = startData_apply.getTime();
                }
            } else {
                startTimestamp = startData_apply.getTime();
            }
        }

        if (endDateModified == 0) {
            if (endTimestamp != Long.MIN_VALUE) {
                if (endTimestamp > endData_apply.getTime() || endTimestamp < startData_apply.getTime()) {
                    endTimestamp = endData_apply.getTime();
                }
            } else {
                endTimestamp = endData_apply.getTime();
            }
        }

        // With no own costs and no orders at all, the unedited ends come straight from the linked
        // application's dates.
        if (reimbursementManager.getSelfBean() == null || reimbursementManager.getSelfBean().isEmpty()) {
            if (paymentList == null || paymentList.isEmpty()) {
                if (startDateModified == 0) {
                    startTimestamp = resultBean.getStartDate();
                }

                if (endDateModified == 0) {
                    endTimestamp = resultBean.getEndDate();
                }
            }
        }

        if (startDateModified == 0) startData = new Date(startTimestamp);
        if (endDateModified == 0) endData = new Date(endTimestamp);

        // Writes each unedited date into its component with that component's format, then sends
        // the new day count to the adapter.
        if (startDateModified == 0 || endDateModified == 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : modelData.getDtComponentList()) {
                if (startDateModified == 0) {
                    if (dtComponentListBean.getComponentId() == 11023) {
                        SimpleDateFormat simpleDateFormat = DateUtil.getData(dtComponentListBean.getDateformat());
                        String startDataStr = simpleDateFormat.format(startData);
                        dtComponentListBean.setValue(startDataStr);
                        dtComponentListBean.setData(startDataStr);
                        // A component matched as the start row is not checked again as the end
                        // row.
                        continue;
                    }
                }

                if (endDateModified == 0) {
                    if (dtComponentListBean.getComponentId() == 11024) {
                        SimpleDateFormat simpleDateFormat = DateUtil.getData(dtComponentListBean.getDateformat());
                        String endDataStr = simpleDateFormat.format(endData);
                        dtComponentListBean.setValue(endDataStr);
                        dtComponentListBean.setData(endDataStr);
                    }
                }
            }
            int day = AppUtils.getBetweenDay(startData, endData);
            adapter.dateCompute(String.valueOf(day));
        }
    }

    /**
     * Handles picks from the shared select menu. It dispatches on the component of the last
     * clicked row, which decides whether position indexes options, profit centres or people.
     */
    private class SelectMenuItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            selectListMenu.dismiss();
            switch (tempComponentListBean.getComponentId()) {
                case 11029://下拉框
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean obj
                            = tempComponentListBean.getOptionsJsonObject().get(position);
                    tempContent.setText(obj.getLabel());
                    tempComponentListBean.setData(obj.getLabel());
                    tempComponentListBean.setValue(obj.getValue());
                    break;
                case 11026:
                case 11027:
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean option
                            = tempComponentListBean.getOptionsJsonObject().get(position);
                    String optionValue = option.getValue();
                    String optionLabel = option.getLabel();
                    // These rows display "value-label", and store the label as data and the value
                    // as value.
                    tempContent.setText(String.format("%s-%s", optionValue, optionLabel));
                    tempComponentListBean.setData(optionLabel);
                    tempComponentListBean.setValue(optionValue);
                    break;
                case 11005: // 会议类选择
                    checkMeetingSelect(1, position);
                    break;
                case 11004: // 会议类选择
                    checkMeetingSelect(2, position);
                    break;
                // The new profit centre code goes into the manager, so that cost centre and cost
                // type lookups use it. clearCode then wipes the values that depended on the old
                // one.
                case 11001:
                    String nameData = profitCenterData.getData().getList().get(position).getName();
                    tempContent.setText(nameData);
                    String valueData = profitCenterData.getData().getList().get(position).getCode();
                    ProfitCodeManager.getInstance().setCode(valueData);
                    tempComponentListBean.setValue(valueData);
                    tempComponentListBean.setData(nameData);
                    clearCode();
                    break;
                case 11000:
                    ActType actType = reimbursePerson.get(position);
                    // Picking a different person than the stored one resets the auto subsidy and
                    // recounts the payee totals. With no stored value, that reset is skipped.
                    if (!TextUtils.isEmpty(tempComponentListBean.getValue())) {
                        if (actType.getUserId() != Long.parseLong(tempComponentListBean.getValue())) {
                            reimbursementManager.setAutoCompute(false);
                            if (reimbursementManager.isCanSelectEmpty()) {
                                setSingle(new SubsidyResultBean());
                            }
                            reimbursementManager.getPayeeAllMount();
                        }
                    }

                    // The chosen person then seeds the ERP values, dates are re-derived, and
                    // compute runs for the new person.
                    tempContent.setText(actType.getUserName());
                    // 更新付款人额度
                    setDefaultERP(actType, null);
                    getRoundTripTravelTime();
                    compute();
                    break;
                default:
                    break;
            }
        }
    }
}
