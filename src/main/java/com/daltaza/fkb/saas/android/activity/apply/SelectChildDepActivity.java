/*
 * Lets the user pick a department from one level of a hierarchy passed in the intent, with a
 * search box that filters that level as the user types. Tapping an item of type 1 selects it and
 * sends it over EventBus as JSON with CODE_DEPARTMENT. Type 2 opens a child selection with that
 * item's data and the same title. Every open level is registered on EventBus and finishes when a
 * CODE_DEPARTMENT message arrives, so one pick can close the whole stack of levels.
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
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.SelectDepAdapter;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.DepartmentBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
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

public class SelectChildDepActivity extends BaseActivity implements OnMoreItemClickListener, View.OnClickListener, TextWatcher {

    RecyclerView recyclerView; //列表
    SelectDepAdapter adapter;
    List<DepartmentBean.DataBean> dataBean;
    private CharacterParser characterParser;
    private EditText editText;
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void initData() {
        // The adapter is created in initView, so this relies on initView having run first. The
        // list comes from an unchecked cast of the serialized extra.
        dataBean = (List<DepartmentBean.DataBean>) getIntent().getSerializableExtra("data");
        adapter.addData(dataBean);
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        // Registered here and unregistered in onDestroy; while registered, any CODE_DEPARTMENT
        // message closes this screen.
        EventBusUtils.register(this);
        title = getIntent().getStringExtra("title");
        editText = (EditText) findViewById(R.id.et_search);
        ((TextView) findViewById(R.id.title_bar)).setText(title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectDepAdapter(this);
        recyclerView.addItemDecoration(new DividerLine(this, 1));//设置每列分割线
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
        // Search text is limited to 20 characters and passes through EmoticonsFilter first.
        editText.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)});
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onItemClick(int type, int position) {

        switch (type) {
            case 1:
                adapter.selectChange(position);
                finishData(); //拿到部门数据返回
                break;

            case 2:
                // This level stays open under the child level until a selection message closes
                // both.
                JumpActivityUtils.jumpChildDepSelect(this, adapter.getCurrentDateBean(position).getData(), title);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    //通过event bus返回数据
    public void finishData() {
        try {
            // The position read here is the one set by selectChange just before, in onItemClick.
            int position = adapter.getSelectPosition();
            DepCodeBean depCodeBean = adapter.getSelect(position);
            // Sends the chosen department as JSON with CODE_DEPARTMENT. selectCode below closes any
            // open level that receives a Message with that code.
            EventBusUtils.selectCode(ConstantInt.CODE_DEPARTMENT, new Gson().toJson(depCodeBean));
        } catch (JSONException e) {
            // On a JSONException nothing is posted, but this screen still finishes below, so the
            // levels above it stay open.
            MyLog.printStackTrace(e);
        }
        finish();
    }

    /**
     * Closes this level when a selection with CODE_DEPARTMENT arrives, so nested levels are left
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message message) {
        switch (message.what) {
            case ConstantInt.CODE_DEPARTMENT:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    //搜索内容
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke filters the full dataBean list again rather than the previous result, so
        // deleting characters widens the match again.
        filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }

    //过滤相关字符
    private void filter(String filterStr) {
        List<DepartmentBean.DataBean> filterList = new ArrayList<>();
        // With no list passed in, the adapter is left as it is.
        if (dataBean == null) {
            return;
        }
        if (TextUtils.isEmpty(filterStr)) {
            // Empty search text shows the full list again.
            adapter.addData(dataBean);
        } else {
            filterList.clear();
            for (DepartmentBean.DataBean m : dataBean) {
                String name = m.getDeptName();
                // For the filter "ab", a name passes if it contains "AB" in any case, if its
                // converted spelling starts with "AB", or if JanSpellSearch matches it letter by
                // letter.
                if (name.toUpperCase(Locale.getDefault()).contains(filterStr.toUpperCase(Locale.getDefault())) ||
                        characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(filterStr.toUpperCase(Locale.getDefault()))
                        || JanSpellSearch(name, filterStr)) {
                    filterList.add(m);
                }
            }
            adapter.addData(filterList);
        }
    }

    private boolean JanSpellSearch(String sortName, String filterName) {
        if (TextUtils.isEmpty(sortName) || TextUtils.isEmpty(filterName)) {
            return false;
        }
        try {
            // Only filters of 1 to 5 characters that match the name's length are compared. For a
            // two-character name and the filter "ab", the first character's spelling must start
            // with "A" and the second's with "B".
            if (filterName.length() < 6) {
                if (sortName.toCharArray().length == filterName.toCharArray().length) {
                    for (int i = 0; i < sortName.toCharArray().length; i++) {
                        String sort = characterParser.getSelling(String.valueOf(sortName.toCharArray()[i]))
                                .toUpperCase(Locale.getDefault());
                        String filter = String
                                .valueOf(filterName.toCharArray()[i]).toUpperCase(Locale.getDefault());

                        // An empty spelling for any character fails the whole match.
                        if (TextUtils.isEmpty(sort) || !sort.startsWith(filter)) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        // Any exception during the comparison is swallowed and counts as no match.
        return false;
    }

}
