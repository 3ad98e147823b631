/*
 * Decodes the "data" extra into objectBeanList, the list that the adapter shows and that every
 * editor writes back into. initDate scans that list for the departureDate and arriveDate rows to
 * seed startData, endData and isbeforenow. The two dates are the shared state that both date
 * callbacks check, so departure never ends up after arrival. A row tap records position and
 * tempBean, and the select menu, the two date dialogs and the city-list result all update that
 * last-tapped row. Both the back button and the system back key go through exitDialog before the
 * screen is dropped.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.AddTripCardAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.ActivityCode;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Edits trip card fields passed in as JSON under "data". On save it checks the required fields and
 * posts the edited list with code ADD_CARD.
 */
public class TripCardActivity extends BaseActivity implements OnItemClickListener, DialogInterface.OnClickListener, DateMonthDialog.ChooseDateListener, View.OnClickListener, DateTimeDialog.OnDateTimeSetListener {
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> objectBeanList;
    private AddTripCardAdapter adapter;
    /**
     * Index of the last-tapped row; selectClick, the date callbacks and onActivityResult all write
     * into this row.
     */
    private int position;
    private SelectListMenu selectListMenu;
    private DateMonthDialog dateMonthDialog;
    /**
     * Copied from the departureDate row by initDate, then passed to DateMonthDialog.setClickFront.
     */
    boolean isbeforenow;
    /**
     * Parsed departure and arrival values; each stays null until its row has a non-empty value.
     */
    Date startData;
    Date endData;
    ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean tempBean;
    DateTimeDialog dateTimeDialog;
    IOSDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_card;
    }

    @Override
    public void initData() {
        // Uses adapter, which initView creates, so initView has to have run before this method.
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        objectBeanList = gson.fromJson(data, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>>() {
        }.getType());
        // Must come before the DateMonthDialog setup, because setClickFront reads the isbeforenow
        // value that this call fills in.
        initDate();
        adapter.addData(objectBeanList);
        selectListMenu = new SelectListMenu(this);
        selectListMenu.addListener(selectClick);
        dateMonthDialog = new DateMonthDialog(TripCardActivity.this);
        dateMonthDialog.setClickFront(isbeforenow);
        dateMonthDialog.setChooseDateListener(this);
        dateTimeDialog = new DateTimeDialog(this);
        dateTimeDialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        dateTimeDialog.setOnDateTimeSetListener(this);
        exitDialog = new IOSDialog(this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        exitDialog.setPositiveButton(R.string.btn_sure, this);
        exitDialog.setNegativeButton(R.string.btn_cancel, null);
    }

    /**
     * Each date is parsed with the format given in its own row through DateUtil.getData. Rows with
     * an empty value leave their field null, which later turns off the ordering check against that
     * side.
     */
    private void initDate() {
        if (objectBeanList != null && objectBeanList.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean : objectBeanList) {
                String dateformat = otherpropJsonObjectBean.getDateformat();
                String bizAlias = otherpropJsonObjectBean.getBizAlias();
                if ("departureDate".equals(bizAlias)) {
                    isbeforenow = otherpropJsonObjectBean.getIsbeforenow();//出发日期
                    if (otherpropJsonObjectBean.getValue() != null) {
                        SimpleDateFormat simpleDateFormat = DateUtil.getData(dateformat);
                        if (otherpropJsonObjectBean.getValue() != null && otherpropJsonObjectBean.getValue().length() > 0)
                            startData = DateUtil.formatDate(simpleDateFormat, otherpropJsonObjectBean.getValue());
                    }
                } else if ("arriveDate".equals(bizAlias)) {
                    SimpleDateFormat simpleDateFormat = DateUtil.getData(dateformat);
                    if (otherpropJsonObjectBean.getValue() != null && otherpropJsonObjectBean.getValue().length() > 0)
                        endData = DateUtil.formatDate(simpleDateFormat, otherpropJsonObjectBean.getValue());

                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView textView = findViewById(R.id.title_bar);
        textView.setText(R.string.trip_card_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new AddTripCardAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        adapter.addListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private OnItemClickListener selectClick = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            selectListMenu.dismiss();
            adapter.addOne(TripCardActivity.this.position, objectBeanList.get(TripCardActivity.this.position).getOptions().get(position).getLabel());
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        this.position = position;
        tempBean = objectBeanList.get(position);
        // Types other than the three cases do nothing on tap.
        String type = objectBeanList.get(position).getType();
        switch (type) {
            case "select": //下拉列表
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.OptionsBean> beanList = objectBeanList.get(position).getOptions();
                selectListMenu.setBean(beanList);
                selectListMenu.show();
                break;
            case "text_city": //城市选择
                JumpActivityUtils.jumpCityListActivity(this, ActivityCode.JUMP_CITY,tempBean.getMaxchoose(),tempBean.getPlaceholder(),tempBean.getValue(),tempBean.getBizAlias(),tempBean.getData());
                break;
            case "text_date":
                String dateformat2 = tempBean.getDateformat();
                // The row's format picks the dialog. "yyyy-MM-dd HH:mm" contains "HH" and opens
                // the date-time dialog, while "yyyy-MM-dd" opens the month calendar.
                if (dateformat2.contains("HH")) {//日期时间
                    dateTimeDialog.setTitle(tempBean.getPlaceholder());
                    dateTimeDialog.show();
                } else {
                    dateMonthDialog.setTitle(tempBean.getPlaceholder());
                    dateMonthDialog.show();
                }
                break;
        }
    }

    /**
     * Parses the picked CustomDate text with the row's format. A departure later than the arrival
     * is rejected, and so is an arrival earlier than the departure. Equal dates pass, because
     * before and after are strict. For example, with endData set to the 10th, picking the 12th as
     * departure shows the message and stores nothing. Rows whose bizAlias is neither alias ignore
     * the pick.
     */
    @Override
    public void callChooseCalendarDate(CustomDate startDate) {
        String bizAlias = tempBean.getBizAlias();
        if ("departureDate".equals(bizAlias)) {
            SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
            Date date = DateUtil.formatDate(simpleDateFormat, startDate.toString());
            if (endData != null) {
                if (endData.before(date)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
            }
            // Updated only after the check passes, so a rejected pick keeps the previous bound for
            // the next comparison.
            startData=date;
            String s = simpleDateFormat.format(date);
            tempBean.setValue(s);
            adapter.addOne(position, s);
        }
        if ("arriveDate".equals(bizAlias)) {
            SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
            Date date = DateUtil.formatDate(simpleDateFormat, startDate.toString());
            if (startData != null) {
                if (startData.after(date)) {
                    showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
            }
            String s = simpleDateFormat.format(date);
            endData=date;
            tempBean.setValue(s);
            adapter.addOne(position, s);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, and the row keeps its old value.
        if (data == null)
            return;
        String json = data.getStringExtra("data");
        Gson gson = new Gson();
        // Names and codes are joined with commas in the same order. Cities A and B with codes 1
        // and 2 give "A,B" and "1,2", so the two strings line up by index.
        if (requestCode == ActivityCode.JUMP_CITY) {
           List<City> cityList = gson.fromJson(json, new TypeToken<List<City>>() {
            }.getType());
            StringBuilder names=new StringBuilder();
            StringBuilder code=new StringBuilder();
            for(int i=0;i<cityList.size();i++){
                if(i!=0){
                    names.append(",");
                    code.append(",");
                }
                City city=cityList.get(i);
                names.append(city.getName());
                code.append(city.getCode());
            }
            adapter.addOne(position,names.toString(),code.toString());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            exitDialog.show();
        } else if (id == R.id.save) {
            // Saving stops at the first required field that is empty; nothing is posted and the
            // screen stays open.
            if (isError())
                return;
            Gson gson = new Gson();
            // Serializes the whole list, including rows the user never touched, so the receiver
            // gets every field.
            String json = gson.toJson(objectBeanList);
            EventBusUtils.tripCard(ConstantInt.ADD_CARD, json);
            finish();
        }
    }

    /**
     * Walks the rows in order and shows the placeholder of the first required row whose value is
     * null or empty as the message, then returns true. An empty or null list passes.
     */
    private boolean isError() {
        if (objectBeanList != null && objectBeanList.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean : objectBeanList) {
                if (otherpropJsonObjectBean.isRequired()) {
                    if (TextUtils.isEmpty(otherpropJsonObjectBean.getValue())
                            || otherpropJsonObjectBean.getValue().length() == 0) {
                        showText(otherpropJsonObjectBean.getPlaceholder());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The positive button of exitDialog closes the screen without posting anything, so all edits
     * are lost.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key to the same confirmation as the back button, instead of
        // finishing directly.
        exitDialog.show();
    }

    /**
     * Applies the same departure and arrival rule as callChooseCalendarDate, using the date-time
     * dialog's start date, passed through the row's format.
     */
    @Override
    public void onDateSet(DatePicker view, Date startDate, Date endDate, String startDateStr, String endDateStr) {
        String bizAlias = tempBean.getBizAlias();
        if ("departureDate".equals(bizAlias)) {
            SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
            // Formatting and then parsing with the row's format drops any fields the format leaves
            // out. With "yyyy-MM-dd HH:mm", seconds are cut to zero before the comparison.
            Date date = DateUtil.formatDate(simpleDateFormat, simpleDateFormat.format(startDate));
            if (endData != null) {
                if (endData.before(date)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                }
            }
            startData=date;
            String s = simpleDateFormat.format(date);
            tempBean.setValue(s);
            adapter.addOne(position, s);
        }
        if ("arriveDate".equals(bizAlias)) {
            SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
            // Arrival uses the dialog's start date as well, passed through the same format round
            // trip before it is checked against startData.
            Date date = DateUtil.formatDate(simpleDateFormat, simpleDateFormat.format(startDate));
            if (startData != null) {
                if (startData.after(date)) {
                    showText(R.string.label_endTime_less_than_start_time);
                    return;
                }
            }
            String s = simpleDateFormat.format(date);
            endData=date;
            tempBean.setValue(s);
            adapter.addOne(position, s);

        }
    }
}
