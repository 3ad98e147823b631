/*
 * Drives a subsidy-calculation screen inside a ScrollView: it shows trip-wide totals for one
 * reimbursed person, per-day amounts on an MNCalendar, and a detail panel for the day the user
 * taps. Trip data arrives through setDetailData, handelBean or handelAllBean. Each of these
 * returns the panel to whole-trip mode and redraws it through wholeViewChangePart, and for
 * auto-computed results it snapshots the data as JSON so that isChangeData can later report edits.
 * Tapping a calendar day selects the matching per-day result, and city and follow-car choices from
 * the shared SelectListMenu are then written straight into that result. setType fills the person
 * list and the current person, which the selector and handelBean rely on, so it has to run before
 * them.
 */
package com.daltaza.fkb.saas.android.veiwcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.maning.calendarlibrary.MNCalendar;
import com.maning.calendarlibrary.bean.AmountBean;
import com.maning.calendarlibrary.listeners.OnCalendarItemClickListener;
import com.maning.calendarlibrary.utils.LunarCalendarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.AutoFeeResultDtosBean;
import com.daltaza.fkb.saas.android.bean.SubsidyComputeAllBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.SubsidyTripBean;
import com.daltaza.fkb.saas.android.listener.SwitchReimbursementListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.DigitUtil;
import com.daltaza.fkb.saas.android.utils.ListBeanUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Function: 补助计算基础控制类
 */
public class SubsidyComputeControl implements View.OnClickListener, OnCalendarItemClickListener, OnItemClickListener {


    /**
     * Selectable reimbursed persons. In create mode this is replaced by the manager's list, and in
     * detail mode it is filled from subsidyRelationBeanList; onItemClick indexes it by menu
     * position.
     */
    private List<ActType> actTypes = new ArrayList<>();
    private SelectListMenu selectListMenu;
    /**
     * The view that last opened selectListMenu; onItemClick switches on its id to decide what the
     * chosen position means.
     */
    private View clickView;

    /**
     * 公杂费
     */
    private View publicFeeLayout;
    private TextView publicFeeAmount;
    private TextView publicFeeTitle;
    private boolean hasPublicFee;
    /**
     * 饭费
     */
    private View foodFeeLayout;
    private TextView foodFeeAmount;
    private TextView foodFeeTitle;
    private boolean hasFoodFee;
    /**
     * 节省费
     */
    private TextView economizeFeeTitle;
    private boolean hasEconomizeFee;
    /**
     * 是否整体
     */
    private boolean isWhole = true;
    /**
     * Yes/no options for the follow-car menu; onItemClick treats position 0 as yes and 1 as no.
     */
    private List<String> followCarSelectList;
    private SwitchReimbursementListener listener;
    private SubsidyTripBean.DataBean data;
    /**
     * JSON snapshot of data taken after each auto-computed load; while it is null, isChangeData
     * returns false.
     */
    private String beforData = null;
    private TextView reimTV;
    private TextView amountTV;
    private MNCalendar calendar;
    private TextView subsidyDetail;
    private View detailLayout;
    private TextView cityName;
    private TextView categoryTitle;
    private TextView subsidyFoodLodging;
    /**
     * Per-day result of the last tapped calendar day. It is an element of data's own list, so menu
     * choices written into it also change data.
     */
    private AutoFeeResultDtosBean currentBean;
    private TextView followCarAmount;
    private Context context;
    private final ScrollView scrollView;
    /**
     * 1 is detail mode, where the per-day city and follow-car fields stay unclickable; any other
     * value is create mode.
     */
    private int type;
    private ActType currentActType;
    private List<SubsidyRelationBean> subsidyRelationBeanList;

    /**
     * Binds every view from scrollView and registers this object with the menu; person data is not
     * loaded until setType.
     */
    public SubsidyComputeControl(Context context, ScrollView scrollView) {
        this.context = context;
        selectListMenu = new SelectListMenu(context);
        selectListMenu.addListener(this);
        this.scrollView = scrollView;
        initView(scrollView);

    }

    /**
     * 创建时初始化数据
     */
    private void initCreate() {
        // In create mode the person list comes from ReimbursementManager and replaces the empty
        // initial list.
        followCarSelectList = Arrays.asList(context.getResources().getStringArray(R.array.yes_no_List));
        actTypes = ReimbursementManager.getInstance().getActTypes();
    }

    public void setListener(SwitchReimbursementListener listener) {
        this.listener = listener;
    }

    public boolean isHasFoodFee() {
        return hasFoodFee;
    }

    public boolean isHasPublicFee() {
        return hasPublicFee;
    }

    public boolean isHasEconomizeFee() {
        return hasEconomizeFee;
    }

    //初始化布局
    private void initView(View view) {
        reimTV = view.findViewById(R.id.reim_person);
        amountTV = view.findViewById(R.id.sum_amount);
        calendar = view.findViewById(R.id.calendar);
        publicFeeLayout = view.findViewById(R.id.publicFeeLayout);
        publicFeeTitle = view.findViewById(R.id.publicFeeTitle);
        publicFeeAmount = view.findViewById(R.id.publicFeeAmount);
        foodFeeLayout = view.findViewById(R.id.foodFeeLayout);
        foodFeeTitle = view.findViewById(R.id.foodFeeTitle);
        foodFeeAmount = view.findViewById(R.id.foodFeeAmount);
        economizeFeeTitle = view.findViewById(R.id.economizeFeeTitle);

        subsidyDetail = view.findViewById(R.id.subsidyDetail);
        detailLayout = view.findViewById(R.id.detail_layout);
        cityName = view.findViewById(R.id.city_name);
        categoryTitle = view.findViewById(R.id.category_title);
        subsidyFoodLodging = view.findViewById(R.id.subsidy_food_lodging);
        followCarAmount = view.findViewById(R.id.follow_car_amount);

        subsidyDetail.setOnClickListener(this);
        cityName.setOnClickListener(this);
        followCarAmount.setOnClickListener(this);
        calendar.setOnCalendarItemClickListener(this);
        // Until trip data arrives, the manager's unified-arrangement flag sets the yes/no text; in
        // detail mode setDetailData later overwrites it with the trip's food flag.
        subsidyFoodLodging.setText(ReimbursementManager.getInstance().isUnifiedArrange() ? "是" : "否");
        amountTV.setText(Html.fromHtml(context.getString(R.string.subsidy_compute_amount, "0.00")));
    }

    /**
     * 设置 引用单 布局
     */
    public void setSubsidyLayout(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObjectBeans) {
        // Only components with bizAlias publicFee, arrive or foodFee reveal a fee row and take its
        // label, and publicFee and arrive share the same public-fee row. This loop only shows rows
        // and never hides them.
        for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean : otherpropJsonObjectBeans) {
            switch (otherpropJsonObjectBean.getBizAlias()) {
                case "publicFee":
                case "arrive":
                    hasPublicFee = true;
                    publicFeeLayout.setVisibility(View.VISIBLE);
                    publicFeeTitle.setText(otherpropJsonObjectBean.getLabel());
                    break;
                case "foodFee":
                    hasFoodFee = true;
                    foodFeeLayout.setVisibility(View.VISIBLE);
                    foodFeeTitle.setText(otherpropJsonObjectBean.getLabel());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Remembered so that onItemClick can tell which list the menu is showing.
        clickView = view;
        switch (view.getId()) {
            case R.id.reim_person:  //人员选择
                selectListMenu.setReimburse(actTypes);
                selectListMenu.show();
                break;
            case R.id.city_name: {  //切换对应的地点
                // Without trip data there are no cities to offer.
                if (data == null) return;
                selectListMenu.setData(ListBeanUtils.beanListForStringList(data.getTripCities()));
                selectListMenu.show();
                break;
            }
            case R.id.follow_car_amount: {
                selectListMenu.setData(followCarSelectList);
                selectListMenu.show();
                break;
            }
            case R.id.subsidyDetail: {  //补助详情
                int drawableId = R.drawable.arrow_open_icon;
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    detailLayout.setVisibility(View.GONE);
                    // Collapsing switches to the retract arrow; expanding keeps the open arrow.
                    drawableId = R.drawable.arrow_retract_icon;
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                    // The scroll is posted so that it runs after the visibility change is
                    // processed, letting it reach the newly shown detail layout.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                Drawable drawable = context.getResources().getDrawable(drawableId);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                subsidyDetail.setCompoundDrawables(null, null, drawable, null);
                break;
            }
            default:
                break;
        }
    }

    //设置每天的数据
    public void setDetailData(SubsidyTripBean subsidyTripBean) {
        // Each new trip returns the panel to whole-trip totals; a previously tapped day is not
        // shown again until there is another tap.
        data = subsidyTripBean.getData();
        isWhole = true;
        categoryTitle.setText(data.getTripType() != null ? data.getTripType().getTripTypeStr() : "");

        setSubsidyAmount(data.getPublicTotalFee(), data.getFoodTotalFee(), data.getEconomizeTotalFee());

        wholeViewChangePart();
        // Only auto-computed results get a JSON baseline and calendar amounts. Otherwise the
        // baseline is dropped and the calendar amounts are emptied.
        if (data.isAutoFeeResultFlag()) {
            beforData = JsonUtils.objectToJson(data);
            setAmountForDate();
        } else {
            beforData = null;
            calendar.addAmountBeans(new ArrayList<>());
        }
        // In detail mode the food-and-lodging text comes from the trip's food flag instead of the
        // manager.
        if (type == 1) {    //显示详情时使用
            subsidyFoodLodging.setText(data.isFoodFlag() ? "是" : "否");
        }
    }


    private void setSubsidyAmount(double data, double data1, double economizeTotalFee) {
        publicFeeAmount.setText(DigitUtil.bigTwo(data));
        foodFeeAmount.setText(DigitUtil.bigTwo(data1));
    }

    @Override
    public void onLongClick(Date date) {

    }

    @Override
    public void onClick(Date date) {
        clickDate(date);        //点击日期需要重新赋值
    }

    //点击日期需要重新赋值
    private void clickDate(Date date) {
        // Tapping a day matters only once trip data is loaded.
        if (data == null) return;
        // Takes the first per-day result on the same calendar day as the tap. If none matches,
        // currentBean keeps its earlier value; if that is null, the panel keeps its current text.
        for (AutoFeeResultDtosBean resultDtosBean : data.getAutoFeeResultDtos()) {
            if (LunarCalendarUtils.checkIsSameDay(date, new Date(resultDtosBean.getDateCurrentTime()))) {
                currentBean = resultDtosBean;
                MyLog.e("是同一天");
                setSubsidyAmount(resultDtosBean.getPublicFee(), resultDtosBean.getFoodFee(), resultDtosBean.getEconomizeFee());
                break;
            }
        }
        // Any tap, matching or not, leaves whole-trip mode.
        if (isWhole) {
            isWhole = false;
        }
        wholeViewChangePart();
    }

    //点击日期布局需要改变的地方
    private void wholeViewChangePart() {
        // Whole-trip mode shows trip totals and locks the per-day city and follow-car fields.
        if (isWhole) {    //整体不能进行点击操作
            cityName.setCompoundDrawables(null, null, null, null);
            cityName.setClickable(false);
            followCarAmount.setClickable(false);
            followCarAmount.setCompoundDrawables(null, null, null, null);

            // The city text is the list's toString with the brackets stripped, so [A, B] shows as
            // A, B.
            String trip = data.getTripCities().toString();
            String replace = trip.replace("[", "").replace("]", "");
            cityName.setText(TextUtils.isEmpty(trip) ? "" : replace);
            followCarAmount.setText("" + data.getFollowCarTotal());
            foodFeeAmount.setText("" + data.getFoodTotalFee());
            publicFeeAmount.setText("" + data.getPublicTotalFee());
            amountTV.setText(Html.fromHtml(context.getString(R.string.subsidy_compute_amount,
                    DigitUtil.bigTwo(data.getTotalFee()))));
        } else {
            // Per-day mode needs a selected day; without one the panel keeps its current text.
            if (currentBean == null)
                return;
            Drawable drawable = context.getResources().getDrawable(R.drawable.right_arrows_grey);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            // Detail mode leaves the per-day fields read-only.
            if (type != 1) {
                cityName.setCompoundDrawables(null, null, drawable, null);
                cityName.setClickable(true);
                followCarAmount.setCompoundDrawables(null, null, drawable, null);
                followCarAmount.setClickable(true);
            }
            cityName.setText(currentBean.getPlaceName());
            foodFeeAmount.setText(DigitUtil.bigTwo(currentBean.getFoodFee()));
            publicFeeAmount.setText(DigitUtil.bigTwo(currentBean.getPublicFee()));
            followCarAmount.setText(currentBean.isFollowCarFlag() ? "是" : "否");
        }
    }

    @Override
    public void onItemClick(View item, int position) {
        selectListMenu.dismiss();
        // clickView was set by onClick before the menu was shown, so position indexes the list
        // that view offered: persons, trip cities or yes/no.
        switch (clickView.getId()) {
            case R.id.reim_person:
                currentActType = this.actTypes.get(position);
                reimTV.setText(currentActType.getUserName());
                // Reports the chosen person to the host screen, which needs setListener to have
                // been called.
                listener.selectPerson(currentActType);
                break;
            case R.id.city_name:
                SubsidyTripBean.DataBean.TripCitiesBean citiesBean = data.getTripCities().get(position);
                cityName.setText(citiesBean.getCityName());
                // Writes the chosen city into the selected day's result, which data also holds, so
                // isChangeData sees the edit.
                currentBean.setPlaceCode(citiesBean.getCityCode());
                currentBean.setPlaceName(citiesBean.getCityName());

                break;
            case R.id.follow_car_amount:
                switch (position) {
                    // Position 0 means yes and 1 means no; any other position changes nothing.
                    case 0:
                        currentBean.setFollowCarFlag(true);
                        followCarAmount.setText("是");
                        break;
                    case 1:
                        followCarAmount.setText("否");
                        currentBean.setFollowCarFlag(false);
                        break;
                    default:
                        break;
                }
                break;

        }

    }

    public SubsidyTripBean.DataBean getData() {
        return data;
    }


    //标识已经计算过了,对不是自动计算时提供的类
    public void handelBean(SubsidyTripBean subsidyTripBean) {
        // The recomputed response replaces data, but its city list is overwritten with the current
        // one, which wholeViewChangePart reads for the city text.
        isWhole = true;
        //端计算老的补助项间数据未丢失

        List<SubsidyTripBean.DataBean.TripCitiesBean> tripCities = data.getTripCities();
        SubsidyTripBean.DataBean data = subsidyTripBean.getData();
        data.setTripCities(tripCities);
        this.data = data;
        // Copies the new totals and relation id onto the selected person and clears its manual-fee
        // flag.
        currentActType.setFoodAmount(this.data.getFoodTotalFee());
        currentActType.setPublicAmount(this.data.getPublicTotalFee());
        currentActType.setEconomizeFee(this.data.getEconomizeTotalFee());
        currentActType.setScheduleRelationId(this.data.getScheduleRelationId());
        currentActType.setManualFeeFlag(false);

        wholeViewChangePart();
        setAmountForDate();
        // The snapshot is taken last, so only edits made after this call make isChangeData true.
        beforData = JsonUtils.objectToJson(data);
    }

    //日历上设置选择日期
    public void setAmountForDate() {
        // When results are not auto-computed, the calendar keeps whatever amounts it already
        // shows.
        if (!data.isAutoFeeResultFlag()) {//不是自动计算的不能直接设置日期
            return;
        }
        List<AmountBean> data = new ArrayList<>();
        // One calendar label per day: the food, public and economize fees are combined by
        // DigitUtil.threeAdd, formatted to two decimals and prefixed with ¥.
        for (AutoFeeResultDtosBean resultDtosBean : this.data.getAutoFeeResultDtos()) {
            data.add(new AmountBean(resultDtosBean.getDateCurrentTime(),
                    "¥" + DigitUtil.bigTwo(DigitUtil.threeAdd(resultDtosBean.getFoodFee(),
                            resultDtosBean.getPublicFee(), resultDtosBean.getEconomizeFee()))));
        }
        calendar.addAmountBeans(data);
    }

    public ActType getCurrentActType() {
        return currentActType;
    }

    public void upDateFollowCar(List<Long> durationList) {
        if (data == null)
            return;
        // The follow-car total is the number of timestamps passed in, duplicates included; null
        // gives 0.
        data.setFollowCarTotal(durationList == null ? 0 : durationList.size());
        // A day is flagged when any timestamp falls on it, and count tallies the misses. If every
        // timestamp misses, or the list is empty, the flag is cleared: with two timestamps and
        // neither on the day, count reaches 2 and the flag becomes false.
        for (AutoFeeResultDtosBean autoFeeResultDtosBean : data.getAutoFeeResultDtos()) {
            if (durationList != null) {
                int count = 0;
                for (Long aLong : durationList) {
                    if (LunarCalendarUtils.checkIsSameDay(new Date(aLong), new Date(autoFeeResultDtosBean.getDateCurrentTime()))) {
                        autoFeeResultDtosBean.setFollowCarFlag(true);
                    } else {
                        count++;
                    }
                }
                if (count == durationList.size()) {
                    autoFeeResultDtosBean.setFollowCarFlag(false);
                }
            } else {
                autoFeeResultDtosBean.setFollowCarFlag(false);
            }
        }

        // Redraws the panel so that whole-trip mode shows the new follow-car total.
        wholeViewChangePart();
    }

    /**
     * Collects the timestamps of flagged days in the same form upDateFollowCar accepts; the list
     * is empty when no data or per-day results exist.
     */
    public ArrayList<Long> getSelectFollowCarDay() {
        ArrayList<Long> dates = new ArrayList<>();
        if (data!=null&&data.getAutoFeeResultDtos() != null) {
            for (AutoFeeResultDtosBean autoFeeResultDtosBean : data.getAutoFeeResultDtos()) {
                if (autoFeeResultDtosBean.isFollowCarFlag())
                    dates.add(autoFeeResultDtosBean.getDateCurrentTime());
            }
        }
        return dates;
    }


    //批量创建 使用赋值
    public void handelAllBean(SubsidyComputeAllBean subsidyComputeAllBean) {
        isWhole = true;
        List<SubsidyComputeAllBean.DataBean.AutoTotalFeeResultDtosBean> allBeanData
                = subsidyComputeAllBean.getData().getAutoTotalFeeResultDtos();
        // Without per-person totals nothing changes beyond the return to whole-trip mode.
        if (allBeanData == null)
            return;
        List<AutoFeeResultDtosBean> autoFeeResultDtos = subsidyComputeAllBean.getData().getAutoFeeResultDtos();
        // The per-day results and the auto flag from the batch response replace data's own.
        data.setAutoFeeResultDtos(autoFeeResultDtos);

        data.setAutoFeeResultFlag(subsidyComputeAllBean.getData().isAutoFeeResultFlag());


        for (SubsidyComputeAllBean.DataBean.AutoTotalFeeResultDtosBean dataBean : allBeanData) {
            for (ActType actType : actTypes) {
                // Persons are matched by comparing the user id, as a string, with each total's
                // reimUserId. Every matched person gets its fees, relation id and cleared manual
                // flag, while data's totals change only for the person data belongs to.
                if ((actType.getUserId() + "").equals(dataBean.getReimUserId())) {
                    if (data.getReimUserId().equals(dataBean.getReimUserId())) {
                        data.setFollowCarTotal(dataBean.getFollowCarTotal());
                        data.setFoodTotalFee(dataBean.getFoodTotalFee());
                        data.setTotalFee(dataBean.getTotalFee());
                        data.setPublicTotalFee(dataBean.getPublicTotalFee());
                        data.setEconomizeTotalFee(dataBean.getEconomizeTotalFee());
                    }
                    actType.setEconomizeFee(dataBean.getEconomizeTotalFee());
                    actType.setPublicAmount(dataBean.getPublicTotalFee());
                    actType.setFoodAmount(dataBean.getFoodTotalFee());
                    actType.setScheduleRelationId(dataBean.getScheduleRelationId());
                    actType.setManualFeeFlag(false);
                }
            }
        }

        setAmountForDate();
        wholeViewChangePart();
        // The snapshot is taken after all updates, as in handelBean.
        beforData = JsonUtils.objectToJson(data);
    }

    /**
     * True only when data and a baseline both exist and the current JSON differs from the
     * snapshot; after clearDate, for example, it is false.
     */
    public boolean isChangeData() {
        if (data == null || beforData == null)
            return false;
        return !JsonUtils.objectToJson(data).equals(beforData);
    }

    public void setType(int type) {
        this.type = type;
        // The mode decides where persons come from: detail mode builds entries from
        // subsidyRelationBeanList, and create mode loads them from the manager.
        if (type == 1) {
            initDetail();
        } else {
            initCreate();
        }
        // Defaults to the first person, so the list must not be empty at this point.
        currentActType = actTypes.get(0);
        reimTV.setText(currentActType.getUserName());

        // With one person there is nothing to choose, so the arrow is removed and no click
        // listener is attached.
        if (actTypes.size() <= 1) {
            reimTV.setCompoundDrawables(null, null, null, null);
        } else {
            reimTV.setOnClickListener(this);
        }


    }

    private void initDetail() {
        // Detail entries carry only a name and relation id, and setDetailSubsidy must run before
        // setType for them to appear.
        if (subsidyRelationBeanList != null) {
            for (SubsidyRelationBean subsidyRelationBean : subsidyRelationBeanList) {
                ActType actType = new ActType();
                actType.setUserName(subsidyRelationBean.getReimUserName());
                actType.setScheduleRelationId(subsidyRelationBean.getScheduleRelationId());
                actTypes.add(actType);
            }
        }
    }

    public void setDetailSubsidy(List<SubsidyRelationBean> subsidyRelationBeans) {
        this.subsidyRelationBeanList = subsidyRelationBeans;
    }

    /**
     * Returns the screen to its empty state. With data null, later day taps and the city menu do
     * nothing, and isChangeData returns false until new data is loaded.
     */
    public void clearDate() {
        isWhole = true;
        currentBean = null;
        this.data = null;
        calendar.setSelectedCalendar(null);
        calendar.addAmountBeans(new ArrayList<AmountBean>());
        cityName.setText("");
        foodFeeAmount.setText("0.00");
        followCarAmount.setText("0");
        publicFeeAmount.setText("0.00");
        categoryTitle.setText("");
        subsidyFoodLodging.setText("");
    }

}
