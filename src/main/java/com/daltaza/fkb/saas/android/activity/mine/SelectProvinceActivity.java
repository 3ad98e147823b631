/*
 * Loads a list of selectable items from a URL and request body passed in through the intent, shows
 * them in a RecyclerView, filters them as the user types, and returns the chosen item as JSON. The
 * fetch starts in remoteData through SelectSingleModel, and the reply comes back to onSuccessBack,
 * which keeps the full list in data for filtering. When type is 1, tapping a row opens a second
 * selection of cities for that province. That city's result is forwarded back as this activity's
 * own result. initData uses titleBar and adapter, so it must run after initView.
 */
package com.daltaza.fkb.saas.android.activity.mine;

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
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectSingleAdapter;
import com.daltaza.fkb.saas.android.bean.SelectSingleBean;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.model.SelectSingleModel;
import com.daltaza.fkb.saas.android.utils.CharacterParser;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择省会民
 */
public class SelectProvinceActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, OnItemClickListener, TextWatcher {
    /**
     * Takes this activity as its callback, so list results arrive in onSuccessBack or
     * onFailureBack.
     */
    private SelectSingleModel selectSingleModel;
    private TextView titleBar;
    private SelectSingleAdapter adapter;
    /**
     * Read from the extras "url" and "data" and passed unchanged to getList.
     */
    private String url, param;
    private int type; //  类型 1 选择省，2 选择市
    private EditText searchET;

    private CharacterParser characterParser;// 转换汉字拼音和分割的类
    /**
     * The full, unfiltered list from the last successful fetch. It stays null until then, and
     * filter does nothing while it is null.
     */
    private List<SelectSingleBean.DataBean> data;


    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        param = getIntent().getStringExtra("data");
        type = getIntent().getIntExtra("type",0);
        String title = getIntent().getStringExtra("title");
        titleBar.setText(title);

        adapter.setType(type);
        selectSingleModel = new SelectSingleModel(this, this);

        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // The loading dialog is dismissed in both onSuccessBack and onFailureBack.
        LoadingDialogHelper.showLoad(this);
        selectSingleModel.getList(url,param);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TextView) findViewById(R.id.title_bar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new SelectSingleAdapter(this);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

        searchET = (EditText) findViewById(R.id.et_search);
        searchET.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)});//限制输入表情 20长度

    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        searchET.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回
                finish();
                break;
        }
    }

    /**
     * The position refers to the adapter's current rows, which may be a filtered subset of data.
     * The item is sent back as a Gson JSON string under "data" with RESULT_OK.
     */
    private void selectFinish(int position) {
        Intent intent = new Intent();
        SelectSingleBean.DataBean one = adapter.getOne(position);
        intent.putExtra("data", new Gson().toJson(one));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        // The cast relies on getList being the only request this model makes from here.
        SelectSingleBean bean = (SelectSingleBean) object;
        data = bean.getData();
        adapter.addData(data);
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the city screen, its "data" string is copied into this activity's result. The
        // activity finishes even when data is null, as when the city screen is backed out of. No
        // result is set in that case, so the caller gets Android's default RESULT_CANCELED.
        if (requestCode == JumpCode.SELECT_CITY) {
            if (data != null) {
                String str = data.getStringExtra("data");

                Intent intent = new Intent();
                intent.putExtra("data", str);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Builds a body like {"provinceCode": code} for the city request. If type is not 1, or
        // building the body throws, control falls through to selectFinish and the tapped item is
        // returned directly.
        JSONObject object = new JSONObject();
        try {
            object.put("provinceCode", adapter.getOne(position).getCode());
            if (type == 1) {
                // Opens the same kind of screen with type 2 and request code JUMP SELECT_CITY,
                // which onActivityResult handles.
                JumpActivityUtils.jumpSelectSingle(this, "user/bankcard/bankAreas", object.toString(), JumpCode.SELECT_CITY, 2, "请选择城市");
                return;
            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        selectFinish(position);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        MyLog.emptyMethod(this);
    }

    /**
     * An empty query restores the full list. Otherwise an item is kept if its name contains the
     * query ignoring case, or if characterParser.getSelling of the whole name starts with the
     * query. A third match is JanSpellSearch, which compares one character at a time.
     */
    private void filter(String str) {
        List<SelectSingleBean.DataBean> filterDateList = new ArrayList<SelectSingleBean.DataBean>();
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            adapter.addData(data);
        } else {
            filterDateList.clear();
            for (SelectSingleBean.DataBean sortModel : data) {
                String name = sortModel.getName();
                if (name.toUpperCase(Locale.getDefault()).contains(str.toUpperCase(Locale.getDefault()))
                        || characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(str.toUpperCase(Locale.getDefault())) || JanSpellSearch(name, str)) {
                    filterDateList.add(sortModel);
                }
            }
            adapter.addData(filterDateList);
        }
    }

    /**
     * Returns true only when the query is under 6 characters long and has exactly as many
     * characters as the name. Each query character, upper-cased, must also be a prefix of
     * getSelling for the name character in the same place. For example, with a 2-character name
     * and query "ab", getSelling of the first character must start with "A" and of the second with
     * "B". Any exception gives false.
     */
    private boolean JanSpellSearch(String sortName, String filterName) {
        if (!TextUtils.isEmpty(sortName) && !TextUtils.isEmpty(filterName)) {
            try {
                if (filterName.length() < 6) {
                    char[] nameArray = sortName.toCharArray();    //将姓名转化成数组
                    int len = nameArray.length;        //获取数组长度
                    char[] filterArray = filterName.toCharArray();
                    if (len == filterArray.length) {
                        for (int i = 0; i < len; i++) {
                            String symbol = characterParser.getSelling(String.valueOf(nameArray[i])).toUpperCase(Locale.getDefault());

                            String codeChar = String.valueOf(filterArray[i]).toUpperCase(Locale.getDefault());
                            if (!TextUtils.isEmpty(symbol) && symbol.startsWith(codeChar)) {
                                continue;
                            }
                            return false;
                        }
                        return true;
                    }
                }
            } catch (Exception e) {

            }

        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so the list is refiltered against data after each keystroke.
        filter(s.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_province;
    }


}
