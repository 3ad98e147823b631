/*
 * Shows and submits an over-standard booking application as a list of form components held in
 * DTViewModel and drawn by ExceedingStandardAdapter. remoteData loads an existing order when
 * "trip_order_no" is given, and otherwise a fresh template for "apply_order". A GET_ORIGINAL
 * response stores both order numbers and builds seven components in mockData. Save validates
 * through ExceedingStandardCommit and calls summitData with 0. Submit hands control to
 * ExceedingStandardCommit, and confirmSelect later calls summitData with 2 and the chosen user id.
 * Pictures live in the static DTPictureUpViewHolder.PICTURE_BEAN_LIST, which this screen fills and
 * then clears in onDestroy.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ExceedingStandardAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardApplyBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.dt.logic.MultipleOptionsSelectLogic;
import com.daltaza.fkb.saas.android.dt.logic.OptionsSelectLogic;
import com.daltaza.fkb.saas.android.dt.logic.YearMonthSelectLogic;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.model.ExceedingStandardApplyModel;
import com.daltaza.fkb.saas.android.template.ExceedingStandardCommit;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:超标预定申请
 */
public class ExceedingStandardApplyActivity extends BaseActivity implements View.OnClickListener, AddPictureListener, HttpResultCallBack, ConfirmSelectFlowListener {

    /**
     * Shows the server's supported-traffic-tool message from the original-data response.
     */
    private TextView hintTV;
    private ExceedingStandardAdapter adapter;
    private PictureSelectUtils pictureSelectUtils;
    /**
     * Created only in mockData, so the updates in onActivityResult depend on the form having been
     * built first.
     */
    private DTViewModel exceedingStandardModel;
    private ExceedingStandardApplyModel exceedingStandardApplyModel;
    /**
     * Trip order number. It starts as the "apply_order" extra, is replaced by getTripOrderNo once
     * the original data arrives, and is sent with every summitData call.
     */
    private String applyNo;
    /**
     * Order number from "trip_order_no". A non-empty value opens an existing order for viewing or
     * editing. After GET_ORIGINAL it holds the number returned by the server.
     */
    private String obOrderNo;
    /**
     * Upper bound on attached pictures. It is 5 until mockData replaces it with the server's
     * maximum.
     */
    private int maxUploadNums = 5;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exceeing_standrad_apply;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("超标预订申请");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExceedingStandardAdapter(this);
        adapter.addPicListener(this);
        recyclerView.setAdapter(adapter);
        hintTV = findViewById(R.id.hintTV);

    }

    @Override
    public void initData() {
        pictureSelectUtils = new PictureSelectUtils(this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        // The model is created here rather than in initData. onClick and confirmSelect both use
        // it, so they depend on remoteData having run.
        exceedingStandardApplyModel = new ExceedingStandardApplyModel(this, this);
        applyNo = getIntent().getStringExtra("apply_order");
        obOrderNo = getIntent().getStringExtra("trip_order_no");

        if (!TextUtils.isEmpty(obOrderNo)) {
            //查看或者编辑
            exceedingStandardApplyModel.getApplyDetail(obOrderNo, getIntent().getStringExtra("type"));
        } else {
            //新建
            exceedingStandardApplyModel.getApplyOriginal(applyNo);
        }

    }


    /**
     * Turns the server data into the form definition. Each component gets a label, display text
     * (setData), a submitted value (setValue), an option source and selector logic. Component ids
     * 101 to 107 identify the components, and 105 also serves as the request code for the
     * ride-time result in onActivityResult. The list goes to the DTViewModel, which
     * onActivityResult updates by id, and to the adapter for display.
     */
    private void mockData(ExceedingStandardApplyBean.DataBean applyBean) {
        List<ApplyDetailBean.DataBean.DtComponentListBean> beanList = new ArrayList<>();

        ApplyDetailBean.DataBean.DtComponentListBean nameBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        nameBean.setLabel("申请人");
        nameBean.setPlaceholder("请选择");
        nameBean.setStyle("1");
        nameBean.setData(applyBean.getApplicantName());
        nameBean.setPlaceholder("请选择申请人");
        nameBean.setValue(applyBean.getApplicantId());
        nameBean.setComponentid(101);
        nameBean.setOptionsJsonObject(applyBean.getApplicantJsonObject());
        nameBean.setRequired("true");
        MultipleOptionsSelectLogic nameSelectLogic = new MultipleOptionsSelectLogic(this);
        nameBean.setLogic(nameSelectLogic);
        beanList.add(nameBean);

        ApplyDetailBean.DataBean.DtComponentListBean startCityBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        startCityBean.setLabel("出发城市");
        startCityBean.setPlaceholder("请选择");
        startCityBean.setPlaceholder("请选择出发城市");
        startCityBean.setData(applyBean.getDepartureCityName());
        startCityBean.setValue(applyBean.getDepartureCityCode());
        startCityBean.setOptionsJsonObject(applyBean.getCityJsonObject());
        startCityBean.setRequired("true");
        OptionsSelectLogic startSelectLogic = new OptionsSelectLogic(this);
        startCityBean.setLogic(startSelectLogic);
        startCityBean.setStyle("1");
        startCityBean.setComponentid(102);
        beanList.add(startCityBean);


        ApplyDetailBean.DataBean.DtComponentListBean arrivalCityBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        arrivalCityBean.setLabel("到达城市");
        arrivalCityBean.setPlaceholder("请选择");
        arrivalCityBean.setPlaceholder("请选择到达城市");
        arrivalCityBean.setData(applyBean.getArrivalCityName());
        arrivalCityBean.setRequired("true");
        arrivalCityBean.setValue(applyBean.getArrivalCityCode());
        arrivalCityBean.setOptionsJsonObject(applyBean.getCityJsonObject());
        arrivalCityBean.setStyle("1");
        OptionsSelectLogic arrivalSelectLogic = new OptionsSelectLogic(this);
        arrivalCityBean.setLogic(arrivalSelectLogic);
        arrivalCityBean.setComponentid(103);
        beanList.add(arrivalCityBean);


        ApplyDetailBean.DataBean.DtComponentListBean trafficBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        trafficBean.setLabel("超标交通工具");
        trafficBean.setPlaceholder("请选择");
        trafficBean.setRequired("true");
        trafficBean.setPlaceholder("请选择超标交通工具");
        trafficBean.setData(applyBean.getTrafficTool());
        trafficBean.setValue(applyBean.getTrafficTool());
        trafficBean.setOptionsJsonObject(applyBean.getTrafficToolJsonObject());
        trafficBean.setStyle("1");
        OptionsSelectLogic trafficSelectLogic = new OptionsSelectLogic(this);
        trafficBean.setLogic(trafficSelectLogic);
        trafficBean.setComponentid(104);
        beanList.add(trafficBean);


        //乘车时间
        ApplyDetailBean.DataBean.DtComponentListBean trafficTimeBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        trafficTimeBean.setLabel("乘车时间");
        trafficTimeBean.setPlaceholder("请选择");
        trafficTimeBean.setPlaceholder("请选择乘车时间");
        trafficTimeBean.setStyle("1");
        // The raw time is kept as the value even when it is 0. Only a positive time is formatted
        // for display; otherwise the display text is empty.
        trafficTimeBean.setValue(applyBean.getTravelTime()+"");
        trafficTimeBean.setRequired("true");
        trafficTimeBean.setData(applyBean.getTravelTime() > 0 ? DateUtil.formatDate(applyBean.getTravelTime()) : "");
        trafficTimeBean.setComponentid(105);
        YearMonthSelectLogic yearMonthSelectLogic = new YearMonthSelectLogic(this);
        trafficTimeBean.setLogic(yearMonthSelectLogic);
        trafficTimeBean.setStartDate(applyBean.getStartDate());
        trafficTimeBean.setEndDate(applyBean.getEndDate());
        beanList.add(trafficTimeBean);


        ApplyDetailBean.DataBean.DtComponentListBean reasonBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        reasonBean.setLabel("超标预定原因");
        reasonBean.setPlaceholder("请选择");
        reasonBean.setPlaceholder("请选择超标预订原因");
        reasonBean.setRequired("true");
        reasonBean.setOptionsJsonObject(applyBean.getOverBookingReasonsJsonObject());
        // Style "16" differs from the "1" used by the other selectors. This component also carries
        // the free-text other reason through setReason.
        reasonBean.setStyle("16");
        OptionsSelectLogic reasonSelectLogic = new OptionsSelectLogic(this);
        reasonBean.setLogic(reasonSelectLogic);
        reasonBean.setData(applyBean.getReasonName());
        reasonBean.setValue(applyBean.getReasonId());
        reasonBean.setReason(applyBean.getOtherReason());
        reasonBean.setComponentid(106);
        beanList.add(reasonBean);


        ApplyDetailBean.DataBean.DtComponentListBean imgBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        imgBean.setLabel("上传图像");
        imgBean.setPlaceholder("上传超标预订原因佐证");
        imgBean.setMaxlen(applyBean.getMaxUploadNums());
        // This server maximum also limits later picks in addPic.
        maxUploadNums = applyBean.getMaxUploadNums();
        imgBean.setStyle("10");
        // Existing images go into the shared static list with their url, file id and status 1.
        // They therefore count against maxUploadNums and appear in the picture component.
        if (applyBean.getImageJsonObject() != null && applyBean.getImageJsonObject().size() > 0) {
            for (ExceedingStandardApplyBean.DataBean.ImageJsonObjectBean imageJsonObjectBean : applyBean.getImageJsonObject()) {
                PicBean pic = new PicBean();
                pic.setUrl(imageJsonObjectBean.getUrl());
                pic.setUpId(imageJsonObjectBean.getFileInfoId());
                pic.setStatus(1);
                DTPictureUpViewHolder.PICTURE_BEAN_LIST.add(pic);
            }
        }
        imgBean.setComponentid(107);
        imgBean.setPlaceholder("请上传图像");
        beanList.add(imgBean);

        // A ViewModelProvider scoped to this activity returns the same DTViewModel instance on
        // each call.
        exceedingStandardModel = new ViewModelProvider(this).get(DTViewModel.class);
        exceedingStandardModel.initData(beanList);
        adapter.setData(beanList);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.save:
                ExceedingStandardCommit commitSave = new ExceedingStandardCommit(this);
                //调用commitSave.isError()用于验证是否通过
                if (!commitSave.isError()) {
                    //通过验证
                    LoadingDialogHelper.showLoad(this);
                    // Save uses mode 0 and no approver id. Its response is handled in the
                    // non-GET_ORIGINAL branch of onSuccessBack.
                    exceedingStandardApplyModel.summitData(0, applyNo, obOrderNo, null);
                }
                break;
            case R.id.submit:
                // Unlike save, submission is validated and continued inside
                // ExceedingStandardCommit. This activity is passed as its
                // ConfirmSelectFlowListener, and its confirmSelect sends the final submit.
                ExceedingStandardCommit commit = new ExceedingStandardCommit(this);
                //对提交数据进行收集、验证、编辑
                commit.setListener(this);
                commit.commitPickStep();
                break;
            default:
                break;
        }
    }


    @Override
    public void addPic(List<LocalMedia> selectPic) {
        // The number of pictures still allowed is the server's maximum minus those already held. For
        // example, with a maximum of 5 and 2 existing images up to 3 more can be picked.
        pictureSelectUtils.showMenu(maxUploadNums - DTPictureUpViewHolder.PICTURE_BEAN_LIST.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picture list is static and shared, so it must be emptied here. Otherwise old
        // pictures would appear in the next form and count against its limit.
        DTPictureUpViewHolder.PICTURE_BEAN_LIST.clear(); //清除全局照片
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A closed picker or date screen may return no Intent; in that case nothing is updated.
        if (data == null)
            return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                compressImg(select);
                //无 break，继续执行下面的更新
            case 105:  //乘车时间
                long time = data.getLongExtra("data", 0);
                //更新 Bean数据
                exceedingStandardModel.upDateBeanForId(requestCode, DateUtil.formatDate(time), String.valueOf(time));
                break;
            default:
                break;
        }
    }


    private void compressImg(List<LocalMedia> select) {
        for (LocalMedia localMedia : select) {
            // The compressed path is preferred when the picker produced one.
            String vertifyImg = localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getPath();
            FileUtils.imageZoom(vertifyImg, this);
        }
        // The picker's items go to the adapter after each file has passed through
        // FileUtils.imageZoom.
        adapter.addPicBean(select);
    }

    @Override
    public void onSuccessBack(Object object, int requestCode) {
        LoadingDialogHelper.dismissDialog();
        // The hint, both order numbers and the form are all set from the original data. Later save
        // and submit calls therefore carry the server's order numbers.
        if (requestCode == ExceedingStandardApplyModel.GET_ORIGINAL) {
            ExceedingStandardApplyBean applyBean = (ExceedingStandardApplyBean) object;
            hintTV.setText(applyBean.getData().getSupportTrafficToolMsg());
            obOrderNo = applyBean.getData().getObOrderNo();
            applyNo = applyBean.getData().getTripOrderNo();
            mockData(applyBean.getData());
        } else {
            //获取流程模板项
            SubmitBean submitBean = (SubmitBean) object;
            // A flow object means an approver must be chosen, so the whole response is passed as
            // JSON to the approver screen with request code 9. Without it the save or submit is
            // complete and the screen closes.
            if (submitBean.getData() != null && submitBean.getData().getFlowObject() != null) {
                //节点选择
                String flowObject = JsonUtils.objectToJson(submitBean);
                JumpActivityUtils.jumpChooseApprovePerson(this, flowObject, 9);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
    }


    @Override
    public void confirmSelect(ActType actChooseBean) {
        LoadingDialogHelper.showLoad(this);
        exceedingStandardApplyModel.summitData(2, applyNo, obOrderNo, "" + actChooseBean.getUserId());
    }
}
