/*
 * Shows and submits the fee details for one patrol date in one of three modes chosen by the "type"
 * extra: 1 submits a clock-in, 2 submits a card replacement, and 3 edits the fees. remoteData
 * creates the PatrolFeeModel and requests the detail for the "date" extra. The DETAIL response is
 * passed to mockData, which builds a list of form component beans and hands that list to both the
 * DTViewModel and the adapter. Pickers started from the form return through onActivityResult,
 * which writes their results into components by id through the DTViewModel. The submit button
 * sends adapter.getList() to the model call for the current mode, and onSuccessBack closes the
 * screen once bizCode is 0. Chosen pictures are kept in the static
 * DTPictureUpViewHolder.PICTURE_BEAN_LIST, which mockData fills and onDestroy clears.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.adapter.patrol.FillFeeInfoAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.PatrolFeeDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.common.ActivityCode;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.model.PatrolFeeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PostClockInViewModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives model responses through HttpResultCallBack and the form's add-picture requests through
 * AddPictureListener.
 */
public class FillFeeInfoActivity extends BaseActivity implements HttpResultCallBack, AddPictureListener {

    private static final String TAG = "FillFeeInfoActivity";

    private ImageView backView;
    private TextView titleView;
    private TextView cancelView;
    private TextView submitView;

    private FillFeeInfoAdapter adapter;

    /**
     * Mode from the "type" extra, read in initData: 1 is clock-in, 2 is card replacement, 3 is fee
     * edit; the submit handler branches on it.
     */
    private int cardType;


    /**
     * Created only in remoteData, so mockData's else branch and every submit path need remoteData
     * to have run first.
     */
    private PatrolFeeModel patrolFeeModel;
    private DTViewModel dtViewModel;
    private PostClockInViewModel postClockInViewModel;

    /**
     * Only read from the intent in mode 3; there it chooses between the detail's subsidy amounts
     * and "0".
     */
    private boolean isClockIn = false;

    /**
     * Card-replacement time in milliseconds; 0 means none yet, which the mode 2 submit rejects.
     * Set by initData and by the PostClockInViewModel observer.
     */
    private long postClockInTime;


    private PictureSelectUtils pictureSelectUtils;

    @Override
    protected void preOnCreate() {
        // Light status bar icons need API 23. setSystemUiVisibility replaces the whole flag set,
        // so this turns off any other system UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Resets the shared reimbursement state before this screen builds its form.
        ReimbursementManager.getInstance().clear();
        backView = findViewById(R.id.fci_clock_in_back_view);
        titleView = findViewById(R.id.fci_clock_in_title_view);
        titleView.getPaint().setFakeBoldText(true);
        RecyclerView recyclerView = findViewById(R.id.fci_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        cancelView = findViewById(R.id.fci_cancel_view);
        submitView = findViewById(R.id.fci_submit_view);
        // The activity registers itself so that the adapter's add-picture action reaches addPic.
        adapter = new FillFeeInfoAdapter(this);
        adapter.addPicListener(this);

        recyclerView.setAdapter(adapter);
        pictureSelectUtils = new PictureSelectUtils(this);
    }

    @Override
    public void initData() {
        dtViewModel = new ViewModelProvider(this).get(DTViewModel.class);
        postClockInViewModel = new ViewModelProvider(this).get(PostClockInViewModel.class);
        // A missing "type" extra falls back to 1. A value outside 1..3 leaves the title and button
        // text unchanged, and submit then does nothing.
        cardType = getIntent().getIntExtra("type", 1);

        switch (cardType) {
            case 1:
                titleView.setText("费用信息");

                adapter.setEditFee(false);
                adapter.setClockIn(false);
                submitView.setText("提交");
                break;
            case 2:
                titleView.setText("补卡");

                // Count of replacements already made, passed to the adapter as is; 0 when the
                // extra is absent.
                int count = getIntent().getIntExtra("count", 0);
                String dateStr = getIntent().getStringExtra("date");
                adapter.updatePostClockInCount(count);
                // The date extra gets a fixed " 08:00" time so it can be parsed as date plus time.
                // If parsing fails, the exception is only logged, postClockInTime keeps its old
                // value, and while it is still 0 submit asks for a time.
                String newDateStr = dateStr + " 08:00";
                adapter.updateClockInDate(newDateStr);
                try {
                    MyLog.d(TAG, "newDateStr = " + newDateStr);
                    postClockInTime = DateUtil.DATE_FORMAT_DATE_TIME_YY.parse(newDateStr).getTime();
                } catch (ParseException e) {
                    MyLog.printStackTrace(e);
                }

                adapter.setEditFee(false);
                adapter.setClockIn(false);
                submitView.setText("确认");
                break;
            case 3:
                titleView.setText("费用信息");

                // Only this mode lets the adapter edit fees; modes 1 and 2 show them read-only.
                adapter.setEditFee(true);

                isClockIn = getIntent().getBooleanExtra("isClockIn", false);

                adapter.setClockIn(isClockIn);

                submitView.setText("提交");

                break;
        }

    }

    /**
     * Builds, in display order, an optional replacement-date and city pair (mode 2 only), an
     * optional cost-allocation picker, the picture uploader, the subsidy breakdown and the
     * employee advance picker. The componentid values set here are the keys that onActivityResult
     * and the submit check use to find components again.
     */
    private void mockData(PatrolFeeDetailBean.DataBean.BodyBean bodyBean) {
        List<ApplyDetailBean.DataBean.DtComponentListBean> list = new ArrayList<>();

        if (cardType == 2) {
            ApplyDetailBean.DataBean.DtComponentListBean dateBean = new ApplyDetailBean.DataBean.DtComponentListBean();
            // Formats the time parsed in initData down to date only. If parsing failed and the
            // time is still 0, this formats the epoch.
            dateBean.setCardReplacementDate(DateUtil.DATE_FORMAT_DATE.format(new Date(postClockInTime)));

            // Id 11 is the component whose city and reason the mode 2 submit checks, and where the
            // city picker result is written.
            dateBean.setComponentid(11);
            dateBean.setStyle("15");
            list.add(dateBean);

            ApplyDetailBean.DataBean.DtComponentListBean cityBean = new ApplyDetailBean.DataBean.DtComponentListBean();
            // This bean gets only a company id and style 3000, with no componentid, label or
            // placeholder.
            cityBean.setCompanyId(3000);
            cityBean.setStyle(String.valueOf(3000));
            list.add(cityBean);

        }

        // When the cost type is hidden, the model is told that an empty cost type and add-info are
        // acceptable.
        if (bodyBean.isShowCostType()) {
            ApplyDetailBean.DataBean.DtComponentListBean costComponentBean = new ApplyDetailBean.DataBean.DtComponentListBean();
            String costType = "成本分配";
            costComponentBean.setLabel(costType);
            costComponentBean.setPlaceholder("请选择" + costType);
            String type = bodyBean.getCostType();
            String typeAddInfo;
            if (!TextUtils.isEmpty(bodyBean.getCostTypeAddInfo())) {
                typeAddInfo = bodyBean.getCostTypeAddInfo();
            } else {
                typeAddInfo = "";
            }
            if (!TextUtils.isEmpty(type)) {

                JSONObject json = new JSONObject();
                JSONObject jsonValue = new JSONObject();
                try {
                    // Data holds the display text and value holds the raw code. For type "2" with
                    // no add-info, data becomes {"value":"WBS","costTypeAddInfo":""} and value
                    // becomes {"value":"2","costTypeAddInfo":""}. Any type other than "1" displays
                    // as WBS.
                    json.put("value", "1".equals(type) ? costType : "WBS");
                    json.put("costTypeAddInfo", typeAddInfo);
                    jsonValue.put("value", type);
                    jsonValue.put("costTypeAddInfo", typeAddInfo);
                    costComponentBean.setData(json.toString());
                    costComponentBean.setValue(jsonValue.toString());
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

            }

            List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> opList = new ArrayList<>();
            opList.add(new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean("成本中心", "1"));
            opList.add(new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean("WBS", "2"));

            costComponentBean.setOptionsJsonObject(opList);
            // Id 7 matches the request code that onActivityResult sends to upDateCostCentre.
            costComponentBean.setComponentid(7);
            costComponentBean.setStyle("3");
            list.add(costComponentBean);

        } else {
            patrolFeeModel.setEmptyCostType(false);
            patrolFeeModel.setEmptyCostTypeAddInfo(false);
        }

        ApplyDetailBean.DataBean.DtComponentListBean picDelBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        picDelBean.setLabel("上传图片");
        picDelBean.setPlaceholder("请选择");
        // Nine is the picture cap; addPic uses the same number to limit how many more can be
        // chosen.
        picDelBean.setMaxlen(9);
        picDelBean.setComponentid(9);
        picDelBean.setStyle("10");
        // Existing images are added with status 1 and their file id, so they appear as already
        // uploaded. They are appended to the static list, which is emptied only in onDestroy.
        if (bodyBean.getImages() != null && bodyBean.getImages().size() > 0) {
            for (PatrolFeeDetailBean.DataBean.BodyBean.ImagesBean image : bodyBean.getImages()
            ) {
                PicBean bean = new PicBean();
                bean.setUrl(image.getUrl());
                bean.setUpId(image.getFileInfoId());
                bean.setStatus(1);
                DTPictureUpViewHolder.PICTURE_BEAN_LIST.add(bean);
            }
        }
        list.add(picDelBean);

        ApplyDetailBean.DataBean.DtComponentListBean helpBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        helpBean.setLabel("补助明细");
        helpBean.setPlaceholder("");
        helpBean.setComponentid(10);
        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean foodHelpBean = new ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean();
        foodHelpBean.setLabel("伙食补助");
        foodHelpBean.setBizAlias("foodFee");
        // In edit mode without a clock-in, the food subsidy is shown as "0" rather than the
        // detail's amount. The public subsidy below follows the same rule.
        if (cardType == 3) {
            if (isClockIn) {
                foodHelpBean.setValue(String.valueOf(bodyBean.getFoodFee()));
            } else {
                foodHelpBean.setValue("0");
            }
        } else {
            foodHelpBean.setValue(String.valueOf(bodyBean.getFoodFee()));
        }


        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean publicHelpBean = new ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean();
        publicHelpBean.setLabel("公杂补助");
        publicHelpBean.setBizAlias("arrive");
        if (cardType == 3) {
            if (isClockIn) {
                publicHelpBean.setValue(String.valueOf(bodyBean.getPublicFee()));
            } else {
                publicHelpBean.setValue("0");
            }
        } else {
            publicHelpBean.setValue(String.valueOf(bodyBean.getPublicFee()));
        }

        List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> subList = new ArrayList<>();
        subList.add(foodHelpBean);
        subList.add(publicHelpBean);

        helpBean.setOtherpropJsonObject(subList);
        helpBean.setStyle("11");
        list.add(helpBean);

        ApplyDetailBean.DataBean.DtComponentListBean pjdBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        pjdBean.setLabel("员工垫付");
        pjdBean.setPlaceholder("请选择");
        pjdBean.setComponentid(11007);
        pjdBean.setStyle("13");
        // The advance list is stored as JSON only when it is non-empty. Otherwise the component
        // keeps no value.
        List<CostListBean.DataBean.ResultBean> costInfos = bodyBean.getCostInfos();
        if (costInfos != null && costInfos.size() > 0) {
            pjdBean.setValue(JsonUtils.objectToJson(costInfos));
        }
        list.add(pjdBean);

        // Both the view model and the adapter receive the same list object, so updates made
        // through dtViewModel act on the list that submit reads back from adapter.getList().
        dtViewModel.initData(list);
        adapter.setData(list);
    }

    @Override
    public void remoteData() {
        // The loading dialog stays up until onSuccessBack handles DETAIL or onFailureBack runs.
        LoadingDialogHelper.showLoad(this);
        patrolFeeModel = new PatrolFeeModel(this, this);
        patrolFeeModel.getDetail(getIntent().getStringExtra("date"));
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every mode reads the date from the intent again at click time. Only modes 1 and
                // 3 pass it on as is.
                String dateStr = getIntent().getStringExtra("date");
                switch (cardType) {
                    case 1:
                        LoadingDialogHelper.showLoad(FillFeeInfoActivity.this, "正在加载...");
                        String address = getIntent().getStringExtra("cityName");
                        String addressDetail = getIntent().getStringExtra("address");
                        String reason = getIntent().getStringExtra("reason");
                        // Missing coordinates are sent as 0.
                        double longitude = getIntent().getDoubleExtra("longitude", 0);
                        double latitude = getIntent().getDoubleExtra("latitude", 0);

                        patrolFeeModel.clockIn(dateStr, adapter.getList(), address, addressDetail, reason, longitude, latitude);
                        break;
                    case 2:
                        // A time that is still 0 means neither initData's parse nor the time view
                        // model supplied one.
                        if (postClockInTime <= 0) {
                            LoadingDialogHelper.dismissDialog();
                            ToastUtils.show("请选择补卡时间");
                            return;
                        }

                        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : adapter.getList()
                        ) {
                            // Only component 11 is checked. It needs a reason, plus both a value
                            // and data, which the city picker writes through upDateBeanForId.
                            if (dtComponentListBean.getComponentId() == 11) {

                                if (TextUtils.isEmpty(dtComponentListBean.getCardReplacementReason())) {
                                    ToastUtils.show("请输入补卡理由");
                                    return;
                                }

                                if (TextUtils.isEmpty(dtComponentListBean.getValue()) || TextUtils.isEmpty(dtComponentListBean.getData())) {
                                    ToastUtils.show("请选择补卡城市");
                                    return;
                                }
                            }
                        }

                        LoadingDialogHelper.showLoad(FillFeeInfoActivity.this, "正在加载...");
                        // The date sent is taken from postClockInTime, which may have been changed
                        // by the view model, rather than from the intent's "date" extra.
                        String date = DateUtil.DATE_FORMAT_DATE.format(new Date(postClockInTime));

                        patrolFeeModel.postClockIn(date, postClockInTime, adapter.getList());
                        break;

                    case 3:
                        LoadingDialogHelper.showLoad(FillFeeInfoActivity.this);
                        //提交编辑费用
                        patrolFeeModel.feeEdit(dateStr, adapter.getList());
                        break;
                }


            }
        });

        // The observer writes each new time from the replacement time picker into postClockInTime,
        // which the mode 2 submit reads. It needs initData to have created postClockInViewModel
        // first.
        postClockInViewModel.getTimeLiveData().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                postClockInTime = aLong;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Any result without an Intent is ignored, whatever the request code or result code.
        if (data == null) return;
        String jsonStr = data.getStringExtra("data");
        // Case labels must be distinct constants, so ActivityCode.JUMP_CITY and
        // PictureConfig.CHOOSE_REQUEST differ from 7, 1 and 11007.
        switch (requestCode) {
            // 选择城市
            case ActivityCode.JUMP_CITY:


                List<City> cityList = JsonUtils.jsonToObjectList(jsonStr, City.class);

                // Only the first returned city is used. Its name and code go into component 11,
                // which the mode 2 submit then checks.
                dtViewModel.upDateBeanForId(11, cityList.get(0).getName(), cityList.get(0).getCode());
                break;
            // 成本中心
            case 7:

                if (jsonStr == null) return;

                // The request code 7 is also the cost component's id, so it is passed on as the
                // target id.
                dtViewModel.upDateCostCentre(requestCode, jsonStr);
                break;
            // 选择图片
            case PictureConfig.CHOOSE_REQUEST:
                // The picture selector's result. Its media list is resized, then appended to the
                // adapter.
                compressImg(PictureSelector.obtainMultipleResult(data));
                break;
            // 员工垫付
            case 1:
                // Request code 1 returns one advance entry as JSON, which is parsed and written
                // into the advance component 11007.
                CostListBean.DataBean.ResultBean resultBean = JsonUtils.jsonToObject(jsonStr, CostListBean.DataBean.ResultBean.class);
                dtViewModel.upDateSelfBean(11007, resultBean);
                break;
            case 11007:
                // Request code 11007 uses the raw JSON string as both the displayed text and the
                // value of that component.
                dtViewModel.upDateBeanForId(requestCode, jsonStr, jsonStr);
                break;
        }
    }

    private void compressImg(List<LocalMedia> images) {
        for (LocalMedia media : images
        ) {
            // The compressed path is used when the picker produced one. Otherwise the original
            // path is used.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            FileUtils.imageZoom(path, this);
        }
        // The full media list is appended after every image has been processed.
        adapter.addPicBean(images);
    }

    @Override
    public void onSuccessBack(Object msg, int method) {
        // Responses to SAVE (fee edit), POST_CLOCK_IN (card replacement) and CLOCK_IN are JSON
        // with data.message and data.bizCode, where bizCode 0 means success. The message is shown
        // whatever the bizCode.
        switch (method) {
            // 打卡
            case PatrolFeeModel.CLOCK_IN:
                String body = (String) msg;
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    ToastUtils.show(data.getString("message"));
                    int bizCode = data.getInt("bizCode");
                    if (0 == bizCode) {
                        // On success the dialog is closed through the inherited helper, the
                        // calendar is notified through EventBus, and the screen closes.
                        loadNotDelayedDismiss();
                        EventBusUtils.clockInSucUpdateCalendar();
                        finish();
                    } else {
                        LoadingDialogHelper.dismissDialog();
                    }
                } catch (JSONException e) {
                    LoadingDialogHelper.dismissDialog();
                    ToastUtils.show("数据异常");
                    MyLog.printStackTrace(e);
                }

                break;
            // 费用详情
            case PatrolFeeModel.DETAIL:
                // Closes the dialog opened in remoteData, then builds the form from the detail
                // body.
                LoadingDialogHelper.dismissDialog();
                PatrolFeeDetailBean feeDetailBean = (PatrolFeeDetailBean) msg;
                mockData(feeDetailBean.getData().getBody());
                break;
            // 补卡
            case PatrolFeeModel.POST_CLOCK_IN:
                String bodyStr = (String) msg;
                try {
                    JSONObject data = new JSONObject(bodyStr).getJSONObject("data");

                    ToastUtils.show(data.getString("message"));

                    int bizCode = data.getInt("bizCode");
                    if (0 == bizCode) {
                        loadNotDelayedDismiss();

                        EventBusUtils.postClockInSucUpdateCalendar();

                        finish();
                    } else {
                        LoadingDialogHelper.dismissDialog();
                    }
                } catch (JSONException e) {
                    LoadingDialogHelper.dismissDialog();
                    MyLog.printStackTrace(e);
                }


                break;
            // 编辑费用
            case PatrolFeeModel.SAVE:
                String bodyData = (String) msg;
                try {
                    JSONObject data = new JSONObject(bodyData).getJSONObject("data");
                    ToastUtils.show(data.getString("message"));
                    int bizCode = data.getInt("bizCode");
                    if (0 == bizCode) {
                        loadNotDelayedDismiss();
                        Message message = Message.obtain();
                        // Receivers filter the posted Message on what == PATROL_SAVE_FEE_INO.
                        message.what = EventBusMsgId.PATROL_SAVE_FEE_INO;
                        EventBus.getDefault().post(message);
                        finish();
                    } else {
                        LoadingDialogHelper.dismissDialog();
                    }

                } catch (JSONException e) {
                    LoadingDialogHelper.dismissDialog();
                    ToastUtils.show("数据异常");
                    MyLog.printStackTrace(e);
                }

                break;
        }
    }

    @Override
    public void onFailureBack(int method) {
        // The loading dialog closes at once for every failed call. Only SAVE and POST_CLOCK_IN are
        // logged.
        LoadingDialogHelper.dismissDialog(0L);

        switch (method) {
            case PatrolFeeModel.SAVE:
                MyLog.e("编辑费用信息失败");


                break;

            case PatrolFeeModel.POST_CLOCK_IN:

                MyLog.e("补卡失败");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_fee_info;
    }

    @Override
    public void addPic(List<LocalMedia> pictureBeanList) {
        // Allows only as many new pictures as the nine-picture cap leaves free. For example, with
        // 3 already listed the menu allows 6.
        pictureSelectUtils.showMenu(9 - DTPictureUpViewHolder.PICTURE_BEAN_LIST.size());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is forwarded so the picture helper can continue its pending camera
        // or gallery action.
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picture list is static, so it is emptied here. Without this, the next time the
        // screen opens it would still hold this screen's images.
        DTPictureUpViewHolder.PICTURE_BEAN_LIST.clear();
    }
}
