/*
 * Lets the user pick a post for the department id passed in the "id" extra, with a search box that
 * filters the loaded list as the user types. initData starts the request through PostModel, with
 * this activity as both the result callback and the failure callback, and onSuccessBack keeps the
 * full list in results. Each text change rebuilds displayed from results and hands it to the
 * adapter, so displayed mirrors what is on screen and onItemClick can return the tapped row.
 * Failures and offline states show a StatusView with a retry listener that repeats the request.
 */
package com.daltaza.fkb.saas.android.activity.mine;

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
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.PostAdapter;
import com.daltaza.fkb.saas.android.bean.PostBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.model.PostModel;
import com.daltaza.fkb.saas.android.utils.CharacterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 岗位界面
 */
public class PostActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, OnItemClickListener, TextWatcher,HttpResultFailResult {
    private EditText editText;
    private StatusView statusView;
    private PostAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Department id taken from the "id" extra, or 0 when the extra is absent.
     */
    private int depCode;
    private PostModel postModel;
    /**
     * Full list from the last successful response; it may be null if that response held no list.
     */
    private List<PostBean.DataBean.ListBean> results = new ArrayList<>();
    /**
     * The list last given to the adapter, which is either results or a filtered copy of it.
     */
    private List<PostBean.DataBean.ListBean> displayed = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleBar = findViewById(R.id.title_bar);
        titleBar.setText("请选择岗位");
        editText = findViewById(R.id.et_search);
        statusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.post_recycleView);
        adapter = new PostAdapter(this, 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
        // Emoticons are filtered out and the query is capped at 20 characters.
        InputFilter[] filters = {new EmoticonsFilter(), new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
    }

    @Override
    public void initData() {
        depCode = getIntent().getIntExtra("id", 0);
        postModel = new PostModel(this, this);
        postModel.setHttpFailResult(this);
        characterParser = CharacterParser.getInstance();
        getList();

    }

    private void getList() {
        // The loading dialog is dismissed in onSuccessBack or onFailureBack.
        LoadingDialogHelper.showLoad(this);
        postModel.getPostModel(depCode);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        editText.addTextChangedListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    public void onSuccessBack(Object show, int showId) {
        LoadingDialogHelper.dismissDialog();
        PostBean postBean = (PostBean) show;
        // A missing data object shows the empty view but leaves results as it was, whereas a null
        // or empty list replaces results before showing the empty view.
        if (postBean.getData() == null) {
            statusView.showEmpty();
            return;
        }
        results = postBean.getData().getList();
        if (results == null || results.size() == 0) {
            statusView.showEmpty();
            return;
        }
        statusView.showContent();
        // displayed and results refer to the same list until a filter runs.
        displayed = results;
        adapter.addData(results);

    }

    @Override
    public void onFailureBack(int showId) {
        LoadingDialogHelper.dismissDialog();
        statusView.showError(listener);
    }

    @Override
    public void onNetStatus(boolean push, int showId) {
        // Only a true push flag switches to the offline view; false is ignored.
        if (push) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } 
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent data = new Intent();
        // The row is looked up in displayed, the list currently shown by the adapter, and returned
        // as JSON under "data".
        data.putExtra("data", new Gson().toJson(displayed.get(position)));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Retry action for the error and offline views, which reloads the list behind the loading
     * dialog.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every change and uses the full current text.
        filter(s.toString());
    }

    private void filter(String str) {
        List<PostBean.DataBean.ListBean> filterList = new ArrayList<>();
        // Typing has no effect before a successful load, or after a load whose list was null.
        if (results == null) return;
        if (TextUtils.isEmpty(str)) {
            //清除过滤
            displayed = results;
            adapter.addData(results);
        } else {
            filterList.clear();
            //过滤
            for (PostBean.DataBean.ListBean bean : results) {


                String name = bean.getDutiesName();
                // A row matches if its name contains the query ignoring case, if
                // characterParser.getSelling of the whole name starts with the query, or if
                // JanSpellSearch matches it character by character.
                if (name.toUpperCase(Locale.getDefault()).contains(str.toUpperCase(Locale.getDefault()))
                        || characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(str.toUpperCase(Locale.getDefault()))
                        || JanSpellSearch(name, str)) {


                    filterList.add(bean);
                }
            }
            //更新列表
            displayed = filterList;
            adapter.addData(filterList);
        }
    }

    //缩写查找
    private boolean JanSpellSearch(String s, String str) {
        // The query must be shorter than 6 characters and exactly as long as the name, and the
        // getSelling string of each name character must start with the query character at the same
        // index. For a two-character name and the query "ab", it returns true only if the first
        // character's string starts with "A" and the second's with "B"; any mismatch returns false
        // at once.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(str)) {
            try {
                if (str.length() < 6) {
                    char[] sl = s.toCharArray();
                    int sll = sl.length;
                    char[] strl = str.toCharArray();
                    if (sll == strl.length) {
                        for (int i = 0; i < sll; i++) {
                            String sc = characterParser.getSelling(String.valueOf(sl[i])).toUpperCase(Locale.getDefault());
                            String strc = String.valueOf(strl[i]).toUpperCase(Locale.getDefault());
                            if (!TextUtils.isEmpty(sc) && sc.startsWith(strc)) {
                                if (i == (sll - 1)) {
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while converting characters counts as no match.
                return false;
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }
}
