/*
 * Runs a configurable travel-application form: it holds the form bean (createBean), whose
 * component list an ApplyCreateAdapter shows as rows, and it routes each row click by componentId
 * to a dialog, list menu, bottom popup or another activity. The clicked row's bean and TextView
 * are kept in tempBean and tempContentView, and every later callback (dialog listener,
 * onActivityResult, EventBus message) writes the chosen label and value back through them, so each
 * callback must follow the click that set them. Load results arrive in onSuccessBack by task id;
 * loading fills createBean, runs initData to apply defaults and restore saved state, then hands
 * the bean to the adapter. Saving and submitting serialize createBean through buildRequestParams
 * and pass the resulting string to the GetParameterListener.
 */
package com.daltaza.fkb.saas.android.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.evtevia.trip.utils.FileUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ApplyCreateAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyOrderDetailBean;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.SelectPersonBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.dialog.CuscomerBottomPop;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.listener.GetParameterListener;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.reimbursement.ClearHelper;
import com.daltaza.fkb.saas.android.repository.CityModel;
import com.daltaza.fkb.saas.android.template.ApplyCommit;
import com.daltaza.fkb.saas.android.utils.CitySelectUtils;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for network results, row clicks, the day picker, the date-time
 * picker and the amount dialog. Each of these callbacks acts on the component last stored in
 * tempBean.
 */
public class DtLogicModel implements HttpResultCallBack,
        OnItemClickListener,
        DateMonthDialog.ChooseDateListener,
        DateTimeDialog.OnDateTimeSetListener, AmountCNYDialog.OnInputCompleteListener {
    public static final String TAG = "DtLogicModel";
    private final Activity activity;
    private final DateMonthDialog dateMonthDialog;
    private final SelectListMenu selectListMenu;
    private ApplyCreateAdapter adapter;
    /**
     * The table_content view of the most recently clicked row. Every selection callback writes its
     * display text here.
     */
    private TextView tempContentView;
    /**
     * Template id, taken from createBean.getId() on GET_MODE or from the trip detail's templateId
     * on GET_DETAIL. It is sent as templateId in buildRequestParams.
     */
    private int id;
    /**
     * Page type set by setType. When it is 2, initData clears the values of components 10, 11, 12,
     * 17, 18 and 19, and buildRequestParams leaves out orderNo.
     */
    private int type;
    /**
     * Comma-separated ids held by component 1. It is passed to the person picker opened for
     * component 2, while peerString is passed to the picker for component 1.
     */
    private String businessTravelerString;

    private String peerString;
    private GetParameterListener getParameterListener;
    private String foodFeeLabel;
    /**
     * Options chosen for components 23 and 24. Whenever either changes, both are passed with
     * foodFee and foodFeeLabel to adapter.unDataTrainingRemarks.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean fixedFee;
    private ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean unfixedFee;
    /**
     * Parsed from component 26's value in initData. A non-empty value that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    private double foodFee;
    private final ApplyCodeModel applyCodeModel;
    private final DateTimeDialog dateTimeDialog;
    /**
     * Chosen start and end dates. Both are used to reject a start later than the end and to
     * compute the day count passed to adapter.dateCompute. initData restores them from saved
     * values.
     */
    private Date startData;
    private Date endData;

    /**
     * Profit-centre options, cached after the first task 5 result so later clicks on component 5
     * reuse them. costCoreData is replaced on every task 6 result.
     */
    private List<ApplyCommonBean.DataBean.ListBean> profitList;
    private List<ApplyCommonBean.DataBean.ListBean> costCoreData;
    /**
     * The form being edited; null until a load result arrives. onItemClick and initData return
     * early while it is null.
     */
    private ApplyDetailBean.DataBean createBean;
    /**
     * Response of the last SUBMIT. Task 1000 reads it again later.
     */
    private SubmitBean submitBean;
    /**
     * Action type handed back by ApplyCommit's listener; buildRequestParams reads its user id for
     * SUBMIT.
     */
    private ActType flowActType;
    /**
     * Taken from the maxlen of component 17 or 19, whichever comes later in the list. The
     * add-picture listener subtracts the current picture count from it.
     */
    private int maxSelect;
    /**
     * Read from component 10's first otherprop entry; it defaults to false. While it is false,
     * onDateSet rejects start and end times earlier than the current second.
     */
    private boolean isBeforeNow;
    /**
     * Snapshot of createBean.toString() taken right after a load. isUnchanged compares the current
     * string against it.
     */
    private String beforeData;
    /**
     * Component bean of the last clicked row; selection callbacks write value and data into it.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean tempBean;
    private final UserManager userManager;

    private final AmountCNYDialog amountCNYDialog;

    private final FormDataErrorHelper dataErrorHelper;

    private final PictureSelectUtils pictureSelectUtils;

    private String orderNo;

    /**
     * Sent as isUrgentTrip, 1 when true and 0 otherwise.
     */
    private boolean hasUrgentTrip = false;

    /**
     * Used when the profit centre changes, to run clearCodeApply on createBean.
     */
    private final ClearHelper clearHelper = new ClearHelper();

    /**
     * Domestic and international city lists, filled by the thread started in initCityList. They
     * stay null until that thread has run, and CitySelectUtils receives whatever they hold at
     * click time.
     */
    private List<City> cacheCityList;

    private List<City> internationalCityList;

    /**
     * Registers with EventBus first so selectCode can receive department results. It then builds
     * every dialog once; the dialogs are reused for all later clicks.
     */
    public DtLogicModel(final Activity activity) {
        EventBusUtils.register(this);
        this.activity = activity;
        dateMonthDialog = new DateMonthDialog(activity);
        dateMonthDialog.setChooseDateListener(this);

        // 创建基本选项的列表选项对话框
        selectListMenu = new SelectListMenu(activity);
        // A single list menu serves several components, so the handler switches on tempBean's
        // componentId. position indexes whichever list was last given to the menu through setBeans
        // or setCommonData, so case 6 expects costCoreData and case 5 expects profitList to be the
        // list shown.
        selectListMenu.addListener((view, position) -> {
            selectListMenu.dismiss();
            switch (tempBean.getComponentId()) {
                case 14:    //出差类型
                    // Label and value come from the same option. The label is shown and stored as
                    // data.
                    String data = tempBean.getOptionsJsonObject().get(position).getLabel();
                    String value = tempBean.getOptionsJsonObject().get(position).getValue();

                    tempContentView.setText(data);
                    tempBean.setData(data);
                    //当返回的value为空时,使用label作为value
                    value = !TextUtils.isEmpty(value) ? value : data;
                    tempBean.setValue(value);
                    break;
                case 6:     //成本中心
                    // Cost centre stores the entry's name as data and its code as value.
                    ApplyCommonBean.DataBean.ListBean listBean = costCoreData.get(position);
                    String describe = listBean.getName();
                    String costCentreCode = listBean.getCode();
                    tempContentView.setText(describe);
                    tempBean.setValue(costCentreCode);
                    tempBean.setData(describe);
                    break;
                case 5: //利润中心
                    String code = profitList.get(position).getCode();
                    String name = profitList.get(position).getName();
                    // The chosen code is also stored in ProfitCodeManager, where component 6 reads
                    // it for the cost-centre request and component 28 reads it for expense types.
                    ProfitCodeManager.getInstance().setCode(code);
                    tempContentView.setText(name);
                    tempBean.setValue(code);
                    tempBean.setData(name);
                    try {
                        // clearCodeApply runs on the whole form after the code changes. A
                        // JSONException is only logged, and the list refresh still runs.
                        clearHelper.clearCodeApply(createBean);
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }

                    // Refreshes every row rather than just the clicked one, because createBean was
                    // just passed to clearCodeApply.
                    adapter.notifyDataSetChanged();
                    break;
                case 17:
                case 7:  //成本要素
                case 2: //选择同行人
                case 1:  //出差申请
                case 29://复杂选择列表
                // default sits among the labelled cases, so ids 17, 7, 2, 1, 29 and any unlisted
                // id all copy the chosen option's label and value. Cases 24 and 23 below still
                // match their own ids, because Java matches case labels regardless of where
                // default is written.
                default:
                    setOptionsView(tempBean.getOptionsJsonObject().get(position));
                    break;
                case 24: //非固定费用
                    // Fee cases keep the chosen option and recompute the remarks with both fee
                    // options and the food fee; a fee not yet chosen is passed as null.
                    unfixedFee = tempBean.getOptionsJsonObject().get(position);
                    setOptionsView(unfixedFee);
                    adapter.unDataTrainingRemarks(fixedFee, unfixedFee, foodFee, foodFeeLabel);
                    break;
                case 23: //固定费用
                    fixedFee = tempBean.getOptionsJsonObject().get(position);
                    setOptionsView(fixedFee);
                    adapter.unDataTrainingRemarks(fixedFee, unfixedFee, foodFee, foodFeeLabel);
                    break;
            }
        });

        // Results of getCode come back to onSuccessBack with the task id passed to it (6 for cost
        // centre). Task 5 there fills the profit-centre menu.
        applyCodeModel = new ApplyCodeModel(activity, this);
        dateTimeDialog = new DateTimeDialog(activity);
        // DATE_TIME mode is for components whose dateformat contains "HH"; the rest use
        // dateMonthDialog.
        dateTimeDialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        dateTimeDialog.setOnDateTimeSetListener(this);

        userManager = UserManager.getInstance(activity);

        amountCNYDialog = new AmountCNYDialog(activity);
        amountCNYDialog.setOnInputCompleteListener(this);

        dataErrorHelper = new FormDataErrorHelper(activity);

        pictureSelectUtils = new PictureSelectUtils(activity);

        // Loads city lists off the main thread so the constructor does not wait on CityModel.
        initCityList();

    }

    /**
     * Order number from an earlier save or open. buildRequestParams sends it unless the page type
     * is 2.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHasUrgentTrip(boolean hasUrgentTrip) {
        this.hasUrgentTrip = hasUrgentTrip;
    }

    /**
     * Must be set before submit, which calls it without a null check.
     */
    public void setGetParameterListener(GetParameterListener getParameterListener) {
        this.getParameterListener = getParameterListener;
    }


    /**
     * Walks the components once after a load. It fills empty fields from the user profile, clears
     * fields when the page type is 2, and restores saved dates, fees, traveler ids and pictures
     * into fields and into the static picture list.
     */
    private void initData() {
        if (createBean == null) {
            return;
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : createBean.getDtComponentList()) {
            switch (bean.getComponentId()) {
                case 1: //出差人
                    // An empty traveler defaults to the current user, with the id stored as text,
                    // for example id 42 becomes "42".
                    if (bean.getValue() == null || bean.getValue().length() == 0) {
                        bean.setData(userManager.getUserName());
                        bean.setValue(userManager.getId() + "");
                    }
                    businessTravelerString = bean.getValue();
                    break;
                case 8: //出发城市
                    if (null == bean.getValue() || bean.getValue().length() == 0) {
                        String curCityName = userManager.getUserCity();
                        // Only fills the city when both the user's city name and the code are
                        // present. Style 3 stores the name as value; other styles store the code.
                        if(!TextUtils.isEmpty(curCityName) && !TextUtils.isEmpty(userManager.getIdCityCode())){
                            bean.setData(curCityName);
                            if(bean.getStyle()!=3){
                                bean.setValue(userManager.getIdCityCode());
                            }else{
                                bean.setValue(curCityName);
                            }
                        }
                    }
                    break;
                case 2://选择同行人
                    peerString = bean.getValue();
                    break;
                case 5://利润中心
                    // Data and value are defaulted separately. ProfitCodeManager is set here only
                    // when the value was empty; GET_DETAIL also calls initDefaultData to set it
                    // from a saved value.
                    if (TextUtils.isEmpty(bean.getData())) {
                        bean.setData(userManager.getProfitCenterName());
                    }
                    if (TextUtils.isEmpty(bean.getValue())) {
                        String code = userManager.getProfitCentreCode();
                        bean.setValue(code);
                        ProfitCodeManager.getInstance().setCode(code);
                    }
                    break;
                case 6://成本中心
                    if (TextUtils.isEmpty(bean.getData())) {
                        bean.setData(userManager.getCostCenterName());
                    }
                    if (TextUtils.isEmpty(bean.getValue())) {
                        bean.setValue(userManager.getCostCenterCode());
                    }
                    break;
                case 12://出差天数
                    // Component 12's type is forced to text_number whatever the template says.
                    bean.setType("text_number");
                    if (type == 2) {
                        bean.setValue(null);
                        bean.setData(null);
                    }
                    break;
                case 10: //计划开始时间
                    //返回对应的时间类型
                    SimpleDateFormat dateFormat = DateUtil.getData(bean.getDateformat());
                    // Only the first otherprop entry is read. Without entries, isBeforeNow keeps
                    // its current value.
                    if (bean.getOtherpropJsonObject() != null && bean.getOtherpropJsonObject().size() > 0) {
                        isBeforeNow = bean.getOtherpropJsonObject().get(0).getIsbeforenow();
                        dateMonthDialog.setClickFront(isBeforeNow);
                    }

                    // Clearing comes before parsing, so with page type 2 no start date is
                    // restored.
                    if (type == 2) {
                        bean.setValue(null);
                        bean.setData(null);
                    }
                    //解析已有的时间
                    if (bean.getValue() != null && bean.getValue().length() > 0) {
                        startData = DateUtil.formatDate(dateFormat, bean.getValue());
                    }
                    break;
                case 11: //计划结束时间
                    dateFormat = DateUtil.getData(bean.getDateformat());
                    if (type == 2) {
                        bean.setValue(null);
                        bean.setData(null);
                    }
                    //解析已有的时间
                    if (bean.getValue() != null && bean.getValue().length() > 0) {
                        endData = DateUtil.formatDate(dateFormat, bean.getValue());
                    }
                    break;
                case 17:    //上传附件
                    if (type == 2) {
                        bean.setData(null);
                        bean.setValue(null);
                    }
                    // Component 17 keeps its picture URLs comma-separated in data. Each becomes a
                    // PicBean with status 1, appended to the static PICTURE_BEAN_LIST that the
                    // add-picture listener counts against maxSelect.
                    maxSelect = bean.getMaxlen();
                    if (bean.getData() != null && bean.getData().length() > 0) {
                        String data = bean.getData();
                        String[] imgArray = data.split(",");
                        for (String img : imgArray) {
                            PicBean picBean = new PicBean();
                            picBean.setUrl(img);
                            picBean.setStatus(1);
                            DTPictureUpViewHolder.PICTURE_BEAN_LIST.add(picBean);
                        }
                    }
                    break;
                case 18:
                    if (type == 2) {
                        bean.setValue(null);
                        bean.setData(null);
                    }
                    break;
                case 19:    //补充材料
                    if (type == 2) {
                        bean.setData(null);
                        bean.setValue(null);
                    }
                    maxSelect = bean.getMaxlen();
                    // Sets up the picture menu only when the component allows file upload.
                    if (bean.isFileUpload()) {
                        pictureSelectUtils.setPicMenu();
                    }
                    //添加 服务器上已经上传的图片
                    if (bean.getData() != null && bean.getData().length() > 0) {
                        String data = bean.getData();
                        // Data is a JSON array of objects with url and fileInfoId and, when
                        // fileName is present, fileType too. A JSONException ends the loop and is
                        // logged, and entries added before it stay in the list.
                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String url = jsonObject.getString("url");
                                String upId = jsonObject.getString("fileInfoId");
                                PicBean picBean = new PicBean();
                                picBean.setCanDelete(true);
                                picBean.setUrl(url);
                                if (jsonObject.has("fileName")) {
                                    String fileName = jsonObject.getString("fileName");
                                    picBean.setFileName(fileName);
                                    picBean.setFileType(jsonObject.getInt("fileType"));
                                }
                                picBean.setUpId(upId);
                                picBean.setStatus(1);
                                DTPictureUpViewHolder.PICTURE_BEAN_LIST.add(picBean);
                            }
                        } catch (JSONException e) {
                            MyLog.printStackTrace(e);
                        }
                    }
                    break;
                case 26: //餐费
                    // An empty value leaves foodFee and foodFeeLabel as they were.
                    if (!TextUtils.isEmpty(bean.getValue())) {
                        foodFee = Double.parseDouble(bean.getValue());
                        foodFeeLabel = bean.getLabel();
                    }
                    break;
                case 23: //固定费用
                    // Finds the saved option by comparing each option's label with the component's
                    // data. If several match, the last one wins; if none matches, fixedFee keeps
                    // its previous value.
                    if (!TextUtils.isEmpty(bean.getValue())) {
                        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = bean.getOptionsJsonObject();
                        for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean : list) {
                            if (optionsJsonObjectBean.getLabel().equals(bean.getData())) {
                                fixedFee = optionsJsonObjectBean;
                            }
                        }
                    }
                    break;
                case 24:  //非固定费用
                    // Same label match as component 23, stored in unfixedFee.
                    if (!TextUtils.isEmpty(bean.getValue())) {
                        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = bean.getOptionsJsonObject();
                        for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean : list) {
                            if (optionsJsonObjectBean.getLabel().equals(bean.getData())) {
                                unfixedFee = optionsJsonObjectBean;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化城市列表
     */
    private void initCityList() {
        // A plain thread loads the domestic list (argument 0) and then the international one
        // (argument 1) from CityModel's cache.
        new Thread() {
            @Override
            public void run() {
                //国内
                CityModel cityModel = new CityModel(activity, 0);
                cacheCityList = cityModel.getCacheCityList();

                //国际
                CityModel cityModel1 = new CityModel(activity, 1);
                internationalCityList = cityModel1.getCacheCityList();
            }
        }.start();

    }

    /**
     * 设置Adapter
     *
     * @param adapter
     */
    public void setAdapter(ApplyCreateAdapter adapter) {
        // Registers this object as the row click listener; the adapter must be set before a load
        // result arrives, since onSuccessBack calls adapter.addData.
        this.adapter = adapter;
        adapter.setOnItemClickListener(this);
        adapter.setAddPictureListener(list -> {
            // Remaining slots are maxSelect minus pictures already listed, for example maxSelect 9
            // with 3 pictures gives showMenu(6).
            int cur = maxSelect - DTPictureUpViewHolder.PICTURE_BEAN_LIST.size();
            pictureSelectUtils.showMenu(cur);
        });
    }

    /**
     * 列表项点击
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // The row view is captured before the null check, so tempContentView is updated even when
        // createBean is not loaded.
        tempContentView = view.findViewById(R.id.table_content);

        if (createBean == null) {
            return;
        }
        // position indexes the component list directly, so adapter positions must follow the list
        // order.
        tempBean = createBean.getDtComponentList().get(position);
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> bean = tempBean.getOptionsJsonObject();
        int componentId = tempBean.getComponentId();
        switch (componentId) {
            case 1://出差申请(申请人)
                String value = tempBean.getValue();
                // Saved ids are split on commas to preselect people. The count argument is 1 here,
                // in the slot that component 2 fills with maxchoose, and peerString is passed
                // along.
                String[] strings = value != null ? value.split(",") : null;
                JumpActivityUtils.jumpChoosePersonActivity(activity, componentId, strings, 1, tempBean.getPlaceholder(), 2, peerString);
                break;
            case 2://出差申请(同行人)
                value = tempBean.getValue();
                String businessTraveler = tempBean.getOtherprop();
                //可选人数
                int chooseSize = 9;
                try {
                    JSONArray jsonArray = new JSONArray(businessTraveler);
                    chooseSize = jsonArray.getJSONObject(0).getInt("maxchoose");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                strings = value != null ? value.split(",") : null;
                JumpActivityUtils.jumpChoosePersonActivity(activity, componentId, strings, chooseSize, tempBean.getPlaceholder(), 1, businessTravelerString);
                break;
            case 4://部门选择
                JumpActivityUtils.jumpDepSelect(activity, componentId, tempBean.getPlaceholder());
                break;
            case 5://利润中心
                // Requests profit centres only while none are cached; onSuccessBack task 5 then
                // shows the menu.
                if (profitList == null) {
                    int orgId = userManager.getOrgId();
                    String orgCode = userManager.getOrgCode();
                    applyCodeModel.getProfit(CodeType.PROFIT_CENTRE.getValue(), orgId, orgCode);
                } else {
                    selectListMenu.setCommonData(profitList);
                    selectListMenu.show();
                }
                break;
            case 6: //成本中心
                // Cost centres are requested on every click using the current profit code, so the
                // list follows the profit centre chosen last.
                String orgCode = userManager.getOrgCode();
                int orgId = userManager.getOrgId();
                String profitCentreCode = ProfitCodeManager.getInstance().getCode();

                applyCodeModel.getCode(orgCode, orgId, CodeType.COST_CENTRE.getValue(), profitCentreCode, 6);
                break;
            case 29://复杂选择列表
            case 7://成本要素
                selectListMenu.setBeans(bean);
                selectListMenu.show();
                break;
            case 8: //出发城市
                // Both city dialogs write directly into tempBean and tempContentView through the
                // references passed in.
                CitySelectUtils.showCityStartDialog(activity, cacheCityList, tempBean, tempContentView, 2);
                break;
            case 9: //目的城市
                CitySelectUtils.showBusinessCityDialog(activity, cacheCityList, internationalCityList, tempBean, tempContentView, null);
                break;
            case 10: //计划开始日期
                // A dateformat containing "HH", such as "yyyy-MM-dd HH:mm", opens the date-time
                // dialog at startData. A format like "yyyy-MM-dd" opens the day picker.
                if (tempBean.getDateformat().contains("HH")) {
                    dateTimeDialog.setTitle(tempBean.getPlaceholder());
                    dateTimeDialog.updateDate(startData);
                    dateTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(startData);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 11: //计划结束时间
                if (tempBean.getDateformat().contains("HH")) {
                    dateTimeDialog.setTitle(tempBean.getPlaceholder());
                    dateTimeDialog.updateDate(endData);
                    //如果只有结束时间，设置为null,否则会出现开始时间比结束时间晚的异常
                    if (startData == null && endData != null) {
                        dateTimeDialog.updateDate(null);
                    } else {
                        dateTimeDialog.updateDate(endData);
                    }
                    dateTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(endData);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 13://出差申请(出行方式)
                // false lets the bottom popup allow as many choices as there are options.
                selectOnePage(false);
                break;
            case 14://出差类型
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> beans = tempBean.getOptionsJsonObject();
                selectListMenu.setBeans(beans);
                selectListMenu.show();
                break;
            case 23:
            case 24:
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = tempBean.getOptionsJsonObject();
                selectListMenu.setBeans(list);
                selectListMenu.show();
                break;
            case 18:
                relationPayOrder();
                break;
            case 28: //产品费用类型
                ProfitCodeManager codeManager = ProfitCodeManager.getInstance();
                // Expense types need a profit code, set by a component 5 choice, by initData's
                // default or by initDefaultData. Without one the user gets a prompt and no page
                // opens.
                if (codeManager.getCode() == null) {
                    ToastUtils.show(R.string.prompt_cost_core);
                    return;
                }
                JumpActivityUtils.jumpExpenseCodeSelect(activity, codeManager.getCode(), CodeType.EXPENSE_TYPE.getValue(), tempBean.getComponentId(), tempBean.getPlaceholder(), tempBean.getValue());
                break;
            default:
                // Components without their own case are handled by their type string; a null or
                // unlisted type does nothing.
                String type = tempBean.getType();
                if (type == null) {
                    return;
                }
                switch (type) {
                    case "amount_text":
                        amountCNYDialog.show();
                        break;
                    case "radio_text":
                        // Radio allows one choice, checkbox allows all options; the 100 is passed
                        // on as given. The result returns through onActivityResult's default
                        // branch, which switches on the same type.
                        selectOnePage(true, 100);
                        break;
                    case "checkbox_text":
                        selectOnePage(false, 100);
                        break;
                    case "date_text":
                        // date_text opens the same dialogs as 10 and 11 but does not preset a
                        // date.
                        if (tempBean.getDateformat().contains("HH")) {
                            dateTimeDialog.setTitle(tempBean.getPlaceholder());
                            dateTimeDialog.show();
                        } else {
                            dateMonthDialog.setTitle(tempBean.getPlaceholder());
                            dateMonthDialog.show();
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Shows the option's label and stores label as data and value as value in the current
     * component.
     */
    private void setOptionsView(ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean) {
        tempContentView.setText(bean.getLabel());
        tempBean.setValue(bean.getValue());
        tempBean.setData(bean.getLabel());
    }

    /**
     * 关联还款单
     */
    private void relationPayOrder() {
        // Collects ids from components 1 and 2 and the data of components 10 and 11, then opens
        // the payment document page with the current value, component id, label, ids and dates.
        // The result is handled in onActivityResult case 18.
        ArrayList<String> orderList = new ArrayList<>();
        String startTime = null, endTime = null;
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : createBean.getDtComponentList()) {
            int componentId = bean.getComponentId();
            if (componentId == 1) {
                orderList.addAll(Arrays.asList(bean.getValue().split(",")));
            }
            if (componentId == 2 && !TextUtils.isEmpty(bean.getValue())) {
                orderList.addAll(Arrays.asList(bean.getValue().split(",")));
            }
            if (componentId == 11) {
                // Both dates are required. The first empty one met in list order shows its
                // placeholder as a prompt and stops the jump.
                if (TextUtils.isEmpty(bean.getData())) {
                    showText(bean.getPlaceholder());
                    return;
                }
                endTime = bean.getData();
            }
            if (componentId == 10) {
                if (TextUtils.isEmpty(bean.getData())) {
                    showText(bean.getPlaceholder());
                    return;
                }
                startTime = bean.getData();
            }
        }
        JumpActivityUtils.jumpPayMentDoc(activity,
                tempBean.getValue(),
                tempBean.getComponentId(),
                orderList,
                startTime,
                endTime,
                tempBean.getLabel());
    }

    /**
     * 跳转到自定义选择页面
     */
    private void selectOnePage(boolean model, int type) {
        // Opens the selection page preselected with the split value. Options go as JSON, and the
        // limit is 1 for single choice or the option count, so 5 options with model false allow 5.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> data =
                tempBean.getOptionsJsonObject();
        String value = tempBean.getValue();
        String[] strings = value != null ? value.split(",") : null;
        JumpActivityUtils.jumpCustomSelectActivity(activity, strings, JsonUtils.objectToJson(data), tempBean.getPlaceholder(), model ? 1 : data.size(), type);
    }

    /**
     * Created on first use and reused; title, preselection, data, limit and listener are set again
     * before each show.
     */
    private CuscomerBottomPop cuscomerBottomPop = null;

    /**
     * 弹出底部选择框
     */
    private void selectOnePage(boolean model) {
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> data =
                tempBean.getOptionsJsonObject();
        String value = tempBean.getValue();
        String[] strings = value != null ? value.split(",") : null;
        if (cuscomerBottomPop == null) {
            cuscomerBottomPop = new CuscomerBottomPop(activity);
        }
        cuscomerBottomPop.setTitle(tempBean.getPlaceholder());
        cuscomerBottomPop.setStringArray(strings);
        cuscomerBottomPop.setData(JsonUtils.objectToJson(data));
        cuscomerBottomPop.setNum(model ? 1 : data.size());
        // The popup hands back JSON of the chosen options, handled by selectDataFinish like the
        // selection page result.
        cuscomerBottomPop.setClickListener(s -> selectDataFinish(s));
        new XPopup.Builder(activity)
                .autoDismiss(false)
                .hasBlurBg(false)
                .maxHeight(((int) (XPopupUtils.getPhoneScreenHeight(activity.getWindow()) * .7)))
                .asCustom(cuscomerBottomPop)
                .show();

    }

    /**
     * 自定义日历选择的回调
     *
     * @param customDate
     */
    @Override
    public void callChooseCalendarDate(CustomDate customDate) {
        // Parses the calendar choice's text with the component's format and formats it back for
        // display and storage.
        SimpleDateFormat dateFormat = DateUtil.getData(tempBean.getDateformat());
        Date date = DateUtil.formatDate(dateFormat, customDate.toString());
        String data;
        switch (tempBean.getComponentId()) {
            case 10:    //开始时间
                // Rejects a start later than the saved end; an equal date passes because before()
                // is false for equal dates.
                if (endData != null && endData.before(date)) {
                    ToastUtils.show(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                startData = date;
                data = dateFormat.format(date);
                tempContentView.setText(data);
                tempBean.setValue(data);
                tempBean.setData(data);
                // The day count is recomputed from both dates and passed to the adapter as text,
                // even when the other date is still null.
                int betweenDays = AppUtils.getBetweenDay(startData, endData);
                adapter.dateCompute(String.valueOf(betweenDays));
                break;
            case 11:    //结束时间
                if (startData != null && startData.after(date)) {
                    ToastUtils.show(R.string.label_endTime_less_than_start_time);
                    return;
                }
                data = dateFormat.format(date);
                endData = date;
                tempContentView.setText(data);
                tempBean.setValue(data);
                tempBean.setData(data);
                betweenDays = AppUtils.getBetweenDay(startData, endData);
                adapter.dateCompute(String.valueOf(betweenDays));
                break;
            // Other date components just store the formatted date, with no range check.
            default:
                data = dateFormat.format(date);
                tempContentView.setText(data);
                tempBean.setValue(data);
                tempBean.setData(data);
        }
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        switch (task) {
            case ApplyCreateModel.GET_MODE:
                ApplyDetailBean detailBean = (ApplyDetailBean) object;
                createBean = detailBean.getData();
                if (createBean == null) {
                    return;
                }
                id = createBean.getId();
                initData();
                // Adapter must already be set by setAdapter.
                adapter.addData(createBean);
                //保存初始数据用于比较
                beforeData = createBean.toString();
                break;
            case ApplyDetailModel.GET_DETAIL: //订单详情
                ApplyOrderDetailBean orderDetailBean = (ApplyOrderDetailBean) object;
                id = orderDetailBean.getResult().getTripInfoDetail().getTemplateId();
                // The saved form comes back as a JSON string inside the order detail and is parsed
                // into the same bean type that GET_MODE delivers.
                createBean = JsonUtils.jsonToObject(orderDetailBean.getResult().getTripInfoDetail().getDtContent(), ApplyDetailBean.DataBean.class);
                initData();
                // Runs after initData so the saved profit code in component 5 replaces whatever
                // ProfitCodeManager held.
                initDefaultData();
                adapter.addData(createBean);
                //保存初始数据用于比较
                beforeData = createBean.toString();
                break;
            case ApplyCreateModel.SAVE:
                SubmitBean submitResult = (SubmitBean) object;
                // Nothing happens unless the response carries an order number. Then the message is
                // shown, the list is refreshed and the page closes.
                if (submitResult.getData() == null || submitResult.getData().getOrderNo() == null) {
                    return;
                }
                showText(((BaseBean) object).getMsg());
                //申请单列表需要刷新
                EventBusUtils.upDateList();
                activity.finish();
                break;
            case 1000:
                // Like the SUBMIT path: without a flow object it opens the order detail and
                // finishes, otherwise it opens approver selection with the stored response as
                // JSON.
                ToastUtils.show(((BaseBean) object).getMsg());
                // Relies on submitBean stored by an earlier SUBMIT response. This case reads it for
                // the flow object.
                if (submitBean.getData().getFlowObject() == null) {
                    JumpActivityUtils.jumpApplyDetail(activity, orderNo, 2, "10");
                    activity.finish();
                    return;
                }
                JumpActivityUtils.jumpChooseApprovePerson(activity, JsonUtils.objectToJson(submitBean), 1);
                break;
            case 1001: // 删除后退出
                // Shows the delete message, refreshes the list and closes the page.
                BaseBean baseBean1 = (BaseBean) object;
                ToastUtils.show(baseBean1.getMsg());
                EventBusUtils.upDateList();
                activity.finish();
                break;
            case ApplyCreateModel.SUBMIT:
                EventBusUtils.upDateList();
                // Stored before the null checks, so task 1000 can read it even when this response
                // has no order number.
                this.submitBean = (SubmitBean) object;
                SubmitBean.DataBean dataBean = submitBean.getData();
                if (dataBean == null) {
                    return;
                }
                orderNo = dataBean.getOrderNo();
                if (submitBean.getData() == null || submitBean.getData().getOrderNo() == null) {
                    return;
                }
                showText(submitBean.getMsg());
                // When the car flag is set, navigation waits for the dialog's confirm button.
                // Otherwise it runs at once with the same choice between detail page and approver
                // selection.
                if (dataBean.isUseCarFlag()) {
                    IOSDialog dialog = new IOSDialog(activity);
                    dialog.setTitle(R.string.dt_travel_auto_compute_hint);
                    dialog.setMessage(dataBean.getUseCarMsg());
                    dialog.setPositiveButton(R.string.i_see, (d, i) -> {
                        dialog.dismiss();
                        if (submitBean.getData().getFlowObject() == null) {
                            JumpActivityUtils.jumpApplyDetail(activity, orderNo, 2, "10");
                            activity.finish();
                        } else {
                            JumpActivityUtils.jumpChooseApprovePerson(activity, JsonUtils.objectToJson(submitBean), 1);
                        }
                    });
                    dialog.show();
                } else {
                    if (submitBean.getData().getFlowObject() == null) {
                        JumpActivityUtils.jumpApplyDetail(activity, orderNo, 2, "10");
                        activity.finish();
                        return;
                    }
                    JumpActivityUtils.jumpChooseApprovePerson(activity, JsonUtils.objectToJson(submitBean), 1);
                }
                break;
            case 5:
                // Cached so later clicks on component 5 skip the request.
                profitList = ((ApplyCommonBean) object).getData().getList();
                selectListMenu.setCommonData(profitList);
                selectListMenu.show();
                break;
            case 6:
                costCoreData = ((ApplyCommonBean) object).getData().getList();
                selectListMenu.setCommonData(costCoreData);
                selectListMenu.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailureBack(int task) {
        // Failures are ignored, so state and open dialogs stay as they were.
        MyLog.emptyMethod(this);
    }

    /**
     * 用利润中心组件的值初始化利润中心编码
     */
    private void initDefaultData() {
        // Copies the first component 5 value into ProfitCodeManager. A null value there leaves the
        // code null, and component 28 will then show the prompt.
        List<ApplyDetailBean.DataBean.DtComponentListBean> list =
                createBean.getDtComponentList();
        for (ApplyDetailBean.DataBean.DtComponentListBean bean1 : list) {
            if (5 == bean1.getComponentId()) {
                ProfitCodeManager.getInstance().setCode(bean1.getValue());
                break;
            }
        }
    }

    /**
     * 页面返回结果处理
     *
     * @param requestCode
     * @param data
     */
    public void onActivityResult(int requestCode, Intent data) {
        // Routes results by request code. Most branches write into tempBean and tempContentView
        // from the last click, and a null Intent is ignored.
        if (data == null) {
            return;
        }
        String jsonData = data.getStringExtra("data");
        String data1;
        Gson gson = new Gson();
        switch (requestCode) {
            case 28:                    //费用类型返回
                // Expense type arrives as a Parcelable; description is shown and stored as data,
                // code as value.
                ApplyCommonBean.DataBean.ListBean listBean = data.getParcelableExtra("data");
                if (listBean == null) {
                    return;
                }
                data1 = listBean.getCostTypeDesc();
                tempContentView.setText(data1);
                tempBean.setData(data1);
                tempBean.setValue(listBean.getCostTypeCode());
                break;
            case 18:
                // Stores the returned JSON unchanged as both data and value and refreshes all
                // rows.
                tempBean.setData(jsonData);
                tempBean.setValue(jsonData);
                adapter.notifyDataSetChanged();
                break;
            case 7:
                break;
            case 8:
            case 9: //城市选择
                // City JSON becomes names and codes joined by commas in the same order, for
                // example cities X and Y show "X,Y" with their codes as value.
                List<City> cityList = gson.fromJson(jsonData, new TypeToken<List<City>>() {
                }.getType());
                StringBuilder cityNameBuilder = new StringBuilder();
                StringBuilder cityCodeBuilder = new StringBuilder();
                for (int i = 0; i < cityList.size(); i++) {
                    if (i != 0) {
                        cityNameBuilder.append(",");
                        cityCodeBuilder.append(",");
                    }
                    City city = cityList.get(i);
                    cityNameBuilder.append(city.getName());
                    cityCodeBuilder.append(city.getCode());
                }
                tempContentView.setText(cityNameBuilder.toString());
                tempBean.setValue(cityCodeBuilder.toString());
                tempBean.setData(cityNameBuilder.toString());
                break;
            case 1: //出差人选择
            case 2: //同行人选择
                // Persons are joined the same way, user names as data and ids as value. Request 1
                // updates businessTravelerString and 2 updates peerString, so the next picker gets
                // the other list.
                List<SelectPersonBean.DataBean> dataList = gson.fromJson(jsonData, new TypeToken<List<SelectPersonBean.DataBean>>() {
                }.getType());
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder IdBuilder = new StringBuilder();
                for (int i = 0; i < dataList.size(); i++) {
                    if (i != 0) {
                        nameBuilder.append(",");
                        IdBuilder.append(",");
                    }
                    SelectPersonBean.DataBean dataBean = dataList.get(i);
                    nameBuilder.append(dataBean.getUserName());
                    IdBuilder.append(dataBean.getId());
                }
                tempContentView.setText(nameBuilder.toString());
                tempBean.setValue(IdBuilder.toString());
                tempBean.setData(nameBuilder.toString());
                if (requestCode == 1) {
                    businessTravelerString = IdBuilder.toString();
                } else {
                    peerString = IdBuilder.toString();
                }
                break;
            case 5896: //从相册中选取
                // The string list under "list" is turned into LocalMedia entries.
                ArrayList<String> imgList = data.getStringArrayListExtra("list");
                initMedias(imgList);
                break;
            case PictureConfig.CHOOSE_REQUEST:   //图片选择返回
                // PictureSelector's result is resized before being added.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                compressImg(list);
                break;
            default:
                // Other request codes fall back to the type of the last clicked component; only
                // radio and checkbox results are handled.
                String type = tempBean.getType();
                if (type == null) {
                    return;
                }
                switch (type) {
                    case "radio_text":
                    case "checkbox_text":   //单选多选页面的返回回调
                        selectDataFinish(jsonData);
                        break;
                }
                break;
        }
    }


    /**
     * 将本地生成的一个本地路径的集合，初始化为LocalMedia集合
     *
     * @param imgList
     */
    private void initMedias(ArrayList<String> imgList) {
        // Uses each path as both path and compress path, so the adapter sees one file either way.
        List<LocalMedia> medias = new ArrayList<>();
        for (String img : imgList) {
            LocalMedia media = new LocalMedia();
            media.setCompressPath(img);
            media.setPath(img);
            media.setChooseModel(10);
            medias.add(media);
        }
        adapter.addPicBean(medias);
    }

    /**
     * 将选择的图片进行压缩之后 添加到展示的界面
     */
    private void compressImg(List<LocalMedia> localMedias) {
        for (LocalMedia media : localMedias) {
            // Prefers the compressed path when set. FileUtils.imageZoom runs on each file before
            // the same LocalMedia list goes to the adapter.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            FileUtils.imageZoom(path);
        }
        adapter.addPicBean(localMedias);
    }


    /**
     * 将选择的数据显示到界面
     *
     * @param jsonData
     */
    private void selectDataFinish(String jsonData) {
        // Joins the chosen options' values, not labels, with commas and uses the result as display
        // text, value and data, for example values "a" and "b" give "a,b".
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> data = JsonUtils.jsonToObject(jsonData, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
        }.getType());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(data.get(i).getValue());
        }

        tempContentView.setText(builder.toString());
        tempBean.setValue(builder.toString());
        tempBean.setData(builder.toString());
    }


    /**
     * Delivered on the main thread. Only CODE_DEPARTMENT is handled: m.obj holds department JSON,
     * its name is shown and stored as data, and its id as text is stored as value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message m) {
        switch (m.what) {
            case ConstantInt.CODE_DEPARTMENT: //部门选择
                String data1 = (String) m.obj;
                DepCodeBean depCodeBean = new Gson().fromJson(data1, DepCodeBean.class);
                tempContentView.setText(depCodeBean.getDeptName());
                tempBean.setValue(depCodeBean.getId() + "");
                tempBean.setData(depCodeBean.getDeptName());
                break;
            default:
                break;
        }
    }

    /**
     * 提示过程
     *
     * @param message
     */
    public void showText(CharSequence message) {
        // Skips null or empty messages, so responses without a message show no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(message);
    }

    /**
     * 提交过程
     *
     * @param type
     */
    public void submit(int type) {
        // The parameter is the action, not the page type. SAVE checks the form with
        // dataErrorHelper and stops when it returns true; any exception while building or sending
        // is logged and swallowed.
        switch (type) {
            case ApplyCreateModel.SAVE:
                try {
                    //如果返回值为true则不走网络请求
                    if (dataErrorHelper.isApplyDateError(createBean, startData, type)) {
                        return;
                    }
                    String params = buildRequestParams(type);
                    getParameterListener.parameterSrt(params, type);
                } catch (Exception e) {
                    MyLog.printStackTrace(e);
                }
                break;
            case ApplyCreateModel.SUBMIT:
                // SUBMIT hands the form to ApplyCommit. Only when its listener returns an action
                // type are flowActType set and parameters built and sent.
                ApplyCommit commit = new ApplyCommit(activity, createBean, startData);
                commit.setListener(actType -> {
                    flowActType = actType;
                    String params = buildRequestParams(type);
                    getParameterListener.parameterSrt(params, type);
                });
                commit.commitPickStep();
                break;
            default:
                MyLog.e(TAG, "未知Type = " + type);
                break;
        }
    }

    /**
     * Builds the request body sent through getParameterListener. The parameter type is the submit
     * action (ApplyCreateModel.SAVE or SUBMIT). The field this.type is the page type set by
     * setType. Returns an empty string if any JSON put fails.
     */
    private String buildRequestParams(int type) {
        // createBean is serialized to a JSON string and nested as a string value under dtContent.
        // GET_DETAIL later parses the same string back with jsonToObject.
        String dtCotentJson = JsonUtils.objectToJson(createBean);

        JSONObject totalJson = new JSONObject();
        JSONObject dtContentDetail = new JSONObject();
        try {
            totalJson.put("companyId", userManager.getOrgId());
            totalJson.put("createUser", userManager.getId());

            // SUBMIT sends auditState 2 and needs flowActType. That value is only set inside the
            // ApplyCommit listener in submit, just before this call. SAVE sends auditState 0.
            if (type == ApplyCreateModel.SUBMIT) {
                totalJson.put("auditState", 2);
                totalJson.put("beginFlowUserId", flowActType.getUserId());
            } else if (type == ApplyCreateModel.SAVE) {
                totalJson.put("auditState", 0);
            } else {
                MyLog.e(TAG, "未知Type = " + type);
            }

            // Order number goes out only when known and the page type is not 2, giving a body like
            // {"companyId":1,"createUser":2,"auditState":0,"orderNo":"...","dtContentDetail":{"templateId":3,"dtContent":"{...}"},"isUrgentTrip":0}.
            if (orderNo != null && this.type != 2) {
                totalJson.put("orderNo", orderNo);
            }

            dtContentDetail.put("templateId", id);
            dtContentDetail.put("dtContent", dtCotentJson);
            totalJson.put("dtContentDetail", dtContentDetail);

            totalJson.put("isUrgentTrip", hasUrgentTrip ? 1 : 0);

        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            return "";
        }

        return totalJson.toString();
    }

    @Override
    public void onDateSet(DatePicker view, Date startDate, Date endDate, String date, String end) {
        SimpleDateFormat dateFormat = DateUtil.getData(tempBean.getDateformat());
        Date date1 = DateUtil.formatDate(dateFormat, dateFormat.format(startDate));
        String data;
        switch (tempBean.getComponentId()) {
            case 10:    //开始时间
                //开始时间不能早于当前时间
                if (!isBeforeNow) {
                    if (date1 == null) {
                        return;
                    }
                    // Compares whole seconds against now. Because of the truncation above, picking
                    // the current minute at 10:30:45 gives 10:30:00, which is earlier and is
                    // rejected.
                    long data1 = date1.getTime() / 1000;
                    long curTime = System.currentTimeMillis() / 1000;
                    if (data1 < curTime) {
                        showText("不能选当前日期之前的日期");
                        return;
                    }
                }

                // A start equal to the end passes; only a strictly later start is rejected.
                if (endData != null && endData.before(date1)) {
                    ToastUtils.show(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                startData = date1;
                data = dateFormat.format(date1);
                tempContentView.setText(data);
                tempBean.setValue(data);
                tempBean.setData(data);
                int betweenDays = AppUtils.getBetweenDay(startData, endData);
                adapter.dateCompute(String.valueOf(betweenDays));
                break;
            case 11:    //结束时间
                if (!isBeforeNow) {
                    if (date1 == null) {
                        return;
                    }
                    long data1 = date1.getTime() / 1000;
                    long curTime = System.currentTimeMillis() / 1000;
                    if (data1 < curTime) {
                        showText("不能选当前日期之前的日期");
                        return;
                    }
                }

                // The end check mirrors the start: an end equal to the start passes, only an
                // earlier one is rejected.
                if (startData != null && startData.after(date1)) {
                    ToastUtils.show(R.string.label_endTime_less_than_start_time);
                    return;
                }
                data = dateFormat.format(date1);
                endData = date1;
                tempContentView.setText(data);
                tempBean.setValue(data);
                tempBean.setData(data);
                betweenDays = AppUtils.getBetweenDay(startData, endData);
                adapter.dateCompute(String.valueOf(betweenDays));
                break;
            default:
                // Other date components store the formatted value without the past-time or order
                // checks.
                data = dateFormat.format(date1);
                tempContentView.setText(data);
                tempBean.setValue(data);
                tempBean.setData(data);
        }

    }


    @Override
    public void onInputComplete(double value) {
        // Stores the amount with String.valueOf, so 12.5 gives "12.5" and 100 gives "100.0". The
        // display puts the same text into the label_amount format.
        tempBean.setValue(String.valueOf(value));
        tempBean.setData(String.valueOf(value));
        tempContentView.setText(String.format(activity.getString(R.string.label_amount), value + ""));
    }

    /**
     * Forwards permission results to the picture helper that asked for them.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    /**
     * 数据是否与加载时一致，未加载时返回 true
     */
    public boolean isUnchanged() {
        // beforeData is set only after a form loads through GET_MODE or GET_DETAIL. Before that
        // this returns true.
        if (beforeData == null) {
            return true;
        }
        //比较当前数据与初始数据
        return beforeData.equals(createBean.toString());
    }
}
