/*
 * Shows a reimbursement's allowance breakdown on a calendar and lets the user recompute it, in one
 * of two modes set by the "type" extra. With type 1 it loads a saved schedule list from the
 * intent, asks SubsidyComputeModel for the detail of its first entry, and hides the right bar and
 * the compute button. In any other mode it reads the template, trip order, form number and date
 * range extras, limits the calendar to that range, and in remoteData requests the trip allowance
 * for the first person held by ReimbursementManager. Responses arrive in onSuccessBack, keyed by
 * the model's request constant, and are passed to SubsidyComputeControl, which holds the shown
 * data, the fee switches and the current person. Leaving goes through backFinish, which returns
 * RESULT_OK and adds the computed fees when they exist.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.maning.calendarlibrary.MNCalendar;
import com.maning.calendarlibrary.model.MNCalendarConfig;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.AutoFeeResultDtosBean;
import com.daltaza.fkb.saas.android.bean.SubsidyComputeAllBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.SubsidyResultBean;
import com.daltaza.fkb.saas.android.bean.SubsidyTripBean;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.listener.SwitchReimbursementListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.model.SubsidyComputeModel;
import com.daltaza.fkb.saas.android.utils.DigitUtil;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.veiwcontrol.SubsidyComputeControl;

import java.util.Date;
import java.util.List;

/**
 * 报销单计算补助信息
 */
public class SubsidyAutoComputeActivity extends BaseActivity implements View.OnClickListener,HttpResultCallBack,SwitchReimbursementListener {
    /**
     * Holds the displayed data, the fee switches and the selected person; every request below
     * reads its inputs from this control at call time.
     */
    private SubsidyComputeControl subsidyComputeControl;
    private SubsidyComputeModel subsidyComputeModel;
    /**
     * Set only by setSignSubsidy after a successful COMPUTE response; while it stays null,
     * upDateAmount returns an intent without a "data" extra.
     */
    private SubsidyResultBean subsidyResultBean;
    private MNCalendar calendar;
    /**
     * 1 selects the read-only detail mode; any other value, 0 when the extra is missing, selects
     * compute mode. initData, remoteData, initOnClick and selectPerson all branch on it.
     */
    private int type;
    /**
     * 报销模版
     */
    private String reimTemplateId;
    /**
     * 出差单单号
     */
    private String tripOrderNo;
    /**
     * 本次报销单开始日期
     */
    private long startDate;
    /**
     * 本次报销单截至日期
     */
    private long endDate;
    /**
     * 报销单单号
     */
    private String reimNo;
    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        TextView right_bar = findViewById(R.id.right_bar);
        right_bar.setText(R.string.label_flow_car_title);
        TextView title_bar = findViewById(R.id.title_bar);
        title_bar.setText(R.string.title_subsidy_cardarlen);
        calendar = findViewById(R.id.calendar);
        // The control must exist before initData, because initData calls setSubsidyLayout and
        // setType on it.
        subsidyComputeControl = new SubsidyComputeControl(this,findViewById(R.id.root_scroll));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        subsidyComputeModel = new SubsidyComputeModel(this,this);
        type = intent.getIntExtra("type",0);
        String otherObjectJson = intent.getStringExtra("other_object");
        if(type == 1){
            findViewById(R.id.right_bar).setVisibility(View.GONE);
            String subsidySchedule = intent.getStringExtra("subsidy_schedule");
            LoadingDialogHelper.showLoad(this);
            // Parsed from the "subsidy_schedule" extra; the get(0) call below needs at least one
            // entry.
            List<SubsidyRelationBean> list = JsonUtils.jsonToObject(subsidySchedule,
                    new TypeToken<List<SubsidyRelationBean>>() {}.getType());
            subsidyComputeControl.setDetailSubsidy(list);
            subsidyComputeControl.setSubsidyLayout(JsonUtils.jsonToObject(otherObjectJson,new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>>(){}.getType()));
            // The GET_TRIP_DETAIL response later replaces the date range and the calendar through
            // initDate.
            subsidyComputeModel.getSubsidyTripDetail(list.get(0).getScheduleRelationId());
        }else{
            List<ActType> list = ReimbursementManager.getInstance().getActTypes();
            // With no persons the screen shows a message and closes; the return stops initCalendar
            // from running with unset dates.
            if(list.size() == 0){
                showText("暂无报销人");
                finish();
                return;
            }
            reimTemplateId = intent.getStringExtra("TemplateId");
            reimNo = intent.getStringExtra("maxchoose");
            // Epoch milliseconds, 0 when the extra is absent.
            startDate = intent.getLongExtra("start_date",0);
            endDate = intent.getLongExtra("end_date",0);
            tripOrderNo = intent.getStringExtra("trip_order_no");
            subsidyComputeControl.setSubsidyLayout(JsonUtils.jsonToObject(otherObjectJson,new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>>(){}.getType()));
            initCalendar();
        }
        // Called after both branches, so the control learns the mode either way.
        subsidyComputeControl.setType(type);
    }

    /**
     * Limits the calendar to startDate through endDate and opens it at startDate. initData calls
     * it with the intent range, and initDate calls it again with the range from a detail response.
     */
    void initCalendar(){
        MNCalendarConfig.Builder calendarConfigBuilder = new MNCalendarConfig.Builder();
        calendarConfigBuilder.setStartDate(new Date(startDate));
        calendarConfigBuilder.setEndDate(new Date(endDate));
        calendar.setConfig(calendarConfigBuilder.build());
        calendar.setCurrentDate(new Date(startDate));
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // Only compute mode fetches here; type 1 already requested its detail in initData.
        if(type != 1){
            LoadingDialogHelper.showLoad(this);
            List<ActType> list = ReimbursementManager.getInstance().getActTypes();
            if(list.size() == 0){
                showText("暂无报销人");
                finish();
                return;
            }
            // The first load is always for the first person in the list; other persons are loaded
            // through selectPerson.
            subsidyComputeModel.getSubsidyTrip(reimTemplateId,tripOrderNo,startDate,
                    endDate,list.get(0),
                    subsidyComputeControl.isHasFoodFee(),
                    subsidyComputeControl.isHasPublicFee(),
                    subsidyComputeControl.isHasEconomizeFee());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsidy_auto_compute;
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_bar).setOnClickListener(this);
        // In type 1 the compute button is hidden and gets no listener, so it cannot start a
        // recompute.
        if(type == 1){
            findViewById(R.id.compute).setVisibility(View.GONE);
        }else {
            findViewById(R.id.compute).setOnClickListener(this);
            // The all-persons button is wired and made visible only when more than one person
            // exists; otherwise it keeps its layout visibility and has no listener.
            if(ReimbursementManager.getInstance().getActTypes().size() > 1){
                findViewById(R.id.compute_all).setOnClickListener(this);
                findViewById(R.id.compute_all).setVisibility(View.VISIBLE);
            }
        }
        // Person changes made in the control reach selectPerson through this listener.
        subsidyComputeControl.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_bar://关联随车人员
                // Passes the current range and the days already chosen; the picked days come back
                // in onActivityResult under SELECT_FOLLOW_CAR_DATE.
                JumpActivityUtils.jumpFollowCar(this,startDate,endDate,subsidyComputeControl.getSelectFollowCarDay());
                break;
            case R.id.compute_all://全部重新计算
                SubsidyTripBean.DataBean data = subsidyComputeControl.getData();
                // Until a response has filled the control there is nothing to recompute; the
                // method returns before the loading dialog is shown.
                if(data == null){
                    return;
                }
                LoadingDialogHelper.showLoad(this);
                // This button and the single compute button are the only calls that send reimNo;
                // the reply arrives as COMPUTE_ALL.
                subsidyComputeModel.computeAll(reimTemplateId,tripOrderNo,startDate,
                        endDate,subsidyComputeControl.getCurrentActType(),data,
                        subsidyComputeControl.isHasFoodFee(),
                        subsidyComputeControl.isHasPublicFee(),
                        subsidyComputeControl.isHasEconomizeFee(),reimNo);
                break;
            case R.id.compute://重新计算
                SubsidyTripBean.DataBean data1 = subsidyComputeControl.getData();
                if(data1 == null){
                    return;
                }
                LoadingDialogHelper.showLoad(this);
                subsidyComputeModel.compute(reimTemplateId,tripOrderNo,startDate,
                        endDate,subsidyComputeControl.getCurrentActType(),data1,
                        subsidyComputeControl.isHasFoodFee(),
                        subsidyComputeControl.isHasPublicFee(),
                        subsidyComputeControl.isHasEconomizeFee(),reimNo);
                break;
            case R.id.back:
                backFinish();
                break;
        }
    }
    /**
     * Used by both the back button and the system back key. If the control reports edits, a
     * confirm dialog is shown: the positive button calls upDateAmount, and the cancel button has a
     * null listener, so the user stays on the screen.
     */
    private void backFinish(){
        if(subsidyComputeControl.isChangeData()){
            IOSDialog iosDialog = new IOSDialog(this);
            iosDialog.setMessage(getString(R.string.label_subsidy_back_hint));
            iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    upDateAmount();
                }
            });
            iosDialog.setNegativeButton(R.string.cancel,null);
            iosDialog.show();
        }else {
            upDateAmount();
        }
    }

    /**
     *设置报销单补助信息
     */
    private void setSignSubsidy() {
        // Replaces any earlier result with the food, economize and public totals of the current
        // data, each passed through DigitUtil.bigTwo.
        SubsidyTripBean.DataBean data = subsidyComputeControl.getData();
        subsidyResultBean = new SubsidyResultBean();
        subsidyResultBean.setFoodFee(DigitUtil.bigTwo(data.getFoodTotalFee()));
        subsidyResultBean.setEconomizeFee(DigitUtil.bigTwo(data.getEconomizeTotalFee()));
        subsidyResultBean.setMiscellaneousFee(DigitUtil.bigTwo(data.getPublicTotalFee()));
    }
    private void upDateAmount(){
        // Refreshes the payee totals in the shared manager before the result is returned.
        ReimbursementManager.getInstance().getPayeeAllMount();
        Intent intent = new Intent();
        if(subsidyResultBean != null){
            intent.putExtra("data", JsonUtils.objectToJson(subsidyResultBean));
        }
        // The result is always RESULT_OK, even when no fees were computed.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onSuccessBack(Object obj, int type) {
        // Every response dismisses the loading dialog first, whatever its type.
        LoadingDialogHelper.dismissDialog();
        switch (type){
            case SubsidyComputeModel.GET_TRIP_DETAIL:
                SubsidyTripBean tripBean1 = (SubsidyTripBean) obj;
                // The range is reset from the returned days before the control gets the data, so
                // the calendar matches them.
                if(tripBean1.getData() != null && tripBean1.getData().getAutoFeeResultDtos() != null){
                    initDate(tripBean1.getData().getAutoFeeResultDtos());
                }
                // Code "10003" shows the message in a one-button dialog and clears the control
                // instead of filling it.
                if("10003".equals(tripBean1.getCode())){
                    showDiyDialog(tripBean1.getMsg());
                    subsidyComputeControl.clearDate();
                }else{
                    subsidyComputeControl.setDetailData(tripBean1);
                }
                break;
            case SubsidyComputeModel.COMPUTE:
                SubsidyTripBean tripBean = (SubsidyTripBean) obj;
                // Code "10004" only shows the message and leaves the current data on screen.
                if("10004".equals(tripBean.getCode())){
                    showText(tripBean.getMsg());
                }else{
                    // On success the manager is flagged, the calendar selection is cleared and the
                    // control takes the new bean. The fee result is built only when
                    // isCanSelectEmpty is true.
                    ReimbursementManager.getInstance().setAutoCompute(true);
                    calendar.setSelectedCalendar(null);
                    subsidyComputeControl.handelBean(tripBean);
                    if(ReimbursementManager.getInstance().isCanSelectEmpty()){
                        setSignSubsidy();
                    }
                }
                break;
            case SubsidyComputeModel.COMPUTE_ALL:
                SubsidyComputeAllBean subsidyComputeAllBean = (SubsidyComputeAllBean) obj;
                // Codes "10002" and "10004" only show the message; any other code applies the
                // all-persons result.
                if("10002".equals(subsidyComputeAllBean.getCode()) ||
                        "10004".equals(subsidyComputeAllBean.getCode())){
                    showText(subsidyComputeAllBean.getMsg());
                }else {
                    ReimbursementManager.getInstance().setAutoCompute(true);
                    calendar.setSelectedCalendar(null);
                    subsidyComputeControl.handelAllBean(subsidyComputeAllBean);
                }
                break;
        }
    }
    private void showDiyDialog(String msg){
        IOSDialog iosDialog = new IOSDialog(this);
        iosDialog.setMessage(msg);
        // The negative button is hidden through its field, so only the positive button remains;
        // with a null listener it just closes the dialog.
        iosDialog.mBtnNegative.setVisibility(View.GONE);
        iosDialog.setPositiveButton(R.string.i_see,null);
        iosDialog.show();
    }

    private void initDate(List<AutoFeeResultDtosBean> list){
        // Takes the range from the first and last entries. For example, entries dated on days 3, 4
        // and 5 give startDate day 3 and endDate day 5. A null or empty list leaves the range and
        // the calendar unchanged.
        if(list != null && list.size() > 0){
            startDate = list.get(0).getDateCurrentTime();
            endDate = list.get(list.size() - 1).getDateCurrentTime();
            initCalendar();
        }
    }

    @Override
    public void onFailureBack(int type) {
        LoadingDialogHelper.dismissDialog();
        // Only a GET_TRIP_DETAIL failure clears the control; other failures keep the shown data.
        if(type == SubsidyComputeModel.GET_TRIP_DETAIL){
            subsidyComputeControl.clearDate();
        }
    }

    @Override
    public void selectPerson(ActType actType) {
        // In type 1 the chosen person's saved detail is loaded by its schedule relation id.
        // Otherwise the trip allowance is requested again with the current dates and fee switches.
        // Both replies come back through onSuccessBack.
        LoadingDialogHelper.showLoad(this);
        if(type == 1){
            subsidyComputeModel.getSubsidyTripDetail(actType.getScheduleRelationId());
        }else {
            subsidyComputeModel.getSubsidyTrip(reimTemplateId,tripOrderNo,startDate,
                    endDate,actType,
                    subsidyComputeControl.isHasFoodFee(),
                    subsidyComputeControl.isHasPublicFee(),
                    subsidyComputeControl.isHasEconomizeFee());
        }
    }

    @Override
    public void onBackPressed() {
        backFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A closed picker that returns no intent is ignored; resultCode is not checked.
        if(data == null){
            return;
        }
        String dataJson = data.getStringExtra("data");
        switch (requestCode){
            case JumpCode.SELECT_FOLLOW_CAR_DATE://选择车辆
                // The returned JSON is parsed as a list of Long values and handed to the control.
                subsidyComputeControl.upDateFollowCar(JsonUtils.jsonToObject(dataJson,
                        new TypeToken<List<Long>>() {}.getType()));
                break;
        }
    }
}
