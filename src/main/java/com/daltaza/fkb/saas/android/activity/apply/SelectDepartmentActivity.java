/*
 * Fetches the department list once through SelectDepartmentModel and keeps the full response in
 * departmentBean as the fixed source for every later search. The adapter is refilled from that
 * source on each text change, either with the whole list or with a matched subset. The loading
 * dialog opened by getList is closed in both the success and the failure callback, and the error
 * and offline views retry through the same listener. A row tap either ends here through finishData
 * or opens a child picker. The event bus subscription in selectCode closes this screen once any
 * CODE_DEPARTMENT post arrives.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.os.Bundle;
import android.os.Message;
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
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.SelectDepAdapter;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.DepartmentBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SelectDepartmentModel;
import com.daltaza.fkb.saas.android.utils.CharacterParser;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Lists the departments of the user's organization, filters them as the user types, and posts the
 * chosen one over the event bus with CODE_DEPARTMENT.
 */
public class SelectDepartmentActivity extends BaseActivity implements HttpResultCallBack, OnMoreItemClickListener, View.OnClickListener,TextWatcher,HttpResultFailResult{

    private SelectDepAdapter adapter;
    private SelectDepartmentModel selectDepartmentModel;
    private StatusView statusView;
    private DepartmentBean departmentBean; //原始部门
    private CharacterParser characterParser;
    /**
     * Read from the intent extra "type", which defaults to -1 when absent; only the value 0
     * switches getList to the two-argument request.
     */
    private int type;
    private String title;
    private EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        // Registered here and unregistered in onDestroy, so selectCode can close this screen when
        // a child picker posts CODE_DEPARTMENT.
        EventBusUtils.register(this);
        title=getIntent().getStringExtra("title");
        type=getIntent().getIntExtra("type",-1);
        TextView textView=findViewById(R.id.title_bar);
        textView.setText(title);
        editText=findViewById(R.id.et_search);
        statusView=findViewById(R.id.status_view);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        adapter=new SelectDepAdapter(this);
        recyclerView.addItemDecoration(new DividerLine(this,1));
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        // Caps the search text at 20 characters alongside EmoticonsFilter; the length cap also
        // bounds the work done per keystroke in filter.
        editText.setFilters(new InputFilter[] {new EmoticonsFilter(), new InputFilter.LengthFilter(20)});
    }

    @Override
    public void initData() {
        characterParser = CharacterParser.getInstance();
        selectDepartmentModel =new SelectDepartmentModel(this,this);
        selectDepartmentModel.setHttpFailResult(this);
        getList();
    }

    /**
     * The loading dialog shown here stays up until onSuccessBack or onFailureBack dismisses it.
     */
    private void getList() {
        LoadingDialogHelper.showLoad(this);
        if(type==0){
            selectDepartmentModel.getDepartment(UserManager.getInstance(this).getOrgId(),0);
        }else{
            selectDepartmentModel.getDepartment(UserManager.getInstance(this).getOrgId());
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onSuccessBack(Object bean, int requestCode) {
        LoadingDialogHelper.dismissDialog();
        // Stored before the emptiness check so that filter can read it later; filter returns early
        // while this is still null, so typing before the first response changes nothing.
        departmentBean= (DepartmentBean) bean;
        // A null bean, a null list or an empty list all end in the empty view, and the adapter is
        // left as it was.
        if(departmentBean==null || departmentBean.getData()==null || departmentBean.getData().size()<=0){
            statusView.showEmpty();
            return;
        }
        adapter.addData(departmentBean.getData());
        statusView.showContent();
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
        statusView.showError(listener);
    }
    /**
     * Retry handler shared by the error view and the offline view; it sends the same request again
     * through getList.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(SelectDepartmentActivity.this);
            getList();
        }
    };

    @Override
    public void onItemClick(int type, int position) {
        switch (type){
            case 1:
                // Must run before finishData, which reads the selection back through
                // getSelectPosition.
                adapter.selectChange(position);
                finishData();
                break;
            case 2:
                // The child screen posts its choice with the same code, and selectCode then
                // closes this screen too.
                JumpActivityUtils.jumpChildDepSelect(this,adapter.getCurrentDateBean(position).getData(),title);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.back){
            finish();
        }

    }
    /**
     * Reads the selected row, converts its DepCodeBean to JSON with Gson and posts it with
     * CODE_DEPARTMENT. If the post throws JSONException, the exception is only logged and the
     * screen still finishes.
     */
    public void finishData(){
        try {
            int position=adapter.getSelectPosition();
            DepCodeBean depCodeBean=adapter.getSelect(position);
            Gson gson=new Gson();
            String json=gson.toJson(depCodeBean);
            EventBusUtils.selectCode(ConstantInt.CODE_DEPARTMENT,json);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so selectCode no longer receives posts after
        // this screen is gone.
        EventBusUtils.unRegister(this);
    }

    /**
     * Any CODE_DEPARTMENT post closes this screen, including one from a child department screen.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void selectCode(Message message){
        if(message.what==ConstantInt.CODE_DEPARTMENT){
            finish();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including deletions, so clearing the box restores the full list
        // through the empty-query branch.
        filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Keeps a row when any one of three case-insensitive tests passes. The first is the query as a
     * substring of the name. The second is the getSelling form of the whole name starting with the
     * query. The third is JanSpellSearch. For example, the query "dept" keeps "Finance Dept"
     * because "FINANCE DEPT" contains "DEPT". Each call starts again from departmentBean, so
     * narrowing and then widening the query never loses rows.
     */
    private void filter(String query) {
        List<DepartmentBean.DataBean> data = new ArrayList<>();
        if(departmentBean==null || departmentBean.getData()==null){
            return;
        }
        if (TextUtils.isEmpty(query)) {
            adapter.addData(departmentBean.getData());
        } else {
            data.clear();
            for (DepartmentBean.DataBean dataBean: departmentBean.getData()) {
                String name = dataBean.getDeptName();
                // Both sides are uppercased with the device locale before comparing, so case never
                // decides a match.
                if (name.toUpperCase(Locale.getDefault()).contains(query.toUpperCase(Locale.getDefault()))
                        || characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(query.toUpperCase(Locale.getDefault()))|| JanSpellSearch(name,query)) {
                    data.add(dataBean);
                }
            }
            adapter.addData(data);
        }
    }


    /**
     * 作用：判断筛选词是否与名称各字的拼音首字母逐一匹配
     */
    private boolean JanSpellSearch(String sortName,String filterName){
        try {
            if(!TextUtils.isEmpty(sortName) && !TextUtils.isEmpty(filterName)){
                // Only queries shorter than 6 characters are tried; any longer query returns false
                // without a loop.
                if(filterName.length()<6) {
                    char[] chars = sortName.toCharArray();
                    int chrLength = chars.length;
                    char[] chars2 = filterName.toCharArray();
                    // Needs exactly one query character per name character. A 3-character name is
                    // tested only by a 3-character query.
                    if(chrLength == chars2.length){
                        for (int i = 0; i < chrLength; i++) {
                            // Each name character is converted on its own. An empty conversion, or
                            // one that does not start with the query character at the same index,
                            // rejects the whole name.
                            String code = characterParser.getSelling(String.valueOf(chars[i])).toUpperCase(Locale.getDefault());
                            String chr = String.valueOf(chars2[i]).toUpperCase(Locale.getDefault());
                            if(TextUtils.isEmpty(code) || !code.startsWith(chr)){
                                return false;
                            }
                        }
                        return true;
                    }

                }
            }
        }catch (Exception e){
            // Any exception thrown during conversion counts as no match, so a single name cannot
            // break the filtering of the rest.
            return false;
        }
        return false;
    }

    @Override
    public void onNetStatus(boolean is, int requestCode) {
        // Only a true flag shows the offline view; a false flag leaves the current view as it is.
        if(is){
            statusView.showOffline(listener);
        }

    }
}
