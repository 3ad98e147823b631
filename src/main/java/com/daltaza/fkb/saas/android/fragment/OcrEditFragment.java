/*
 * Shows a configurable expense form as a list of component rows, lets the user fill and check it,
 * and sends it to the server as JSON. initData reads the form model from the fragment arguments,
 * sets row styles and defaults, seeds an AmountManager with the saved amounts and tax rate, parses
 * saved dates, and then hands the model to AddSelfOrderAdapter. A row tap stores the row in
 * tempBean and its text view in tempContent, then opens a dialog, menu or activity; each of those
 * callbacks writes its result back through that shared pair, so a tap must come before any
 * callback. A picked invoice image is uploaded for recognition, and the fields chosen in the
 * resulting popup are copied into the matching rows. Saving runs isError first and, on success,
 * locks the form and posts a list refresh.
 */
package com.daltaza.fkb.saas.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.ChooseCityActivity;
import com.daltaza.fkb.saas.android.adapter.reimburse.AddSelfOrderAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;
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
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.view.dialog.EnableRelationLayout;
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
 * 自定义OCR编辑界面
 */
public class OcrEditFragment extends BaseFragment implements DialogInterface.OnClickListener, HttpResultCallBack, OnItemClickListener, DateMonthDialog.ChooseDateListener, DateTimeDialog.OnDateTimeSetListener, AmountCNYDialog.OnInputCompleteListener, RecongnitionInfoSelectCompleteListener {
    private RecyclerView recyclerView;
    private AddSelfOrderAdapter adapter;
    /**
     * Form model read from the arguments in initData; its component rows are edited in place by
     * every callback and are serialized whole with Gson on save.
     */
    private ApplyDetailBean.DataBean data;
    private DateMonthDialog dateMonthDialog;
    private SelectListMenu selectListMenu;
    /**
     * Text view of the last tapped row, set in onItemClick and written by the dialog, menu and
     * activity-result callbacks; clearData sets it back to null.
     */
    private TextView tempContent;
    /**
     * Parsed values of rows 10003, 10004, 10009 and 10010, kept so each new pick can be checked
     * against its partner row and so day counts can be computed; null while the row is empty.
     */
    private Date startData, endData, inTime, outTime;
    private DateTimeDialog mTimeDialog;
    private List<ActType> actTypes;
    private IOSDialog exitDialog;
    /**
     * JSON payload of the last save request.
     */
    private String serviceData;
    private SelfOrderModel applyCreateModel;
    private TextView tvSave;
    private EnableRelationLayout linear;
    /**
     * Template id from the arguments; sent as templateId on save and with each image upload.
     */
    private int id;
    private AmountCNYDialog amountCNYDialog;
    private int feeType;
    private PictureSelectUtils pictureSelectUtils;
    /**
     * Which side of the DateUtil.getDay cutoff the last start date fell on; hideShowView compares
     * it with the new date to detect a change. It starts as true.
     */
    boolean isBeforeFOUR = true;

    /**
     * otherprop of row 10012 parsed in initType; its first object maps each invoice-type label to
     * the array handed to adapter.setHideView. Stays null when that row has no otherprop.
     */
    private JSONArray jsonArray;
    /**
     * Value of row 10025; the string Y turns on the return-fee check in isError and is passed as
     * the flag to adapter.computeTax.
     */
    private String isReturnTicket;
    private String InvoiceTypeValue;
    /**
     * otherprop of row 10025 parsed in initType and keyed by option label, like jsonArray;
     * handlerReturnTicket returns at once while it is null.
     */
    private JSONArray jsonArrayIsReturnTicket;
    private InvoiceRecognitionDialog popupView;
    /**
     * Shared ReimbursementManager, read once in initData for the act types offered by row 10019.
     */
    private ReimbursementManager instance;

    /**
     * Holds the running amounts set through setAmountTax, setTaxRate, setTicketAmount,
     * setFlightOil, setFlightFund and setReturnFee, which the adapter and isError read; seeded in
     * initAmount and updated by each amount input.
     */
    private AmountManager amountManager;

    /**
     * Builds the fragment with the template id and form model in its arguments; initData reads
     * both back, so the fragment must be made through this method or be given the same two keys.
     */
    public static OcrEditFragment create(int id, ApplyDetailBean.DataBean data) {
        OcrEditFragment selfFragment = new OcrEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putSerializable("data", data);
        selfFragment.setArguments(bundle);
        return selfFragment;
    }

    /**
     * Passes the request code and grant results on to PictureSelectUtils, the object that opens
     * the image picker for row 10026.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    /**
     * Binds the list, the lockable container and the save button and attaches an empty adapter;
     * rows arrive later through adapter.addData at the end of initData.
     */
    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        recyclerView = mView.findViewById(R.id.order_recyclerView);
        linear = mView.findViewById(R.id.linear);
        tvSave = mView.findViewById(R.id.tvSave);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(getActivity(), 1));
        adapter = new AddSelfOrderAdapter(getActivity());
        adapter.setOcr(1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the helpers and dialogs, then prepares the model in a fixed order: initType sets row
     * settings and defaults, initAmount copies rows into amountManager, initTime parses dates, and
     * only then does adapter.addData show the rows, so every change made before it is visible.
     */
    @Override
    public void initData() {
        // Undone in onDestroy; it lets selfDataChange receive tax-rate messages.
        EventBusUtils.register(this);
        amountManager = new AmountManager();
        instance = ReimbursementManager.getInstance();
        pictureSelectUtils = new PictureSelectUtils(getActivity());
        applyCreateModel = new SelfOrderModel(getContext(), this);
        dateMonthDialog = new DateMonthDialog(getContext());
        dateMonthDialog.setClickFront(true);
        dateMonthDialog.setChooseDateListener(this);
        selectListMenu = new SelectListMenu(getActivity());
        selectListMenu.addListener(menuListener);
        // Confirm-cancel dialog; its positive button reaches onClick(DialogInterface, int), which
        // finishes the activity.
        exitDialog = new IOSDialog(getContext());
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        exitDialog.setPositiveButton(R.string.btn_sure, this);
        exitDialog.setNegativeButton(R.string.btn_cancel, null);
        mTimeDialog = new DateTimeDialog(getContext());
        mTimeDialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        amountCNYDialog = new AmountCNYDialog(getContext());
        amountCNYDialog.setOnInputCompleteListener(this);
        actTypes = instance.getActTypes();

        // With no act types, or an empty list, one entry for the current user is added, so the row
        // 10019 menu has at least one choice.
        if (actTypes == null) {
            actTypes = new ArrayList<>();
            ActType actType = new ActType();
            UserManager instance = UserManager.getInstance(getContext());
            actType.setUserId(instance.getId());
            actType.setUserName(instance.getUserName());
            actTypes.add(actType);
        } else {
            if (actTypes.size() == 0) {
                ActType actType = new ActType();
                UserManager instance = UserManager.getInstance(getContext());
                actType.setUserId(instance.getId());
                actType.setUserName(instance.getUserName());
                actTypes.add(actType);
            }
        }

        // getArguments must hold the keys put by create; a missing id falls back to 0.
        data = (ApplyDetailBean.DataBean) getArguments().getSerializable("data");
        id = getArguments().getInt("id", 0);
        // Runs before initAmount because it may fill an empty row 10013 from the default tax
        // label, which initAmount then turns into the AmountManager tax rate.
        initType(true);
        adapter.setFlight(data.getFeeType());
        // The default tax is set first; initAmount overwrites it when row 10013 already holds
        // data.
        if (!TextUtils.isEmpty(data.getDefaultTax())) {
            amountManager.setTaxRate(data.getDefaultTax());
        }
        setTaxReform();
        feeType = data.getFeeType();

        initAmount();
        initTime();
        adapter.addData(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ocr;
    }

    @Override
    public void initOnClick() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payload example: for template id 12 and a total row 10006 holding 100, the body
                // has amount 100, companyId, createUser, an empty id and dtContentDetail with
                // templateId "12" and dtContent, the whole model as a Gson string. Without a 10006
                // row the amount key is left out; with several, the last one wins.
                if (data == null || data.getDtComponentList() == null) {
                    return;
                }
                // Any failed check has already shown its own message, so the click just ends.
                if (isError()) {
                    return;
                }
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject();
                JSONObject o = new JSONObject();
                try {
                    for (ApplyDetailBean.DataBean.DtComponentListBean componentListBean : data.getDtComponentList()) {
                        if (componentListBean.getComponentId() == 10006) {
                            jsonObject.put("amount", componentListBean.getValue());
                        }
                    }
                    jsonObject.put("companyId", UserManager.getInstance(getContext()).getOrgId());
                    jsonObject.put("createUser", UserManager.getInstance(getContext()).getId());
                    jsonObject.put("id", "");
                    o.put("templateId", id + "");
                    o.put("dtContent", gson.toJson(data));
                    jsonObject.put("dtContentDetail", o);
                    serviceData = jsonObject.toString();
                    ShowLoadUtils.showLoad((BaseActivity) getActivity());
                    // SAVE routes the reply to the save branch of onSuccessBack.
                    // Either callback dismisses the loading dialog.
                    applyCreateModel.save(serviceData, SelfOrderModel.SAVE);
                } catch (JSONException e) {
                    MyLog.e("数据异常", e.toString());
                }
            }
        });
        // Row taps from the adapter reach onItemClick; the date-time dialog reports to onDateSet.
        adapter.addListener(this);
        mTimeDialog.setOnDateTimeSetListener(this);
    }

    /**
     * Returns true and shows a message for the first problem found, checked in this order: missing
     * model, return-fee mismatch, each row in list order, then the split of the total. Rows 10014
     * and 10017 take part in the split check only when the adapter reports them as controlled.
     */
    public boolean isError() {
        if (data == null || data.getDtComponentList() == null) {
            return true;
        } else {
            // With return ticket set to Y, the return fee must equal the total held in
            // amountManager.
            if ("Y".equals(isReturnTicket) && amountManager.getReturnFee() != amountManager.getAmountTax()) {
                ((BaseActivity) getContext()).showText(R.string.label_fee_conflict);
                return true;
            }
            // -1 marks a row that is absent or not controlled, which turns the sum check below
            // off; a controlled but empty row counts as 0.
            double taxPrice = -1, notTax = -1, totalAmount;
            for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : data.getDtComponentList()) {
                if (dtComponentListBean.getComponentId() == 10011) {
                    String value = dtComponentListBean.getValue();
                    // A value ending in a dot, such as 3., is rejected.
                    if (value != null && value.length() > 0 && value.endsWith(".")) {
                        ((BaseActivity) getContext()).showText("入住天数不合法");
                        return true;
                    }
                }
                if (dtComponentListBean.getComponentId() == 10017 && adapter.getIsControl(dtComponentListBean.getComponentId())) {
                    if (!TextUtils.isEmpty(dtComponentListBean.getData())) {
                        notTax = Double.parseDouble(dtComponentListBean.getData());
                    } else {
                        notTax = 0;
                    }
                }
                if (dtComponentListBean.getComponentId() == 10014 && adapter.getIsControl(dtComponentListBean.getComponentId())) {
                    if (!TextUtils.isEmpty(dtComponentListBean.getData())) {
                        taxPrice = Double.parseDouble(dtComponentListBean.getData());
                    } else {
                        taxPrice = 0;
                    }
                }

                // Required checks apply only to rows the adapter controls: 10015 needs exactly 10
                // or 12 characters, 10016 from 1 to 20, and any other row needs both value and
                // data non-empty. The row's placeholder is shown as the message.
                if (dtComponentListBean.getRequired() && adapter.getIsControl(dtComponentListBean.getComponentId())) {
                    if (dtComponentListBean.getComponentId() == 10015) {
                        if (dtComponentListBean.getValue() != null && (dtComponentListBean.getValue().length() == 10 || dtComponentListBean.getValue().length() == 12)) {

                        } else {
                            ((BaseActivity) getContext()).showText(dtComponentListBean.getPlaceholder());
                            return true;
                        }
                    } else if (dtComponentListBean.getComponentId() == 10016) {
                        if (dtComponentListBean.getValue() != null && !TextUtils.isEmpty(dtComponentListBean.getValue()) && dtComponentListBean.getValue().length() <= 20) {

                        } else {
                            ((BaseActivity) getContext()).showText(dtComponentListBean.getPlaceholder());
                            return true;
                        }
                    } else {
                        if (dtComponentListBean.getValue() != null && dtComponentListBean.getValue().length() != 0 && dtComponentListBean.getData() != null && dtComponentListBean.getData().length() != 0) {

                        } else {
                            ((BaseActivity) getContext()).showText(dtComponentListBean.getPlaceholder());
                            return true;
                        }
                    }
                }
            }
            // The sum of rows 10014 and 10017 from DigitUtil.twoAdd must match the total passed
            // through DigitUtil.twoDouble; a mismatch opens a dialog whose only button closes it.
            totalAmount = amountManager.getAmountTax();
            double allCount = DigitUtil.twoAdd(taxPrice, notTax);
            if (taxPrice >= 0 && notTax >= 0 && allCount != DigitUtil.twoDouble(totalAmount)) {
                IOSDialog taxiosDialog = new IOSDialog(getContext());
                taxiosDialog.setTitle("请输入正确的税额或不含税金额");
                taxiosDialog.setMessage("参考提示: 不含税金额=含税金额-税额");
                taxiosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        taxiosDialog.dismiss();

                    }
                });
                taxiosDialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses the loading dialog for both request kinds. A save reply locks the form and hides
     * the save button, so no further save can start from this screen, then asks lists elsewhere to
     * refresh. An image-upload reply carries an InvoiceRecognitionBean whose result fills a popup;
     * choices made there come back through selectComplete.
     */
    @Override
    public void onSuccessBack(Object object, int whichInterface) {
        LoadingDialogHelper.dismissDialog();
        if (whichInterface == SelfOrderModel.SAVE) {
            linear.setNoClick(true);
            tvSave.setVisibility(View.GONE);
            EventBusUtils.upDateList();
        } else if (whichInterface == SelfOrderModel.UPDATE_PIC) {
            LoadingDialogHelper.dismissDialog();
            InvoiceRecognitionBean invoiceRecognitionBean = (InvoiceRecognitionBean) object;
            InvoiceRecognitionBean.ResultBean resultBean = invoiceRecognitionBean.getResult();
            // An empty recognition result is only logged; nothing is shown to the user.
            if (resultBean == null) {
                MyLog.d("resultBean is null!");
                return;
            }
            popupView = new InvoiceRecognitionDialog(getActivity());
            popupView.addData(resultBean);
            popupView.setSelectCompleteListener(this);
            new XPopup.Builder(getContext()).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(popupView).show();
        }
    }


    /**
     * Passes the model's fee type to the adapter; initData also does so right after initType.
     */
    private void setTaxReform() {
        adapter.setFlight(data.getFeeType());
    }

    /**
     * Prepares rows before display. Rows 10006, 10011, 10014, 10015, 10016 and 10017 get the
     * text_number_letter type, with an amount style on 10006, 10014 and 10017, and length caps of
     * 12 on 10015 and 20 on 10016 that match the checks in isError. With isInit true, an empty row
     * 10013 takes the option whose label equals the default tax; when several match, the last
     * wins.
     */
    private void initType(boolean isInit) {
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            if (bean.getComponentId() == 10006 || bean.getComponentId() == 10011 || bean.getComponentId() == 10014 || bean.getComponentId() == 10017 || bean.getComponentId() == 10016 || bean.getComponentId() == 10015) {
                if (bean.getComponentId() == 10006 || bean.getComponentId() == 10017 || bean.getComponentId() == 10014) {
                    bean.setStyle("1");//金额样式
                }
                if (bean.getComponentId() == 10015) {
                    bean.setMaxlen(12);
                }
                if (bean.getComponentId() == 10016) {
                    bean.setMaxlen(20);
                }
                bean.setType("text_number_letter");//自定义模板类型
            }
            if (bean.getComponentId() == 10013 && isInit && TextUtils.isEmpty(bean.getValue())) {
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = bean.getOptionsJsonObject();
                if (list != null && list.size() > 0) {
                    for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean o : list) {
                        if (o.getLabel().equals(data.getDefaultTax())) {
                            bean.setData(o.getLabel());
                            bean.setValue(o.getValue());
                        }
                    }
                }
            }
            // An empty otherprop skips the rest of the loop body for this row. An empty row takes
            // its second option, so the option list needs at least two entries; then the otherprop
            // entry named by the row's label decides which rows the adapter hides.
            if (bean.getComponentId() == 10025) {
                String otherprop = bean.getOtherprop();
                if (TextUtils.isEmpty(otherprop)) {
                    continue;
                }
                try {
                    if (bean.getValue() == null || bean.getValue().length() == 0) {
                        ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean = bean.getOptionsJsonObject().get(1);
                        bean.setValue(optionsJsonObjectBean.getValue());
                        bean.setData(optionsJsonObjectBean.getLabel());
                    }
                    jsonArrayIsReturnTicket = new JSONArray(otherprop);
                    isReturnTicket = bean.getValue();
                    adapter.setHideViewForReturnTicket(jsonArrayIsReturnTicket.getJSONObject(0).getJSONArray(bean.getData()));
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

            }
            // Remembers the current invoice type and keeps the parsed config for later menu and
            // recognition changes.
            if (bean.getComponentId() == 10012) {
                String otherprop = bean.getOtherprop();
                if (TextUtils.isEmpty(otherprop)) {
                    continue;
                }
                try {
                    InvoiceTypeValue = bean.getValue();
                    jsonArray = new JSONArray(otherprop);
                    // Here the invoice-type config is looked up by the row's data, which is the
                    // label, as the menu handler and the recognition path also do.
                    adapter.setHideView(jsonArray.getJSONObject(0).getJSONArray(bean.getData()));
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Copies saved row values into amountManager: 10006 to setAmountTax, 10020 to setTicketAmount,
     * 10021 to setFlightFund, 10022 to setFlightOil, 10023 to setReturnFee, and 10013 to the tax
     * rate. Empty rows leave their amount unset.
     */
    private void initAmount() {
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            if (bean.getComponentId() == 10006 || bean.getComponentId() == 10017 || bean.getComponentId() == 10014) {
                bean.setStyle("1");//金额样式
            }
            if (bean.getComponentId() == 10006) {
                bean.setStyle("1");//金额样式
                if (bean.getValue() != null && bean.getValue().length() > 0) {
                    amountManager.setAmountTax(Double.parseDouble(bean.getValue()));
                }
            }
            // A label containing %, such as 6%, is passed as text; otherwise the row value is
            // scaled by 0.01, so a value of 6 gives about 0.06.
            if (bean.getComponentId() == 10013) {
                if (bean.getData() != null && bean.getData().length() > 0) {
                    if (bean.getData().contains("%")) {
                        amountManager.setTaxRate(bean.getData());
                    } else {
                        amountManager.setTaxRate(new BigDecimal(bean.getValue()).multiply(BigDecimal.valueOf(0.01f)).floatValue());
                    }
                }
            }
            if (bean.getComponentId() == 10022 && !TextUtils.isEmpty(bean.getValue())) {
                amountManager.setFlightOil(Double.parseDouble(bean.getValue()));
            }
            if (bean.getComponentId() == 10021 && !TextUtils.isEmpty(bean.getValue())) {
                amountManager.setFlightFund(Double.parseDouble(bean.getValue()));
            }
            if (bean.getComponentId() == 10020 && !TextUtils.isEmpty(bean.getValue())) {
                amountManager.setTicketAmount(Double.parseDouble(bean.getValue()));
            }
            if (bean.getComponentId() == 10023 && !TextUtils.isEmpty(bean.getValue())) {
                amountManager.setReturnFee(Double.parseDouble(bean.getValue()));
            }
        }
    }

    /**
     * Restores the four date fields from saved rows. For the start rows hideShowView runs with
     * isControl false, so the adapter learns the cutoff side, the changed flag stays false, and
     * isBeforeFOUR is brought in line with the saved date.
     */
    private void initTime() {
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
     * Parses the row value with the pattern from the row's own dateformat; an empty or null value
     * gives null, which the range checks treat as no limit.
     */
    private Date setTime(ApplyDetailBean.DataBean.DtComponentListBean dt) {
        SimpleDateFormat simpleDateFormat = DateUtil.getData(dt.getDateformat());
        if (dt.getValue() != null && dt.getValue().length() > 0) {
            return DateUtil.formatDate(simpleDateFormat, dt.getValue());
        } else {
            return null;
        }
    }

    /**
     * Only dismisses the loading dialog; the form stays editable and no message is shown here.
     */
    @Override
    public void onFailureBack(int whichInterface) {
        LoadingDialogHelper.dismissDialog();
    }

    /**
     * Switches the return-ticket state only when the picked option differs from the current one.
     * The config lookup runs first, so a label missing from the config throws, is logged, and
     * leaves the state unchanged. A real switch zeroes the total, clears the other amounts in both
     * amountManager and the adapter, and hides rows for the new choice, so amounts typed under the
     * old choice are discarded.
     */
    private void handlerReturnTicket(ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean) {
        if (jsonArrayIsReturnTicket == null) return;
        try {
            JSONArray array = jsonArrayIsReturnTicket.getJSONObject(0).getJSONArray(optionsJsonObjectBean.getLabel());
            if (optionsJsonObjectBean.getValue().equals(isReturnTicket)) {
                return;
            }
            isReturnTicket = optionsJsonObjectBean.getValue();
            amountManager.setAmountTax(0);
            amountManager.clearNotAmount();
            adapter.clearAmount();
            adapter.setHideViewForReturnTicket(array);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * Stores the tapped row and its text view before anything else, because every dialog, menu and
     * activity callback writes its result to this pair. The editor that opens depends on the
     * component id and, for ids not listed, on the row type.
     */
    @Override
    public void onItemClick(View v, int position) {
        tempContent = v.findViewById(R.id.table_content);
        if (data == null) {
            return;
        }
        tempBean = data.getDtComponentList().get(position);
        int componentId = tempBean.getComponentId();
        String dateformat = tempBean.getDateformat();
        switch (componentId) {
            case 10001://出发城市
            case 10002://抵达城市
            case 10024://出差城市
                // City rows: maxchoose from the first otherprop object caps how many cities can be
                // picked, with 9 kept when otherprop can't be parsed. The component id is used as
                // the request code, which sends the reply to the city branch of onActivityResult.
                String otherprop = tempBean.getOtherprop();
                String type2 = componentId == 10002 ? "endSelfOrder" : "startSelfOrder";
                int maxchoose = 9;
                try {
                    JSONArray array = new JSONArray(otherprop);
                    JSONObject jsonObject = array.getJSONObject(0);
                    maxchoose = jsonObject.getInt("maxchoose");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("mode", maxchoose);
                intent.putExtra("title", tempBean.getPlaceholder());
                intent.putExtra("data", tempBean.getValue());
                intent.putExtra("type", type2);
                intent.putExtra("select_code", tempBean.getData());
                intent.putExtra("page_type", tempBean.getComponentId());
                startActivityForResult(intent, tempBean.getComponentId());
                break;
            case 10003:
                // A format containing HH needs the date-time dialog, otherwise the date-only
                // dialog opens; their replies come through onDateSet and callChooseCalendarDate.
                if (dateformat.contains("HH")) {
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
                if (dateformat.contains("HH")) {
                    mTimeDialog.setTitle(tempBean.getPlaceholder());
                    // An empty end with a set start opens the dialog at the start date.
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
            case 10012://发票种类
            case 10013://税率
                selectListMenu.setBeans(tempBean.getOptionsJsonObject());
                selectListMenu.show();
                break;
            case 10006://总金额
                // With fee type 1 the total is not opened for input here.
                if (data.getFeeType() == 1) {
                    return;
                }
                amountCNYDialog.show();
                break;
            case 10009://入住开始日期
                if (dateformat.contains("HH")) {
                    mTimeDialog.setTitle(tempBean.getPlaceholder());
                    mTimeDialog.updateDate(inTime);
                    mTimeDialog.show();
                } else {
                    dateMonthDialog.setSelectDate(inTime);
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
            case 10010://入住结束日期
                if (dateformat.contains("HH")) {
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
            case 10019://报销对象
                if (actTypes != null && actTypes.size() > 0) {
                    selectListMenu.setReimburse(actTypes);
                    selectListMenu.show();
                }
                break;
            case 10014:
            case 10017:
            // All these open the same amount dialog; onInputComplete decides from tempBean which
            // amount it updates.
            case 10020://机票金额
            case 10021://机建费
            case 10022://燃油费
            case 10023:
                amountCNYDialog.show();
                break;
            case 10018:
            case 10025://是否退票
                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = tempBean.getOptionsJsonObject();
                if (list != null && list.size() > 0) {
                    selectListMenu.setBeans(list);
                    selectListMenu.show();
                }
                break;
            case 10026://图片
                // The delete icon clears the picture row in place; any other tap on it opens the
                // picker with argument 1.
                if (v.getId() == R.id.pic_delete) {
                    tempBean.setValue(null);
                    tempBean.setData(null);
                    adapter.notifyDataSetChanged();
                } else {
                    // The picker result returns through onActivityResult under PictureSelector's
                    // request code PictureConfig.CHOOSE_REQUEST.
                    pictureSelectUtils.showMenu(1);
                }
                break;
            // Row 10027 uses the date-only dialog with no preselected date.
            case 10027:
                dateMonthDialog.setTitle(tempBean.getPlaceholder());
                dateMonthDialog.show();
                break;
            // Rows without a fixed id are handled by their type; a null or unknown type does
            // nothing.
            default:
                String type = tempBean.getType();
                if (type == null) {
                    return;
                }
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
                    case "amount_text":
                        amountCNYDialog.show();
                        break;
                    case "radio_text":
                        selectOnePage(true);
                        break;
                    case "checkbox_text":
                        selectOnePage(false);
                        break;
                }
                break;
        }
    }

    /**
     * Opens the option screen with the row's current comma-separated value as preselection, so a,b
     * becomes two defaults. Single choice allows 1 selection, multiple choice as many as there are
     * options. The reply comes back under request code 100 and is handled by the type branch of
     * onActivityResult.
     */
    private void selectOnePage(boolean isSingle) {
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = tempBean.getOptionsJsonObject();
        String value = tempBean.getValue();//单选和多选默认选中强制string转换成List
        String[] defaultSelect = null;
        if (value != null) {
            defaultSelect = value.split(",");
        }
        //单选跳转页面selectMode=1
        JumpActivityUtils.jumpCustomSelectActivity(getActivity(), defaultSelect, JsonUtils.objectToJson(list), tempBean.getPlaceholder(), isSingle ? 1 : list.size(), 100);
    }

    /**
     * Reply of the date-only dialog, applied to the row stored in tempBean. The picked day is
     * parsed with the row's format and checked against its partner row; a rejected pick shows a
     * message and changes nothing.
     */
    @Override
    public void callChooseCalendarDate(CustomDate customDate) {
        SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
        Date date = DateUtil.formatDate(simpleDateFormat, customDate.toString());
        switch (tempBean.getComponentId()) {
            case 10003:
                if (endData != null && endData.before(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                String selectData = simpleDateFormat.format(date);
                hideShowView(date, true);
                startData = date;
                upData(selectData);
                break;
            case 10004:
                if (startData != null && startData.after(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                endData = date;
                upData(simpleDateFormat.format(date));
                break;
            case 10009:
                if (outTime != null && outTime.before(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                inTime = date;
                upData(simpleDateFormat.format(date));
                // Once both stay dates exist, a positive day count from AppUtils.getBetweenDayPay
                // is pushed to the adapter; zero or a negative count leaves the old value.
                int dayPay = AppUtils.getBetweenDayPay(inTime, outTime);
                if (dayPay > 0) {
                    adapter.dateCompute(String.valueOf(dayPay));
                }
                hideShowView(inTime, true);
                break;
            case 10010:
                if (inTime != null && inTime.after(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                outTime = date;
                upData(simpleDateFormat.format(date));
                int pay = AppUtils.getBetweenDayPay(inTime, outTime);
                if (pay > 0) {
                    adapter.dateCompute(String.valueOf(pay));
                }
                break;
            default:
                // Other date rows reject days later than now.
                if (date.after(new Date())) {
                    ((BaseActivity) getContext()).showText("不能选择当前日期之后的日期");
                    return;
                }
                String defaultStr = simpleDateFormat.format(date);
                upData(defaultStr);
                break;

        }
    }

    /**
     * Tells the adapter whether the date lies after a fixed cutoff from DateUtil.getDay and
     * whether that side changed since the last call.
     */
    private void hideShowView(Date time, boolean isControl) {
        int feetype = data.getFeeType();
        //费用类型5和7不做控制
        if (feetype == 5 || feetype == 7) {
            return;
        }
        if (time == null) {
            return;
        }

        boolean after = time.after(DateUtil.getDay(2019, 2, 31));
        // ^ binds tighter than &&, so the flag is isControl && (isBeforeFOUR ^ after). With
        // isControl true and isBeforeFOUR true, a date after the cutoff gives false and one before
        // it gives true; the field then stores after for the next comparison.
        adapter.controlView(after, isControl && isBeforeFOUR ^ after, amountManager);
        isBeforeFOUR = after;
    }

    /**
     * Writes the same text to the visible cell and to both value and data of the current row.
     */
    private void upData(String content) {
        tempContent.setText(content);
        tempBean.setValue(content);
        tempBean.setData(content);
    }

    /**
     * Blanks value and data of every row and drops the current-row references, so a callback
     * arriving before a new tap would meet null.
     */
    private void clearData() {
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : data.getDtComponentList()) {
            bean.setValue("");
            bean.setData("");
        }
        tempBean = null;
        tempContent = null;
    }

    private ApplyDetailBean.DataBean.DtComponentListBean tempBean;

    /**
     * Positive button of the exit dialog built in initData; closes the host activity without
     * saving.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    /**
     * Only startDate is used, passed through the row's format. Rows other than these four take
     * the picked time without a range check.
     */
    @Override
    public void onDateSet(DatePicker view, Date startDate, Date endDate, String startDateStr, String endDateStr) {
        // Formats and reparses the picked time so it keeps only the fields in the row's pattern;
        // with yyyy-MM-dd HH:mm the seconds are dropped before any comparison.
        SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
        Date date = DateUtil.formatDate(simpleDateFormat, simpleDateFormat.format(startDate));
        switch (tempBean.getComponentId()) {
            case 10003:
                if (endData != null && endData.before(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                String selectData = simpleDateFormat.format(date);
                startData = date;
                upData(selectData);
                hideShowView(startData, true);
                break;
            case 10004:
                if (startData != null && startData.after(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                endData = date;
                upData(simpleDateFormat.format(date));
                break;
            case 10009:
                if (outTime != null && outTime.before(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
                inTime = date;
                upData(simpleDateFormat.format(date));
                int dayPay = AppUtils.getBetweenDayPay(inTime, outTime);
                hideShowView(inTime, true);
                if (dayPay > 0) {
                    adapter.dateCompute(String.valueOf(dayPay));
                }
                break;
            case 10010:
                if (inTime != null && inTime.after(date)) {
                    ((BaseActivity) getContext()).showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
                outTime = date;
                upData(simpleDateFormat.format(date));
                int pay = AppUtils.getBetweenDayPay(inTime, outTime);
                if (pay > 0) {
                    adapter.dateCompute(String.valueOf(pay));
                }
                break;
            default:
                upData(simpleDateFormat.format(date));
        }
    }

    /**
     * Handles a pick from the shared list menu for the row in tempBean. Row 10019 stores the act
     * type's code as value and its user name as data; every other row stores the option's value
     * and label, followed by extra work for return ticket, tax rate and invoice type.
     */
    private OnItemClickListener menuListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            selectListMenu.dismiss();
            if (tempBean.getComponentId() == 10019) {
                tempContent.setText(actTypes.get(position).getUserName());
                tempBean.setValue(actTypes.get(position).getCode() + "");
                tempBean.setData(actTypes.get(position).getUserName());
            } else {
                ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean = tempBean.getOptionsJsonObject().get(position);
                tempContent.setText(optionsJsonObjectBean.getLabel());
                tempBean.setValue(optionsJsonObjectBean.getValue());
                tempBean.setData(optionsJsonObjectBean.getLabel());
                if (tempBean.getComponentId() == 10025) {
                    handlerReturnTicket(optionsJsonObjectBean);
                }
                if (tempBean.getComponentId() == 10013) {
                    // The tax rate is taken from the label, and the event bus call lets listeners
                    // recompute with it.
                    amountManager.setTaxRate(optionsJsonObjectBean.getLabel());
                    EventBusUtils.taxChange();
                }
                if (tempBean.getComponentId() == 10012) {
                    try {
                        InvoiceTypeValue = optionsJsonObjectBean.getValue();
                        // Without a parsed config the hide list stays as it was; a label missing
                        // from the config throws and is logged.
                        if (jsonArray == null) return;
                        JSONObject object = jsonArray.getJSONObject(0);
                        JSONArray array = object.getJSONArray(optionsJsonObjectBean.getLabel());
                        adapter.setHideView(array);
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }

            }
        }
    };

    /**
     * Only message code CODE_TAX_RATE triggers a recompute. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selfDataChange(Message msg) {
        switch (msg.what) {
            case ConstantInt.CODE_TAX_RATE:
                // Recomputes the adapter's amounts from the current amountManager values.
                adapter.amountTotal(amountManager);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters to match initData and resets the tax state held in amountManager.
        super.onDestroy();
        EventBusUtils.unRegister(this);
        amountManager.clearTax();
    }

    @Override
    public void onInputComplete(double result) {
        // Two decimals with a US separator, so 1234.5 becomes 1234.50 and Double.parseDouble below
        // reads it back whatever the device locale.
        String amount = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(result);
        // Rows 10014 and 10017 may not exceed the current total; the unrounded input is compared,
        // and on failure the row is left unchanged.
        if ((tempBean.getComponentId() == 10017 || tempBean.getComponentId() == 10014) && amountManager.getAmountTax() < result) {
            ((BaseActivity) getContext()).showText("超过总金额");
            return;
        }
        tempBean.setValue(String.valueOf(amount));
        tempBean.setData(String.valueOf(amount));
        tempContent.setText(String.format(getString(R.string.label_amount), String.valueOf(amount)));
        if (tempBean.getComponentId() == 10014 || tempBean.getComponentId() == 10017) {
            // The adapter is told about the other row of the pair: editing 10014 passes 10017, and
            // editing 10017 passes 10014.
            adapter.amountNotify(tempBean.getComponentId() != 10014 ? 10014 : 10017, result, amountManager);
        } else if (tempBean.getComponentId() == 10023) {
            // Row 10023 sets both the total and the return fee to the input, so the Y check in
            // isError holds right after this.
            amountManager.setAmountTax(result);
            amountManager.setReturnFee(result);
            adapter.clearAmount(result, amountManager);
            adapter.notifyDataSetChanged();
        }
        if (tempBean.getComponentId() == 10006) {
            amountManager.setAmountTax(Double.parseDouble(amount));
            EventBusUtils.taxChange();
        } else if (tempBean.getComponentId() == 10020 || tempBean.getComponentId() == 10022) {
            double val = Double.parseDouble(amount);
            if (tempBean.getComponentId() == 10020) {
                amountManager.setTicketAmount(val);
            }
            if (tempBean.getComponentId() == 10022) {
                amountManager.setFlightOil(val);
            }
            // Ticket amount and fuel changes, like the fund change below, make the adapter
            // recompute taxes with the current return-ticket flag.
            adapter.computeTax("Y".equals(isReturnTicket), amountManager);
        } else if (tempBean.getComponentId() == 10021) {
            amountManager.setFlightFund(Double.parseDouble(amount));
            adapter.computeTax("Y".equals(isReturnTicket), amountManager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies come from the image picker, the city screen and the option screen; a reply
        // without an intent stops here.
        if (data == null) {
            return;
        }
        String json = data.getStringExtra("data");
        Gson gson = new Gson();
        switch (requestCode) {
            // Only the first picked image is used, with its compressed path preferred when
            // present. After imageZoom the file is uploaded with the template id, and the reply
            // arrives in onSuccessBack as UPDATE_PIC.
            case PictureConfig.CHOOSE_REQUEST:
                ((BaseActivity) getContext()).showText(R.string.dt_pic_recognition);
                LoadingDialogHelper.showLoad(getActivity());
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = medias.get(0);
                FileUtils.imageZoom(localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getPath(), getContext());
                applyCreateModel.upData(localMedia.getCompressPath() == null ? localMedia.getPath() : localMedia.getCompressPath(), "", String.valueOf(id));
                break;
            case 10024:
            case 10001:
            case 10002:
                // Joins the chosen cities in list order: names go to data and the text view, codes
                // to value. Two cities A with code 1 and B with code 2 give A,B and 1,2.
                List<City> list = gson.fromJson(json, new TypeToken<List<City>>() {
                }.getType());
                StringBuilder name = new StringBuilder();
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        name.append(",");
                        code.append(",");
                    }
                    City city = list.get(i);
                    name.append(city.getName());
                    code.append(city.getCode());
                }
                tempContent.setText(name.toString());
                tempBean.setValue(code.toString());
                tempBean.setData(name.toString());
                break;
            default:
                // Request code 100 from selectOnePage, and any other code, lands here and is
                // handled by the current row's type.
                String type = tempBean.getType();
                if (type == null) {
                    return;
                }
                switch (type) {
                    case "radio_text":
                    case "checkbox_text":
                        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list1 = gson.fromJson(json, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
                        }.getType());
                        // Option values, not labels, are joined with commas and stored as text,
                        // value and data, the same form selectOnePage splits for preselection.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list1.size(); i++) {
                            if (i != 0) {
                                stringBuilder.append(",");
                            }
                            ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean object = list1.get(i);
                            stringBuilder.append(object.getValue());
                        }
                        tempContent.setText(stringBuilder.toString());
                        tempBean.setValue(stringBuilder.toString());
                        tempBean.setData(stringBuilder.toString());
                        break;
                }
                break;
        }
    }

    /**
     * Called by InvoiceRecognitionDialog with the chosen recognition items, the uploaded picture's
     * URL and its file id.
     */
    @Override
    public void selectComplete(List<InvoiceRecognitionBean.ResultBean.ListBean> selectData, String picUrl, String fileId) {
        initRecognitionInfo(selectData, picUrl, fileId);
    }

    /**
     * For each adapter row, copies data and value from the first recognized item with the same
     * component id, then repeats the matching setup from initTime, initAmount and initType for
     * that id: dates are parsed, amounts and the tax rate go to amountManager, and the invoice
     * type updates the hide list. Rows without a match keep their values.
     */
    private void initRecognitionInfo(List<InvoiceRecognitionBean.ResultBean.ListBean> selectData, String picUrl, String fileId) {
        List<ApplyDetailBean.DataBean.DtComponentListBean> list = adapter.getBeans();
        for (ApplyDetailBean.DataBean.DtComponentListBean o : list) {
            for (InvoiceRecognitionBean.ResultBean.ListBean bean : selectData) {
                if (o.getComponentId() != bean.getComponentId()) {
                    continue;
                }
                o.setData(bean.getData());
                o.setValue(bean.getValue());
                if (o.getComponentId() == 10003) {
                    startData = setTime(o);
                    hideShowView(startData, false);
                }
                if (o.getComponentId() == 10004) {
                    endData = setTime(o);
                }
                if (o.getComponentId() == 10009) {
                    inTime = setTime(o);
                    hideShowView(inTime, false);
                }
                if (o.getComponentId() == 10010) {
                    outTime = setTime(o);
                }
                if (o.getComponentId() == 10020) {
                    // Amounts are parsed with Double.valueOf, so a recognized amount must be
                    // numeric text.
                    amountManager.setTicketAmount(Double.valueOf(bean.getValue()));
                }
                if (o.getComponentId() == 10022) {
                    amountManager.setFlightOil(Double.valueOf(bean.getValue()));
                }
                if (o.getComponentId() == 10021) {
                    amountManager.setFlightFund(Double.valueOf(bean.getValue()));
                }
                if (o.getComponentId() == 10006) {
                    amountManager.setAmountTax(Double.valueOf(bean.getValue()));
                }
                if (o.getComponentId() == 10012) {
                    InvoiceTypeValue = o.getValue();
                    try {
                        if (jsonArray != null && jsonArray.getJSONObject(0).has(o.getData())) { // 仅处理配置中存在的发票种类
                            JSONArray array = jsonArray.getJSONObject(0).getJSONArray(o.getData());
                            adapter.setHideView(array);
                        }
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }

                if (o.getComponentId() == 10013) {
                    if (o.getData() != null && o.getData().length() > 0) {
                        if (o.getData().contains("%")) {
                            amountManager.setTaxRate(o.getData());
                        } else {
                            amountManager.setTaxRate(new BigDecimal(o.getValue()).multiply(BigDecimal.valueOf(0.01f)).floatValue());
                        }
                    }

                }

                break;
            }
            // The picture row takes the picture URL as data and the file id as value whether or
            // not an item matched it.
            if (o.getComponentId() == 10026) {
                o.setData(picUrl);
                o.setValue(fileId);
            }
        }

        // One full refresh shows all copied values at once.
        adapter.notifyDataSetChanged();
    }
}
