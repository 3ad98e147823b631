/*
 * Shows a searchable, grouped list of second-level fee types loaded from the server. remoteData
 * shows a loading dialog and asks FeeTypeModel for the data, and onSuccessBack stores the response
 * in sourceList and gives it to the adapter. Each edit of the search box reaches afterTextChanged,
 * which records a statistics event and calls filterStr to rebuild the groups from sourceList. If a
 * screen opened with request code 4100 returns RESULT_OK, this screen also closes with RESULT_OK.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.fee_type.SecondFeeTypeAdapter;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;
import com.jalbevia.trip.reimbursement.inputfilter.EmoticonsFilter;
import com.jalbevia.trip.reimbursement.remote.FeeTypeModel;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级费用类型
 */
public class SecondFeeTypeActivity extends BaseActivity implements View.OnClickListener, HttpResultListener, TextWatcher {

    private RecyclerView recyclerView;
    private SecondFeeTypeAdapter adapter;
    private FeeTypeModel feeTypeModel;
    /**
     * The full, unfiltered response data. Every search filters from this, not from the last
     * filtered result. It stays null until the request succeeds.
     */
    private SecondFeeTypeBean.DataBean sourceList;
    private EditText searchEdit;
    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_second_fee_type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter = new SecondFeeTypeAdapter(this);
        recyclerView.setAdapter(adapter);

        searchEdit = findViewById(R.id.search_fee);
        // The emoticon filter comes before the length limit in the array, so both apply to every
        // edit of the search box.
        InputFilter filter = new InputFilter.LengthFilter(EmoticonsFilter.LengthFilter);
        searchEdit.setFilters(new InputFilter[]{new EmoticonsFilter(),filter});
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // 这里需要申请数据
        LoadingDialogHelper.showLoad(this);
        // This activity implements HttpResultListener and is passed to the model, so the request
        // reports back through onSuccessBack and onFailureBack below.
        feeTypeModel = new FeeTypeModel(this,this);
        feeTypeModel.getSecondFeeType();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_bar)).setText(R.string.rts_second_fee_title);
        // searchEdit is assigned in initView, so initView must have run before this line or the
        // call has no view to use.
        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onSuccessBack(Object t, int taskId) {
        // Only the response for task GET_SECOND_FEE_TYPE fills the list.
        if(taskId==FeeTypeModel.GET_SECOND_FEE_TYPE){
            // The dialog is closed only for this task id. A success for any other task id leaves
            // it showing.
            LoadingDialogHelper.dismissDialog();
            sourceList = ((SecondFeeTypeBean)t).getData();
            adapter.addData(sourceList);
        }
    }

    /**
     * Any failure only closes the dialog. sourceList stays null, so later searches return at once
     * and change nothing.
     */
    @Override
    public void onFailureBack(int taskId, int code) {
        LoadingDialogHelper.dismissDialog();
    }

    /**
     * Builds new group objects that hold only the entries whose name contains the text, and never
     * changes sourceList. For example, groups "Travel" [Taxi, Train] and "Meals" [Lunch] with the
     * text "Tr" give one group, "Travel" [Train].
     */
    private void filterStr(String string){
        List<SecondFeeTypeBean.DataBean.ListBeanX> listBeans = new ArrayList<>();
        if(sourceList==null) return;
        // On empty text the full data is added, and the method goes on. Every name contains "", so
        // the loop below then rebuilds every group that has a non-null list.
        if(TextUtils.isEmpty(string)) adapter.addData(sourceList);
        if(sourceList.getList()==null) return;
        for (SecondFeeTypeBean.DataBean.ListBeanX listBeanX:sourceList.getList()){
            String name = listBeanX.getTitle();
            List<ListBean> listBeanList = new ArrayList<>();
            // Groups with a null list are skipped, so they never appear in a filtered result.
            if(listBeanX.getList()==null) continue;
            for (ListBean listBean:listBeanX.getList()){
                // String.contains matches the text anywhere in the name and is case-sensitive, so
                // "tr" does not match "Train".
                if(listBean.getName().contains(string)){
                    listBeanList.add(listBean);
                }
            }
            // Groups with no match are dropped, so a search that matches nothing passes an empty
            // list to setBeans.
            if(listBeanList.size()>0){
                SecondFeeTypeBean.DataBean.ListBeanX listBeanView = new SecondFeeTypeBean.DataBean.ListBeanX();
                listBeanView.setTitle(name);
                listBeanView.setList(listBeanList);
                listBeans.add(listBeanView);
            }

        }
        // setBeans replaces what the list shows with the filtered groups, including when the
        // result is empty.
        adapter.setBeans(listBeans);
    }
    /**
     * Wraps the event id and name in a Record and counts it through StatisticsUtils.
     */
    private void setRecordEvent(String id, String name){
        Record record = new Record();
        record.setEventId(id);
        record.setEventName(name);
        StatisticsUtils.count(record);
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The event is counted on every text change, including each keystroke and each deletion,
        // not once per search.
        setRecordEvent("s_home_MobileReimbursement_ExpenseRecord_search", "首页_移动报销_费用记录_搜索");
        String string = editable.toString();
        filterStr(string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 4100 closes this screen. Other results are ignored here.
        if(requestCode== 4100&&resultCode== Activity.RESULT_OK){
            // 主要是关闭本地的activity
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
