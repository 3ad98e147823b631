/*
 * Runs the form screen for creating or editing a self-built expense order whose rows are
 * server-defined components told apart by numeric component ids. On start it asks SelfOrderModel
 * for a blank template when no "id" extra is given, or for a saved order otherwise; successful
 * results come back through onSuccessBack keyed by a type code, where the row list in data is
 * normalised and handed to AddSelfOrderAdapter. A row tap in onItemClick records the row in
 * tempBean and its text view in tempContent, then opens a menu, dialog or child activity whose
 * callback writes the choice into that same row. Amounts, tax rate and dates are mirrored into the
 * shared AmountManager and into date fields that order the pickers and toggle rows. Saving runs
 * isError and sends the whole data bean as JSON; leaving with edits asks for confirmation by
 * comparing against a snapshot taken after load.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.evtevia.trip.utils.DateUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.AddSelfOrderAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;
import com.daltaza.fkb.saas.android.bean.SelfSaveBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.listener.RecongnitionInfoSelectCompleteListener;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SelfOrderModel;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.utils.DigitUtil;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.view.SelfOrderGuideView;
import com.daltaza.fkb.saas.android.view.dialog.InvoiceRecognitionDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * The activity is its own listener for clicks, the exit dialog, network results, adapter row taps,
 * both date dialogs, the amount dialog and the invoice recognition dialog, so every result path
 * ends in one of the methods below and most of them work on the row held in tempBean.
 */
public class AddSelfOrderActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, HttpResultCallBack, OnItemClickListener, DateMonthDialog.ChooseDateListener, DateTimeDialog.OnDateTimeSetListener, AmountCNYDialog.OnInputCompleteListener, RecongnitionInfoSelectCompleteListener {


    private AddSelfOrderAdapter adapter;
    private AmountCNYDialog amountCNYDialog;
    /**
     * Built in initData with this activity as both context and result callback; each request it
     * starts reports back through onSuccessBack with a SelfOrderModel type code, or through
     * onFailureBack.
     */
    private SelfOrderModel applyCreateModel;
    private DateMonthDialog dateMonthDialog;
    /**
     * Parsed from the 10003 row's value with that row's date format; it is the lower bound when a
     * 10004 date is picked and the default shown when the 10004 picker opens with nothing chosen
     * yet.
     */
    private Date startData;
    private DateTimeDialog mTimeDialog;
    private String title;
    private SelectListMenu selectListMenu;
    /**
     * Parsed by initType from the 10012 row's otherprop text; its first element is an object keyed
     * by option label, and the array under a label is what adapter.setHideView receives.
     */
    private JSONArray jsonArray;
    /**
     * Same layout as jsonArray but read from the 10025 row; handlerReturnTicket looks up the newly
     * picked label in it. Stays null when that row has no otherprop, which makes
     * handlerReturnTicket do nothing.
     */
    private JSONArray jsonArrayIsReturnTicket;
    /**
     * 是否返票
     */
    private String isReturnTicket;
    /**
     * The row last tapped in onItemClick. Picker, menu, amount and activity-result callbacks all
     * write into it, so they assume a tap came first; clearData sets it back to null.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean tempBean;
    /**
     * Text view of the tapped row, found by the id table_content inside the tapped item view;
     * callbacks set its text directly so the change shows without rebinding the whole list.
     */
    private TextView tempContent;
    private Date endData;
    /**
     * Null until a GET_MODE or GET_DETAIL result arrives; onClick, save, isError and onItemClick
     * return early while it is null. Its row list is what the adapter shows and what save
     * serialises.
     */
    private ApplyDetailBean.DataBean data;
    /**
     * 判断保存before 的数据
     */
    private String beforeData;
    /**
     * 模板 id
     */
    private int type;
    private IOSDialog exitDialog;
    /**
     * Null for a new form. It decides between getDetail and getApplyMode in initData, is written
     * into the saved JSON only when present, and is passed along with an uploaded invoice picture.
     */
    private String id;
    /**
     * Copied from data in GET_MODE and used by the guide handler and as part of the key of the
     * guide's read flag.
     */
    private int feeType;
    private SPUtils spUtils;
    private Date inTime;
    private Date outTime;
    /**
     * Guide overlay; the handler places it relative to the first list child and makes it visible.
     */
    private SelfOrderGuideView mask;
    /**
     * 日期是否晚于 DateUtils.getDay(2019, 2, 31)
     */
    private boolean isBeforeFOUR = true;

    private RecyclerView recyclerView;
    /**
     * 自建单来源
     */
    private int inType;
    private String InvoiceTypeValue;
    /**
     * People offered by the 10019 menu; initData makes sure it holds at least one entry.
     */
    private List<ActType> actTypes;
    private PictureSelectUtils pictureSelectUtils;
    /**
     * One listener serves every option menu opened from onItemClick. It decides what position
     * means by the id of tempBean, so the menu contents and tempBean must come from the same tap.
     */
    private final OnItemClickListener menuListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            // The menu is closed before any lookup, so it also closes when the handling below ends
            // with a caught JSON error.
            selectListMenu.dismiss();
            if (tempBean.getComponentId() == 10019) {
                // For 10019 the position indexes actTypes, the list given to the menu by
                // setReimburse; the row keeps the code as its value and the user name as its data
                // and text.
                tempContent.setText(actTypes.get(position).getUserName());
                tempBean.setValue(actTypes.get(position).getCode() + "");
                tempBean.setData(actTypes.get(position).getUserName());
            } else {
                // For other rows the position indexes the row's own options, the list given to the
                // menu by setBeans.
                ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean = tempBean.getOptionsJsonObject().get(position);
                tempContent.setText(bean.getLabel());
                tempBean.setValue(bean.getValue());
                tempBean.setData(bean.getLabel());
                if (tempBean.getComponentId() == 10025) {
                    // A 10025 pick may also reset amounts and change which rows are hidden; see
                    // handlerReturnTicket.
                    handlerReturnTicket(bean);
                }
                if (tempBean.getComponentId() == 10013) {
                    // The picked label, for example a percent text, becomes AmountManager's tax
                    // rate before the change is broadcast.
                    AmountManager.getInstance().setTaxRate(bean.getLabel());
                    //税率改变
                    EventBusUtils.taxChange();
                } else if (tempBean.getComponentId() == 10012) {
                    try {
                        // The value is stored even when no invoice-type config was loaded, in
                        // which case the next line returns without touching row visibility.
                        InvoiceTypeValue = bean.getValue();
                        if (jsonArray == null) return;
                        // getJSONArray throws when the picked label has no entry in the config;
                        // the catch below logs it and the rows keep their current visibility.
                        JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray(bean.getLabel());
                        adapter.setHideView(jsonArray1);
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
            }
        }
    };

    /**
     * Shows the guide overlay. It is reached only through a posted message from GET_MODE, so it
     * runs on a later pass of the main loop, after the rows have been handed to the adapter, and
     * uses the first list child as the anchor.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            View view = recyclerView.getChildAt(0);
            mask.showAtLocation(view, feeType);
            mask.setVisibility(View.VISIBLE);
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_self_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);

        // Title passed by the caller; for a new form GET_MODE replaces it with the fee detail name
        // when the server sends one.
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_bar)).setText(title);

        TextView tvRighText = (TextView) findViewById(R.id.right_bar);
        tvRighText.setText(getString(R.string.explain_title));
        tvRighText.setOnClickListener(this);

        recyclerView = findViewById(R.id.order_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        // The adapter shows the rows of data and reports taps back through addListener in
        // initOnClick.
        adapter = new AddSelfOrderAdapter(this);
        adapter.setOcr(0);
        recyclerView.setAdapter(adapter);
        mask = findViewById(R.id.guild_view);
    }

    @Override
    public void initData() {
        EventBusUtils.register(this);
        // This loading dialog is closed by the matching onSuccessBack branch or by onFailureBack.
        LoadingDialogHelper.showLoad(this);
        applyCreateModel = new SelfOrderModel(this, this);
        spUtils = new SPUtils(this);
        //id 为空则代表添加
        id = getIntent().getStringExtra("id");
        // Template id from the caller, 2 when absent. inType copies it now because a GET_DETAIL
        // result later overwrites type with the saved templateId, while inType keeps the launch
        // value; -1 there changes the save result and locks the 10019 row.
        type = getIntent().getIntExtra("type", 2);
        pictureSelectUtils = new PictureSelectUtils(this);
        inType = type;
        // Exactly one request is started here, and its result drives the rest of the setup in
        // onSuccessBack.
        if (id != null) {
            applyCreateModel.getDetail(id);
        } else {
            applyCreateModel.getApplyMode(inType);
        }

        dateMonthDialog = new DateMonthDialog(this);
        dateMonthDialog.setClickFront(true);
        dateMonthDialog.setChooseDateListener(this);

        selectListMenu = new SelectListMenu(this);
        selectListMenu.addListener(menuListener);

        exitDialog = new IOSDialog(this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        // The sure button calls onClick(DialogInterface, int), which finishes without saving; the
        // cancel button has no listener and only closes the dialog.
        exitDialog.setPositiveButton(R.string.btn_sure, this);
        exitDialog.setNegativeButton(R.string.btn_cancel, null);
        mTimeDialog = new DateTimeDialog(this);
        mTimeDialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        amountCNYDialog = new AmountCNYDialog(this);
        amountCNYDialog.setOnInputCompleteListener(this);
        // When the manager has no people, or an empty list, one entry built from the signed-in
        // user is added, so the 10019 menu never opens empty.
        actTypes = ReimbursementManager.getInstance().getActTypes();
        if (actTypes == null) {
            actTypes = new ArrayList<>();
            ActType actType = new ActType();
            UserManager userManager = UserManager.getInstance(this);
            actType.setUserId(userManager.getId());
            actType.setUserName(userManager.getUserName());
            actTypes.add(actType);
        } else if (actTypes.size() == 0) {
            ActType actType = new ActType();
            UserManager userManager = UserManager.getInstance(this);
            actType.setUserId(userManager.getId());
            actType.setUserName(userManager.getUserName());
            actTypes.add(actType);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // Row taps from the adapter arrive in onItemClick(View, int); the date-time dialog reports
        // to onDateSet.
        adapter.addListener(this);
        mTimeDialog.setOnDateTimeSetListener(this);
    }


    @Override
    public void onClick(View v) {
        // Back and the system back key share the same rule: close at once when nothing changed
        // since load, otherwise ask first.
        switch (v.getId()) {
            case R.id.back:
                if (isUnchanged()) {
                    finish();
                } else {
                    exitDialog.show();
                }
                break;
            case R.id.save:
                save();
                break;
            case R.id.right_bar:
                // The help page title uses the fee type description when present, and the URL
                // passes data's fee type as the type query value; this local feeType hides the
                // field of the same name.
                if (data == null) return;
                String title;
                if (TextUtils.isEmpty(data.getFeeTypeDesc())) {
                    title = getString(R.string.label_taxation_title);
                } else {
                    title = String.format(getString(R.string.label_taxation_dunamic_title), data.getFeeTypeDesc());
                }

                int feeType = data.getFeeType();
                JumpActivityUtils.jumpWeb(this, title, BaseAPI.WEB_GROUP_URL + "helpNoteBook/payDocuments" + "?type=" + feeType);
                break;
        }
    }

    private void save() {
        // Nothing is sent before a form is loaded, and isError shows its own message before
        // returning true.
        if (data == null || data.getDtComponentList() == null) return;
        if (isError()) return;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonArray1 = new JSONObject();
        try {

            // The 10006 row's value becomes the top-level amount. With several such rows the last
            // one wins; with none, the key is left out.
            for (ApplyDetailBean.DataBean.DtComponentListBean applyBean : data.getDtComponentList()) {
                if (applyBean.getComponentId() == 10006) {
                    jsonObject.put("amount", applyBean.getValue());
                }

            }
            // Company and creator come from the signed-in user at save time, not from the loaded
            // order.
            jsonObject.put("companyId", UserManager.getInstance(this).getOrgId());
            jsonObject.put("createUser", UserManager.getInstance(this).getId());
            // Including id is what separates an update from a new order in the request body; a new
            // form sends no id key.
            if (id != null) {
                jsonObject.put("id", id);
            }
            jsonArray1.put("templateId", type);
            // dtContent is the whole data bean as a Gson string nested inside JSON, not a JSON
            // object. Case GET_DETAIL of onSuccessBack reads it back with getString and a second
            // parse.
            // Shape:
            // {"amount":"…","companyId":…,"createUser":…,"id":…,"dtContentDetail":{"templateId":2,"dtContent":"{…}"}}.
            jsonArray1.put("dtContent", gson.toJson(data));

            jsonObject.put("dtContentDetail", jsonArray1);
            String listData = jsonObject.toString();
            // The loading dialog is shown only after the JSON was built without error; a
            // JSONException skips both the dialog and the request and is only logged.
            LoadingDialogHelper.showLoad(this);
            applyCreateModel.save(listData, SelfOrderModel.SAVE);

        } catch (JSONException e) {
            MyLog.e("数据异常", e.toString());
        }
    }

    /**
     * Used only when the screen was opened with type -1: the saved result goes back to the caller
     * as a JSON string in the "data" extra with RESULT_OK, instead of the list refresh done for
     * other sources.
     */
    private void selectFinish(SelfSaveBean.DataBean.ResultBean data) {
        Intent intent = new Intent();
        String s = JsonUtils.objectToJson(data);
        MyLog.e("转化的数据", "        " + s);
        intent.putExtra("data", s);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断数据是否合法
     */
    public boolean isError() {
        // Checks run in a fixed order and stop at the first failure: the return-ticket fee rule,
        // then each row in list order, then the tax sum. Each failure shows its own message and
        // returns true.
        if (data == null || data.getDtComponentList() == null) return true;
        // With return ticket set to "Y", the return fee in AmountManager must equal the amount
        // with tax exactly; for example 100.0 against 100.0 passes, while 100.0 against 99.5 shows
        // the conflict message.
        if ("Y".equals(isReturnTicket)) {
            if (AmountManager.getInstance().getReturnFee() != AmountManager.getInstance().getAmountTax()) {
                showText(R.string.label_fee_conflict);
                return true;
            }
        }
        double tax = AmountManager.getInstance().getAmountTax();
        // -1 marks a row not seen. Both sub and totalTax become 0 or more only when their rows
        // exist and the adapter reports them as controlled, and only then is the sum check at the
        // end run.
        double sub = -1;
        double totalTax = -1;
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            if (bean.getComponentId() == 10011) {
                String days = bean.getValue();
                // A days value that ends in a dot, such as "3.", is rejected; an empty value is
                // not checked here.
                if (days != null && days.length() > 0) {
                    if (days.endsWith(".")) {
                        showText("入住天数不合法");
                        return true;
                    }
                }
            }
            if (bean.getComponentId() == 10017 && adapter.getIsControl(bean.getComponentId())) {
                if (!TextUtils.isEmpty(bean.getData())) {
                    // An empty 10017 data counts as 0, so the sum check still runs with the other
                    // part alone.
                    totalTax = Double.parseDouble(bean.getData());
                } else {
                    totalTax = 0;
                }
            }
            if (bean.getComponentId() == 10014 && adapter.getIsControl(bean.getComponentId())) {
                if (!TextUtils.isEmpty(bean.getData())) {
                    sub = Double.parseDouble(bean.getData());
                } else {
                    sub = 0;
                }
            }
            // Required rows are checked only while adapter.getIsControl returns true for their id;
            // other required rows may stay empty.
            if (bean.getRequired() && adapter.getIsControl(bean.getComponentId())) {
                if (bean.getComponentId() == 10015) {
                    // The 10015 value must be exactly 10 or 12 characters, matching the length cap
                    // of 12 set in initType: "1234567890" passes, an 11-character value fails and
                    // the row's placeholder is shown as the message.
                    if (bean.getValue() != null && (bean.getValue().length() == 10 || bean.getValue().length() == 12)) {
                    } else {
                        showText(bean.getPlaceholder());
                        return true;
                    }
                } else if (bean.getComponentId() == 10016) {
                    // The 10016 value must be non-empty and at most 20 characters, the same cap
                    // initType sets as its maximum length.
                    if (bean.getValue() != null && !TextUtils.isEmpty(bean.getValue()) && bean.getValue().length() <= 20) {
                    } else {
                        showText(bean.getPlaceholder());
                        return true;
                    }
                } else if (bean.getComponentId() == 10029) {
                    // Only the data of a 10029 row is checked, not its value.
                    if (TextUtils.isEmpty(bean.getData())) {
                        showText("请上传图片");
                        return true;
                    }
                } else {
                    // Any other required row needs both value and data non-empty, since menus and
                    // pickers fill both.
                    if (bean.getValue() == null || bean.getValue().length() == 0 || bean.getData() == null || bean.getData().length() == 0) {
                        showText(bean.getPlaceholder());
                        return true;
                    }
                }


            }
        }
        // The two parts must add up to the amount with tax: with sub 90 and totalTax 10 the check
        // passes only when DigitUtil.twoDouble of the tax equals their DigitUtil.twoAdd sum,
        // otherwise a dialog explains the rule and saving stops.
        double add = DigitUtil.twoAdd(sub, totalTax);
        if (sub >= 0 && totalTax >= 0 && add != DigitUtil.twoDouble(tax)) {
            IOSDialog iosDialog = new IOSDialog(this);
            iosDialog.setTitle("请输入正确的税额或不含税金额");
            iosDialog.setMessage("参考提示: 不含税金额=含税金额-税额");
            iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> iosDialog.dismiss());
            iosDialog.show();
            return true;
        }
        return false;
    }


    @Override
    public void onSuccessBack(Object obj, int successType) {
        // GET_MODE is the template or detail bean, SAVE the save result, 3 a reset, GET_DETAIL a raw
        // JSON detail string and UPDATE_PIC an invoice recognition result.
        switch (successType) {
            case SelfOrderModel.GET_MODE:
                LoadingDialogHelper.dismissDialog();
                data = ((ApplyDetailBean) obj).getData();
                if (data == null) return;
                // Only a new form takes the fee detail name as title and seeds each 10029 row with
                // a JSON object holding feeTypeDesc in both value and data; initRecognitionInfo
                // later reads that key back when it adds the uploaded picture.
                if (id == null) {
                    if (!TextUtils.isEmpty(data.getFeeDetailName())) {
                        title = data.getFeeDetailName();
                    }
                    ((TextView) findViewById(R.id.title_bar)).setText(title);
                    for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
                        if (bean.getComponentId() == 10029) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("feeTypeDesc", title);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bean.setData(jsonObject.toString());
                            bean.setValue(jsonObject.toString());
                        }
                    }
                }

                // true lets initType pick the default tax option for an empty 10013 row; a loaded
                // order passes false so its stored choice stays.
                initType(true);
                adapter.addData(data);
                // This snapshot is the baseline for isUnchanged(). It must be taken after initType and
                // addData have changed the beans, or a freshly loaded form would count as edited.
                beforeData = data.toString();
                adapter.setFlight(data.getFeeType());
                // The template's default tax becomes AmountManager's rate even when no 10013
                // option matched it.
                if (!TextUtils.isEmpty(data.getDefaultTax())) {
                    AmountManager.getInstance().setTaxRate(data.getDefaultTax());
                }
                setTaxReform();
                feeType = data.getFeeType();
                // The guide is offered only when the first row is 10026 and the stored flag for
                // this user's mobile and fee type is false; the flag is not written here.
                if (data.getDtComponentList().get(0).getComponentId() == 10026 && !spUtils.getBoolean("user_read" + UserManager.getInstance(this).getMobile() + feeType, false)) {
                    handler.sendMessageDelayed(Message.obtain(), 0);
                }

                break;
            // Type 3 blanks every row, shows the same bean list again and scrolls to the top;
            // beforeData is not retaken, so a form loaded with values counts as changed
            // afterwards.
            case 3:
                LoadingDialogHelper.dismissDialog();
                clearData();
                adapter.addData(data);
                recyclerView.scrollToPosition(0);
                break;
            case SelfOrderModel.SAVE:
                // A source of -1 returns the first result item to the caller; any other source
                // broadcasts a list refresh and closes.
                loadNotDelayedDismiss();
                if(inType==-1){
                    selectFinish(((SelfSaveBean) obj).getData().getResult().get(0));
                    return;
                }
                EventBusUtils.upDateList();
                finish();
                break;
            case SelfOrderModel.GET_DETAIL:
                LoadingDialogHelper.dismissDialog();
                try {
                    // The response keeps the form under data.dtContentDetail.dtContent as a
                    // string, so it needs a second parse; msgList, when present, goes to the
                    // adapter before the rows are added.
                    JSONObject jsonObject = new JSONObject((String) obj).getJSONObject("data");
                    JSONObject dtConentJson = jsonObject.getJSONObject("dtContentDetail");
                    String dtContent = dtConentJson.getString("dtContent");
                    if (jsonObject.has("msgList")) {
                        List<SystemCheckListBean> systemCheckListBeans = (List<SystemCheckListBean>) JsonUtils.jsonToObject(jsonObject.getJSONArray("msgList").toString(), new TypeToken<List<SystemCheckListBean>>() {
                        }.getType());
                        adapter.addSystemCheckListBean(systemCheckListBeans);
                    }
                    // type is replaced by the saved templateId so a later save or picture upload
                    // uses the order's own template.
                    type = dtConentJson.getInt("templateId");
                    data = JsonUtils.jsonToObject(dtContent, ApplyDetailBean.DataBean.class);
                    // The order of the next steps matters: rows are normalised, AmountManager is
                    // seeded from saved amounts, rows are shown, dates are parsed and rows toggled
                    // without clearing amounts, and only then is the unchanged-form snapshot
                    // taken.
                    initType(false);
                    initAmount();
                    adapter.addData(data);
                    initTime();
                    beforeData = data.toString();
                    setTaxReform();
                } catch (JSONException e) {
                    MyLog.e("ASOA", "数据获取异常", e);
                }
                break;
            case SelfOrderModel.UPDATE_PIC:
                LoadingDialogHelper.dismissDialog();
                // A missing recognition result only logs; otherwise the dialog lets the user
                // choose fields and hands them to selectComplete.
                InvoiceRecognitionBean.ResultBean resultBean = ((InvoiceRecognitionBean) obj).getResult();
                if (null == resultBean) {
                    MyLog.d("resultBean is null!");
                    return;
                }
                InvoiceRecognitionDialog invoiceRecognitionDialog = new InvoiceRecognitionDialog(this);
                invoiceRecognitionDialog.addData(resultBean);
                invoiceRecognitionDialog.setSelectCompleteListener(this);
                new XPopup.Builder(this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(invoiceRecognitionDialog).show();
                break;
        }
    }

    /**
     * Only forwards the fee type to adapter.setFlight; it is called again after setFlight in
     * GET_MODE and after the snapshot in GET_DETAIL.
     */
    private void setTaxReform() {
        adapter.setFlight(data.getFeeType());
    }

    private void initType(boolean isInit) {
        // Normalises rows in place before display: input style and length caps for the amount and
        // code rows, a default tax choice on first load, and the hide configs of the 10025 and
        // 10012 rows. Each continue below ends the work for that row only.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            if (bean.getComponentId() == 10006
                    || bean.getComponentId() == 10011
                    || bean.getComponentId() == 10014
                    || bean.getComponentId() == 10017
                    || bean.getComponentId() == 10016
                    || bean.getComponentId() == 10015) {
                // Style "1" is set on the three amount rows 10006, 10017 and 10014; initAmount
                // sets the same style for loaded orders.
                if (bean.getComponentId() == 10006 || bean.getComponentId() == 10017 || bean.getComponentId() == 10014) {
                    bean.setStyle("1");
                }
                if (bean.getComponentId() == 10015) {
                    bean.setMaxlen(12);
                }
                if (bean.getComponentId() == 10016) {
                    bean.setMaxlen(20);
                }
                // All six listed rows get the same input type, including the day-count row 10011.
                bean.setType("text_number_letter");
            }

            // Only on first load and only when empty, the option whose label equals the template's
            // default tax is chosen. If several labels match, the last one wins; if none match,
            // the row stays empty.
            if (bean.getComponentId() == 10013 && isInit) {
                if (!TextUtils.isEmpty(bean.getValue())) {
                    // 值不为空时保留原值
                } else {
                    List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObjectBeans = bean.getOptionsJsonObject();
                    if (optionsJsonObjectBeans == null || optionsJsonObjectBeans.size() <= 0)
                        continue;
                    for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean1 : optionsJsonObjectBeans) {
                        if (bean1.getLabel().equals(data.getDefaultTax())) {
                            bean.setData(bean1.getLabel());
                            bean.setValue(bean1.getValue());
                        }
                    }
                }
            }
            if (bean.getComponentId() == 10025) {
                String InvoiceType = bean.getOtherprop();
                if (TextUtils.isEmpty(InvoiceType)) {
                    continue;
                }
                try {
                    // An empty 10025 row takes the option at index 1 as its default, so that row
                    // needs at least two options; the catch below handles only JSON errors.
                    if (bean.getValue() == null || bean.getValue().length() == 0) {
                        ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean1 = bean.getOptionsJsonObject().get(1);
                        bean.setValue(bean1.getValue());
                        bean.setData(bean1.getLabel());
                    }
                    jsonArrayIsReturnTicket = new JSONArray(InvoiceType);
                    // isReturnTicket starts from the row's value, which handlerReturnTicket later
                    // compares against to skip unchanged picks.
                    isReturnTicket = bean.getValue();
                    // The hide config is looked up by the row's data, that is the option label,
                    // not its value.
                    adapter.setHideViewForReturnTicket(jsonArrayIsReturnTicket.getJSONObject(0).getJSONArray(bean.getData()));
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

            }
            if (bean.getComponentId() == 10012) {
                String InvoiceType = bean.getOtherprop();
                if (TextUtils.isEmpty(InvoiceType)) {
                    continue;
                }
                try {
                    // The value is stored before parsing, so it is set even when the config text
                    // fails to parse.
                    InvoiceTypeValue = bean.getValue();
                    jsonArray = new JSONArray(InvoiceType);
                    // The invoice-type config is keyed by label, so it is looked up by the row's
                    // data, as menuListener does with the picked label.
                    adapter.setHideView(jsonArray.getJSONObject(0).getJSONArray(bean.getData()));

                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
    }

    /**
     * 初始化 总额
     */
    private void initAmount() {
        // Seeds AmountManager from a loaded order so totals and checks start from the saved
        // numbers; empty values leave the manager's current numbers in place.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            if (bean.getComponentId() == 10006 || bean.getComponentId() == 10017 || bean.getComponentId() == 10014) {
                bean.setStyle("1");
            }
            if (bean.getComponentId() == 10006) {
                bean.setStyle("1");
                if (bean.getValue() != null && bean.getValue().length() > 0) {
                    // The 10006 value becomes the amount with tax that isError and onInputComplete
                    // compare against.
                    AmountManager.getInstance().setAmountTax(Double.parseDouble(bean.getValue()));
                }
            }

            if (bean.getComponentId() == 10013 && bean.getData() != null && bean.getData().length() > 0) {
                // A label holding "%" is passed as text; otherwise the numeric value is scaled,
                // for example "6" times 0.01 gives about 0.06 as a float. The scaling uses
                // getValue while the test uses getData.
                if (bean.getData().contains("%")) {
                    AmountManager.getInstance().setTaxRate(bean.getData());
                } else {
                    //服务器有些存的是 xx%格式 有些是xx
                    AmountManager.getInstance().setTaxRate(new BigDecimal(bean.getValue()).multiply(BigDecimal.valueOf(0.01f)).floatValue());
                }
            }
            // Rows 10022, 10021, 10020 and 10023 feed the oil, fund, ticket and return fee figures
            // that computeTax and the return-ticket check read.
            if (bean.getComponentId() == 10022 && !TextUtils.isEmpty(bean.getValue())) {
                AmountManager.getInstance().setFlightOil(Double.parseDouble(bean.getValue()));
            }
            if (bean.getComponentId() == 10021 && !TextUtils.isEmpty(bean.getValue())) {
                AmountManager.getInstance().setFlightFund(Double.parseDouble(bean.getValue()));
            }
            if (bean.getComponentId() == 10020 && !TextUtils.isEmpty(bean.getValue())) {
                AmountManager.getInstance().setTicketAmount(Double.parseDouble(bean.getValue()));
            }
            if (bean.getComponentId() == 10023 && !TextUtils.isEmpty(bean.getValue())) {
                AmountManager.getInstance().setReturnFee(Double.parseDouble(bean.getValue()));
            }
        }
    }

    private void initTime() {
        // Dates of a loaded order are parsed with each row's own format. hideShowView is called
        // with isClear false, so toggling rows on load keeps the saved amounts.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            if (bean.getComponentId() == 10003) {
                startData = setTime(bean);
                hideShowView(startData, false);
            }
            if (bean.getComponentId() == 10004) {
                endData = setTime(bean);
            }
            if (bean.getComponentId() == 10009) {
                inTime = setTime(bean);
                hideShowView(inTime, false);
            }
            if (bean.getComponentId() == 10010) {
                outTime = setTime(bean);
            }

        }
    }

    /**
     * Returns null for an empty value, which every caller treats as not yet chosen.
     */
    private Date setTime(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        SimpleDateFormat sdf = DateUtil.getData(bean.getDateformat());
        if (bean.getValue() != null && bean.getValue().length() > 0) {
            return DateUtils.formatDate(sdf, bean.getValue());
        }
        return null;
    }

    @Override
    public void onFailureBack(int httpType) {
        // Any failed request only closes the loading dialog; the form keeps its state and no
        // message is shown here.
        LoadingDialogHelper.dismissDialog();
    }

    private void handlerReturnTicket(ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean jsonObject) {
        // Without a return-ticket config a pick changes only the row itself, done earlier by
        // menuListener.
        if (jsonArrayIsReturnTicket == null) return;
        try {
            // The label is looked up first, so a label missing from the config throws before any
            // state changes.
            JSONArray jsonArray = jsonArrayIsReturnTicket.getJSONObject(0).getJSONArray(jsonObject.getLabel());
            // Picking the value already in force keeps all amounts. A real change, for example
            // from one option to another, zeroes the amount with tax, clears the other figures in
            // AmountManager and in the adapter, then applies that label's hide config.
            if (jsonObject.getValue().equals(isReturnTicket)) return;
            isReturnTicket = jsonObject.getValue();
            AmountManager.getInstance().setAmountTax(0);
            AmountManager.getInstance().clearNotAmount();
            adapter.clearAmount();
            adapter.setHideViewForReturnTicket(jsonArray);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

    }

    @Override
    public void onItemClick(View v, int position) {
        // tempContent is taken before the null check on data, so it is updated even when the tap
        // is then ignored.
        tempContent = (TextView) v.findViewById(R.id.table_content);
        if (data == null) return;
        // The adapter position is used as an index into data's row list, so the adapter must list
        // the rows in that same order.
        tempBean = data.getDtComponentList().get(position);
        int componentId = tempBean.getComponentId();
        String dateFormat = tempBean.getDateformat();
        switch (componentId) {
            case 10001:
            case 10002:
            case 10024:
                String otherProp = tempBean.getOtherprop();
                // City rows allow up to the maxchoose from the first object in otherprop, 9 when
                // it is missing or unparsable. The component id is also the request code that
                // onActivityResult handles for 10001, 10002 and 10024.
                String title = componentId == 10002 ? "endSelfOrder" : "startSelfOrder";
                int maxChoose = 9;
                try {
                    JSONArray array = new JSONArray(otherProp);
                    maxChoose = array.getJSONObject(0).getInt("maxchoose");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                JumpActivityUtils.jumpCityListActivity(this, tempBean.getComponentId(), maxChoose, tempBean.getPlaceholder(), tempBean.getValue(), title, tempBean.getData());
                break;
            case 10003:
                // A format containing "HH" uses the date-time dialog, answered in onDateSet; other
                // formats use the calendar dialog, answered in callChooseCalendarDate.
                if (dateFormat.contains("HH")) {
                    mTimeDialog.setTitle(tempBean.getPlaceholder());
                    mTimeDialog.updateDate(startData);
                    mTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(startData);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 10004:
                if (dateFormat.contains("HH")) {
                    mTimeDialog.setTitle(tempBean.getPlaceholder());
                    // An unset end date opens the picker at the start date.
                    if (endData == null && startData != null) {
                        mTimeDialog.updateDate(startData);
                    } else {
                        mTimeDialog.updateDate(endData);
                    }
                    mTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(endData);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 10005:
            case 10007:
            case 10012:
            case 10013:
            case 10030:
            case 10031:
                selectListMenu.setBeans(tempBean.getOptionsJsonObject());
                selectListMenu.show();
                break;
            case 10006:
                // The 10006 amount cannot be edited while isBeforeFOUR is true and the fee type is
                // 1. isBeforeFOUR starts true and is rewritten by hideShowView each time a 10003
                // or 10009 date is applied.
                if (isBeforeFOUR && data.getFeeType() == 1) {
                    return;
                }
                amountCNYDialog.show();
                break;
            case 10009:
                if (dateFormat.contains("HH")) {
                    mTimeDialog.setTitle(tempBean.getPlaceholder());
                    mTimeDialog.updateDate(inTime);
                    mTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(inTime);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 10010:
                if (dateFormat.contains("HH")) {
                    mTimeDialog.setTitle(tempBean.getPlaceholder());
                    if (outTime == null && inTime != null) {
                        mTimeDialog.updateDate(inTime);
                    } else {
                        mTimeDialog.updateDate(outTime);
                    }
                    mTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(outTime);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 10017:
            case 10014:
            case 10023:
            case 10021:
            case 10022:
            case 10020:
                // Every amount row shares one dialog; onInputComplete tells the rows apart through
                // tempBean.
                amountCNYDialog.show();
                break;
            case 10018:
            case 10025:
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> options = tempBean.getOptionsJsonObject();
                // The menu opens only when the row has options, so an empty list ignores the tap.
                if (options != null && options.size() > 0) {
                    selectListMenu.setBeans(options);
                    selectListMenu.show();
                }
                break;
            case 10019:
                //来源为 -1 时点击没有效果
                if (inType == -1) return;
                if (actTypes != null && actTypes.size() > 0) {
                    selectListMenu.setReimburse(actTypes);
                    selectListMenu.show();
                }
                break;
            case 10026:
            case 10029:
                // A tap on the pic_delete child clears both value and data of the picture row; any
                // other tap opens the picture menu, and the picked image comes back in
                // onActivityResult as CHOOSE_REQUEST.
                if (v.getId() == R.id.pic_delete) {
                    tempBean.setValue(null);
                    tempBean.setData(null);
                    adapter.notifyDataSetChanged();
                    return;
                }
                pictureSelectUtils.showMenu(1);
                break;
            case 10027:
                // Unlike the start and end rows, this picker opens without a preselected date.
                dateMonthDialog.setTitle(tempBean.getPlaceholder());
                dateMonthDialog.show();
                break;
            default:
                // Rows outside the fixed ids are handled by their type text; an unknown or null
                // type ignores the tap.
                String type = tempBean.getType();
                if (type == null) return;
                switch (type) {
                    case "date_text":
                        if (tempBean.getDateformat().contains("HH")) {
                            mTimeDialog.setTitle(tempBean.getPlaceholder());
                            mTimeDialog.show();
                        } else {
                            dateMonthDialog.setTitle(tempBean.getPlaceholder());
                            dateMonthDialog.show();
                        }
                        break;
                    case "radio_text":
                        //单选
                        selectOnePage(true);
                        break;
                    case "checkbox_text":
                        //多选
                        selectOnePage(false);
                        break;
                    case "amount_text":
                        //金额
                        amountCNYDialog.show();
                        break;
                }
        }
    }

    private void selectOnePage(boolean isRadio) {
        // Stored values are split on commas to mark what is already chosen. A radio row allows 1
        // choice, a checkbox row as many as it has options. Request code 100 matches no fixed
        // case, so the result is handled by the default branch of onActivityResult.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObjectBeans = tempBean.getOptionsJsonObject();
        String values = tempBean.getValue();
        String[] value = null;
        if (values != null) {
            value = values.split(",");
        }
        JumpActivityUtils.jumpCustomSelectActivity(this, value, JsonUtils.objectToJson(optionsJsonObjectBeans), tempBean.getPlaceholder(), isRadio ? 1 : optionsJsonObjectBeans.size(), 100);
    }

    @Override
    public void callChooseCalendarDate(CustomDate date) {
        // The calendar date is turned into text and parsed back with the row's own format, so the
        // stored text always follows that format.
        SimpleDateFormat sdf = DateUtils.getData(tempBean.getDateformat());
        Date dateFormat = DateUtils.formatDate(sdf, date.toString());
        switch (tempBean.getComponentId()) {
            case 10003:
                // A start later than the chosen end is rejected with a message and nothing is
                // stored.
                if (endData != null && endData.before(dateFormat)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                String newDate = sdf.format(dateFormat);
                // Rows are toggled before startData changes, while isBeforeFOUR still reflects the
                // previous date, so hideShowView can tell whether the cutoff side changed.
                hideShowView(dateFormat, true);
                startData = dateFormat;
                upData(newDate);
                break;
            case 10004:
                if (startData != null && startData.after(dateFormat)) {
                    showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                endData = dateFormat;
                upData(sdf.format(dateFormat));
                break;
            case 10010:
                if (inTime != null && inTime.after(dateFormat)) {
                    showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                outTime = dateFormat;
                upData(sdf.format(dateFormat));
                // The day count is recomputed with both stay dates, and only a positive result is
                // pushed to the adapter; zero or negative leaves the shown count as it was.
                int days = AppUtils.getBetweenDayPay(inTime, outTime);
                if (days > 0) {
                    adapter.dateCompute(String.valueOf(days));
                }
                break;
            case 10009:
                if (outTime != null && outTime.before(dateFormat)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                inTime = dateFormat;
                upData(sdf.format(dateFormat));
                int days1 = AppUtils.getBetweenDayPay(inTime, outTime);
                if (days1 > 0) {
                    adapter.dateCompute(String.valueOf(days1));
                }
                hideShowView(inTime, true);
                break;
            default:
                // Only rows without a dedicated case reject dates after now.
                if (dateFormat.after(new Date())) {
                    showText("不能选择当前日期之后的日期");
                    return;
                }
                upData(sdf.format(dateFormat));
        }
    }

    private void hideShowView(Date date, boolean isClear) {
        // Fee types 5 and 7 never toggle rows, and a null date changes nothing, including
        // isBeforeFOUR.
        int i = data.getFeeType();
        if (i == 5 || i == 7) return;
        if (date == null) return;
        // The cutoff comes from DateUtils.getDay(2019, 2, 31). Since ^ binds tighter than &&,
        // amounts are cleared only when isClear is true and the date moved to the other side: a
        // stored true with a new date not after the cutoff clears, two dates after it do not.
        boolean after = date.after(DateUtils.getDay(2019, 2, 31));
        adapter.controlView(after, isClear && isBeforeFOUR ^ after, AmountManager.getInstance());
        isBeforeFOUR = after;
    }

    private void upData(String data) {
        // The same text goes to the view, the value and the data, so date rows always hold
        // identical value and data.
        tempContent.setText(data);
        tempBean.setValue(data);
        tempBean.setData(data);
    }

    private void clearData() {
        // Values become empty strings, not null, so required rows fail isError again. tempBean and
        // tempContent are reset, so a new tap is needed before any callback writes.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            bean.setValue("");
            bean.setData("");
        }
        tempBean = null;
        tempContent = null;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the exit dialog's sure button is wired to this listener, so it always leaves
        // without saving.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isUnchanged()) {
            finish();
        } else {
            exitDialog.show();
        }
    }

    @Override
    public void onDateSet(DatePicker view, Date startDay, Date endDay, String startTime, String endTime) {
        // Same rules as callChooseCalendarDate for the date-time dialog, except that the start row
        // toggles rows after startData is set.
        SimpleDateFormat sdf = DateUtils.getData(tempBean.getDateformat());
        // Only startDay is used; it is passed through the field's format, so parts outside that
        // format are dropped.
        Date date = DateUtils.formatDate(sdf, sdf.format(startDay));
        switch (tempBean.getComponentId()) {
            case 10003:
                if (endData != null && endData.before(date)) {
                    showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                String newDate = sdf.format(date);
                startData = date;
                upData(newDate);
                // hideShowView runs after startData is set, but it compares against isBeforeFOUR,
                // which only it rewrites, so the cutoff test still sees the previous side.
                hideShowView(startData, true);
                break;
            case 10004:
                if (startData != null && startData.after(date)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                endData = date;
                upData(sdf.format(date));
                break;
            case 10010:
                if (inTime != null && inTime.after(date)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                outTime = date;
                upData(sdf.format(date));
                int days = AppUtils.getBetweenDayPay(inTime, outTime);
                if (days > 0) {
                    adapter.dateCompute(String.valueOf(days));
                }
                break;
            case 10009:
                if (outTime != null && outTime.before(date)) {
                    showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                inTime = date;
                upData(sdf.format(date));
                int days1 = AppUtils.getBetweenDayPay(inTime, outTime);
                // Here rows are toggled before the day count is pushed, the reverse of the
                // calendar path.
                hideShowView(inTime, true);
                if (days1 > 0) {
                    adapter.dateCompute(String.valueOf(days1));
                }
                break;
            default:
                upData(sdf.format(date));
        }

    }

    /**
     * Delivered on the main thread because it updates the adapter; it is registered in initData
     * and unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void selfDataChange(Message message) {
        // Only messages with what CODE_TAX_RATE trigger a total recompute; all others are ignored.
        if (message.what == ConstantInt.CODE_TAX_RATE) {
            adapter.amountTotal(AmountManager.getInstance());
        }
    }


    @Override
    protected void onDestroy() {
        // AmountManager is a shared instance that lives beyond this screen, so its tax figures are
        // cleared when the screen goes away.
        super.onDestroy();
        EventBusUtils.unRegister(this);
        AmountManager.getInstance().clearTax();
    }


    @Override
    public void onInputComplete(double value) {
        // Locale.US fixes the dot as decimal separator so Double.parseDouble below can read the
        // text back; the pattern keeps two decimals, for example 1234.5 becomes "1234.50".
        DecimalFormat format = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String content = format.format(value);
        // The two part amounts may not exceed the amount with tax: with 100 stored, 120 is
        // rejected with a message and the row is left unchanged.
        if (tempBean.getComponentId() == 10014 || tempBean.getComponentId() == 10017) {
            if (AmountManager.getInstance().getAmountTax() < value) {
                showText("超过总金额");
                return;
            }
        }
        tempBean.setValue(String.valueOf(content));
        tempBean.setData(String.valueOf(content));
        tempContent.setText(String.format(getString(R.string.label_amount), content));

        if (tempBean.getComponentId() != 10017 && tempBean.getComponentId() != 10014) {
            // A 10023 amount sets both the amount with tax and the return fee to the same number,
            // which satisfies the equality isError requires for a return ticket, then refreshes
            // every row. It does not return, so the later checks still run for it.
            if (tempBean.getComponentId() == 10023) {
                AmountManager.getInstance().setAmountTax(value);
                AmountManager.getInstance().setReturnFee(value);
                adapter.clearAmount(value, AmountManager.getInstance());
                adapter.notifyDataSetChanged();
            }
            // A 10006 change updates AmountManager, broadcasts the change and stops here; the
            // ticket and fund recalculation below is skipped.
            if (tempBean.getComponentId() == 10006) {
                AmountManager.getInstance().setAmountTax(Double.parseDouble(content));
                //金额改变
                EventBusUtils.taxChange();
                return;
            }
            AmountManager amountManager = AmountManager.getInstance();
            // Ticket price, oil and fund changes recompute tax, with the return-ticket flag taken
            // from isReturnTicket being "Y".
            if (tempBean.getComponentId() == 10020 || tempBean.getComponentId() == 10022) {
                double amount = Double.parseDouble(content);
                if (tempBean.getComponentId() == 10020) {
                    amountManager.setTicketAmount(amount);
                }
                if (tempBean.getComponentId() == 10022) {
                    amountManager.setFlightOil(amount);
                }
                adapter.computeTax("Y".equals(isReturnTicket), AmountManager.getInstance());
            } else if (tempBean.getComponentId() == 10021) {
                amountManager.setFlightFund(Double.parseDouble(content));
                adapter.computeTax("Y".equals(isReturnTicket), AmountManager.getInstance());
            }
        } else {
            // Entering one part updates the other: a 10014 value is sent to the adapter for 10017,
            // and any 10017 value for 10014.
            adapter.amountNotify(tempBean.getComponentId() != 10014 ? 10014 : 10017, value, AmountManager.getInstance());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the child screen is cancelled, is ignored. This parameter hides
        // the data field for the rest of the method.
        if (data == null) return;
        String json = data.getStringExtra("data");
        Gson gson = new Gson();
        switch (requestCode) {
            case 10024:
            case 10001:
            case 10002:
                // Selected cities are joined in order: names, for example "A,B", become the text
                // and data, and codes, for example "c1,c2", become the value.
                List<City> result = (List<City>) gson.fromJson(json, new TypeToken<List<City>>() {
                }.getType());
                StringBuilder builder = new StringBuilder();
                StringBuilder codeBuilder = new StringBuilder();
                for (int i = 0; i < result.size(); i++) {
                    if (i != 0) {
                        builder.append(",");
                        codeBuilder.append(",");
                    }
                    City city = result.get(i);
                    builder.append(city.getName());
                    codeBuilder.append(city.getCode());
                }
                tempContent.setText(builder.toString());
                tempBean.setValue(codeBuilder.toString());
                tempBean.setData(builder.toString());
                break;
            case PictureConfig.CHOOSE_REQUEST:
                LoadingDialogHelper.showLoad(this,getString(R.string.dt_pic_recognition));
                // Only the first selected image is used, the compressed file when there is one;
                // the upload result comes back to onSuccessBack as UPDATE_PIC, where the loading
                // dialog shown here is closed.
                LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                String imagePath1 = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                FileUtils.imageZoom(imagePath1, this);
                applyCreateModel.upData(media.getCompressPath()!=null?media.getCompressPath():media.getPath(), id, String.valueOf(type));
                break;
            default:
                // Results from selectOnePage, and any other request code not listed above, are
                // read by the tapped row's type; only radio and checkbox rows use them.
                String tempType = tempBean.getType();
                if (tempType == null) return;
                switch (tempType) {

                    case "radio_text":
                    case "checkbox_text":
                        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> result1 = (List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>) gson.fromJson(json, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
                        }.getType());
                        StringBuilder valueBuilder = new StringBuilder();
                        // The chosen option values are joined with commas and used as text, value
                        // and data alike, so the row shows values rather than labels.
                        for (int i = 0; i < result1.size(); i++) {
                            if (i != 0) {
                                valueBuilder.append(",");
                            }
                            ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean = result1.get(i);
                            valueBuilder.append(bean.getValue());
                        }
                        tempContent.setText(valueBuilder.toString());
                        tempBean.setValue(valueBuilder.toString());
                        tempBean.setData(valueBuilder.toString());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on so the picture selector can continue once access is
        // granted.
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    /**
     * 判断数据是否改变
     */
    public boolean isUnchanged() {
        // Before any form has loaded there is no snapshot, so back closes without asking.
        // Afterwards the test is only as detailed as DataBean.toString.
        if (beforeData == null) return true;
        return beforeData.equals(data.toString());
    }

    @Override
    public void selectComplete(List<InvoiceRecognitionBean.ResultBean.ListBean> selectBeans, String invoiceUrl, String filedId) {
        initRecognitionInfo(selectBeans, invoiceUrl, filedId);
    }

    public void initRecognitionInfo(List<InvoiceRecognitionBean.ResultBean.ListBean> selectBeans, String invoiceUrl, String filedId) {
        // Walks the adapter's rows and copies the first recognised item with the same component id
        // into each; the break below stops after that first match. Side effects then mirror
        // initTime and initAmount for the changed rows.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : adapter.getBeans()) {
            for (InvoiceRecognitionBean.ResultBean.ListBean resultBean : selectBeans) {
                if (bean.getComponentId() == resultBean.getComponentId()) {
                    bean.setData(resultBean.getData());
                    bean.setValue(resultBean.getValue());
                    if (bean.getComponentId() == 10003) {
                        startData = setTime(bean);
                        hideShowView(startData, false);
                    }
                    if (bean.getComponentId() == 10004) {
                        endData = setTime(bean);
                    }
                    if (bean.getComponentId() == 10009) {
                        inTime = setTime(bean);
                        hideShowView(inTime, false);
                    }
                    if (bean.getComponentId() == 10010) {
                        outTime = setTime(bean);
                    }
                    if (bean.getComponentId() == 10020) {
                        // Recognised amount values are parsed as numbers and sent to AmountManager
                        // the same way typed amounts are.
                        double amount = Double.parseDouble(resultBean.getValue());
                        AmountManager.getInstance().setTicketAmount(amount);
                    }
                    if (bean.getComponentId() == 10022) {
                        double amount = Double.parseDouble(resultBean.getValue());
                        AmountManager.getInstance().setFlightOil(amount);
                    }
                    if (bean.getComponentId() == 10021) {
                        double amount = Double.parseDouble(resultBean.getValue());
                        AmountManager.getInstance().setFlightFund(amount);
                    }
                    if (bean.getComponentId() == 10006) {
                        double amount = Double.parseDouble(resultBean.getValue());
                        AmountManager.getInstance().setAmountTax(amount);
                    }
                    if (bean.getComponentId() == 10012) {
                        InvoiceTypeValue = bean.getValue();
                        try {
                            // The invoice-type config is applied only when it was loaded and has an
                            // entry for the recognised label.
                            if (jsonArray != null && jsonArray.getJSONObject(0).has(bean.getData())) {
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray(bean.getData());
                                adapter.setHideView(jsonArray1);
                            }
                        } catch (JSONException e) {
                            MyLog.printStackTrace(e);
                        }
                    }
                    if (bean.getComponentId() == 10013) {
                        if (bean.getData() != null && bean.getData().length() > 0) {
                            if (bean.getData().contains("%")) {
                                AmountManager.getInstance().setTaxRate(bean.getData());
                            } else {
                                // A rate without "%" is scaled from the value as in initAmount, so
                                // "6" gives about 0.06.
                                AmountManager.getInstance().setTaxRate(new BigDecimal(bean.getValue()).multiply(BigDecimal.valueOf(0.01f)).floatValue());
                            }
                        }
                    }
                    break;
                }
            }
            // Picture rows take the uploaded invoice whether or not a recognised item matched
            // them.
            if (bean.getComponentId() == 10026) {
                bean.setData(invoiceUrl);
                bean.setValue(filedId);
            }
            if (bean.getComponentId() == 10029) {
                JSONObject jsonObject = null;
                try {
                    // The 10029 JSON keeps any feeTypeDesc seeded at load, or an empty one, and
                    // adds the URL, file id and a fixed region text; a parse failure leaves the
                    // row as it was.
                    jsonObject = bean.getData() == null ? new JSONObject() : new JSONObject(bean.getData());
                    String feeTypeDesc = jsonObject.has("feeTypeDesc") ? jsonObject.getString("feeTypeDesc") : "";
                    jsonObject.put("feeTypeDesc", feeTypeDesc);
                    jsonObject.put("httpUrl", invoiceUrl);
                    jsonObject.put("fileId", filedId);
                    jsonObject.put("region", "[0,0,0,0]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    bean.setData(jsonObject.toString());
                    bean.setValue(jsonObject.toString());
                }
            }
        }
        // Rows changed in place, so the whole list is redrawn at the end.
        adapter.notifyDataSetChanged();
    }

}
